/*
 * Implements the engine's plugin runtime proxy interface and keeps the activity passed at
 * construction.
 */
package demo;

import android.app.Activity;

import eldetia.game.IMarket.IPluginRuntimeProxy;

/**
 * What the game engine is handed to reach the app that hosts it.
 */
public class RuntimeProxy implements IPluginRuntimeProxy {
    private Activity mActivity;

    public RuntimeProxy(Activity activity) {
        mActivity = activity;
    }
}
