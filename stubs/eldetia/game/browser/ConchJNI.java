package eldetia.game.browser;

import android.util.Log;

/**
 * Stand-in for the game engine, which cannot be had here (not the real engine): only the members the app calls.
 * The game script is not here, so RunJS logs the script it would run under the tag "ConchJNI".
 */
public class ConchJNI {
    public static void RunJS(String script) {
        Log.i("ConchJNI", script);
    }
}
