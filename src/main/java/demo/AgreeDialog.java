/*
 * Builds either the startup consent dialog or, for type 2, a read-only privacy notice, each as an
 * AlertDialog on the given activity and kept open when the user touches outside it. In consent
 * mode, agreeing stores true under userAgreementResult in the application's preferences and then
 * calls the listener, while declining finishes the activity. The one-argument constructor always
 * gives the consent form; the (Context, int) one sets the type, and any value but 2 also gives the
 * consent form.
 */
package demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.suishen.mnqs.vivo.R;

/**
 * 用户协议与隐私政策弹窗。首次启动时须同意才能进入游戏；类型 2 只展示隐私政策。
 */
public class AgreeDialog {

    public interface AgreeListener {
        void onSuccess();
    }

    private static final int TYPE_AGREE = 1;
    private static final int TYPE_PRIVACY = 2;

    private AgreeListener mListener;
    private int mType = TYPE_AGREE;

    public AgreeDialog(AgreeListener listener) {
        mListener = listener;
    }

    public AgreeDialog(Context context, int type) {
        mType = type;
    }

    public void showDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (mType == TYPE_PRIVACY) {
            // Privacy mode has a plain OK with no listener and stays cancelable with the back key.
            builder.setTitle(R.string.privacy_title)
                    .setMessage(R.string.privacy_content)
                    .setPositiveButton(R.string.ok, null);
        } else {
            builder.setTitle(R.string.agree_title)
                    .setMessage(R.string.agree_content)
                    .setCancelable(false);
            builder.setPositiveButton(R.string.agree_yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // MainActivity.checkOnLine reads this flag, so the dialog is shown only once.
                    activity.getApplicationContext().getSharedPreferences("userAgreementResult", Context.MODE_PRIVATE)
                            .edit().putBoolean("userAgreementResult", true).apply();
                    mListener.onSuccess();
                }
            });
            // Declining writes no flag, so the consent comes back on the next launch.
            builder.setNegativeButton(R.string.agree_no, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    activity.finish();
                }
            });
        }
        AlertDialog dialog = builder.create();
        // 让点击框外不会取消
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
