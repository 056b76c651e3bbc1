/*
 * Holds one static activity reference that other classes set and read.
 */
package demo;

import android.app.Activity;

/**
 * The game script's way into the app; MainActivity sets the activity it works on.
 */
public class JSBridge {
    public static Activity mMainActivity;
}
