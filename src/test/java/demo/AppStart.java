/*
 * The run sets the server URL in Constants, launches, taps the consent's positive button, polls
 * until the splash ad field is set, prints the rules received, takes a snapshot, advances the
 * looper past the splash timeout, takes a second snapshot and stops the server.
 */
package demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.suishen.mnqs.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileOutputStream;
import java.time.Duration;

import server.ConfigServer;

/**
 * The README's start command, not a test: starts the app as a user would, in Robolectric with the
 * stand-ins and the config server stand-in, agrees to the consent dialog, lets the clock run past
 * the splash and prints what the screen shows, saving each screen as a PNG under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        ConfigServer server = new ConfigServer("stubs/server/appconfig.json", 0);
        // Set before the activity is built, so no request goes to the default address.
        Constants.serverUrl = server.url();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // After setup the consent is the newest alert; its title and message are printed before
        // the tap.
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("dialog: " + shadowOf(consent).getTitle() + "\n  " + shadowOf(consent).getMessage());
        System.out.println("tap: " + consent.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Sign-in, then the config server's answer, which loads the splash.
        for (int i = 0; i < 100 && activity.vivoSplashAd == null; i++) {
            // Each round drains the main looper, then sleeps 50 ms of real time so network replies
            // from background threads can be posted; 100 rounds cap the wait at about 5 s.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        System.out.println("config server " + Constants.serverUrl + ": qlRewardTime=" + Constants.qlRewardTime
                + " showQlNum=" + Constants.showQlNum + " showQlNum2=" + Constants.showQlNum2
                + " showNativeNum=" + Constants.showNativeNum);
        // One more drain, so work posted after the splash appeared has run before the snapshot.
        shadowOf(Looper.getMainLooper()).idle();
        show(activity, "splash");

        // Looper time, not wall time, moves 6 s ahead, past the 3000 ms splash timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        show(activity, "game");
        server.stop();
    }

    private static void show(MainActivity activity, String name) throws Exception {
        System.out.println("== " + name);
        // Each container line gives its visibility and the class of each child, with the text of
        // TextViews and their newlines flattened so the line stays one line.
        int[] ids = {R.id.splash_container, R.id.game_container, R.id.banner_container, R.id.native_container};
        for (int id : ids) {
            ViewGroup container = activity.findViewById(id);
            StringBuilder line = new StringBuilder(activity.getResources().getResourceEntryName(id))
                    .append(container.getVisibility() == View.VISIBLE ? " visible:" : " hidden:");
            for (int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                line.append(" [").append(child.getClass().getSimpleName());
                if (child instanceof TextView) {
                    line.append(" \"").append(((TextView) child).getText().toString().replace('\n', ' ')).append('"');
                }
                line.append(']');
            }
            System.out.println(line);
        }
        // The decor view is drawn into a bitmap of its own size; the class's NATIVE graphics mode
        // makes this paint real pixels.
        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // FileOutputStream fails if target/ doesn't exist; PNG ignores the quality value of 100.
        try (FileOutputStream out = new FileOutputStream("target/start-" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/start-" + name + ".png");
    }
}
