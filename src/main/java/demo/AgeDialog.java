/*
 * Shows a modal alert with the age-rating title and message from resources; its only button, OK,
 * has no listener, so a tap just closes the dialog.
 */
package demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.suishen.mnqs.vivo.R;

/**
 * 适龄提示弹窗
 */
public class AgeDialog {

    public AgeDialog(Context context) {
    }

    public void showDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.age_title)
                .setMessage(R.string.age_content)
                .setPositiveButton(R.string.ok, null)
                .show();
    }
}
