/*
 * Application subclass; init sets up the shared HttpClient with this application and then calls
 * the listener's onSuccess.
 */
package demo;

import android.app.Activity;
import android.app.Application;

import http.HttpClient;

public class MyApplication extends Application {

    public static Activity mActivity;

    /**
     * Readies what the app needs after the user's consent, then reports to the listener.
     */
    public void init(SdkInitListener listener) {
        HttpClient.getInstance().init(this);
        listener.onSuccess();
    }
}
