package eldetia.game.config;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for the game engine, which cannot be had here (not the real engine): only the members the app calls.
 * Holds the engine's settings, read from the key=value lines of the stream it is given.
 */
public class config {
    private static final config sInstance = new config();
    private final Properties mSettings = new Properties();

    public static config GetInstance() {
        return sInstance;
    }

    public void init(InputStream in) {
        try {
            mSettings.load(in);
            in.close();
            Log.i("config", "settings " + mSettings);
        } catch (IOException e) {
            Log.e("config", "cannot read the settings", e);
        }
    }
}
