package com.vivo.mobilead.unified.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.callback.MediaListener;

/**
 * Stand-in for the vivo ad SDK, which cannot be had here (not the real SDK): what its ads share.
 * Loading needs a network, as the real SDK's does; every callback comes on the main thread after
 * the call that caused it has returned. A shown ad is a placeholder of one solid colour.
 */
public abstract class StandInAd {
    /** How long a splash, interstitial or video shows before it ends by itself. */
    public static final long SHOW_TIME = 5000;

    protected final Activity activity;
    protected final AdParams adParams;
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected MediaListener mediaListener;
    private boolean ready;

    protected StandInAd(Activity activity, AdParams adParams) {
        this.activity = activity;
        this.adParams = adParams;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    /** Reports onLoaded when a network is connected, else onFailed. */
    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm.getActiveNetworkInfo();
                ready = info != null && info.isConnected();
                if (ready) {
                    onLoaded();
                } else {
                    onFailed(new VivoAdError(402, "网络不可用，广告加载失败"));
                }
            }
        });
    }

    protected abstract void onLoaded();

    protected abstract void onFailed(VivoAdError error);

    protected View placeholder(String text, int color) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(20);
        view.setGravity(Gravity.CENTER);
        view.setPadding(24, 24, 24, 24);
        view.setBackgroundColor(color);
        return view;
    }

    /**
     * Shows a loaded ad over the whole screen: onShown runs once it shows, onClosed after
     * SHOW_TIME, when it has closed. An ad shows once: one that is not loaded, or already shown,
     * shows nothing.
     */
    protected void showFullScreen(String text, int color) {
        if (!ready) {
            return;
        }
        ready = false;
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(placeholder(text, color));
        dialog.setCancelable(false);
        dialog.show();
        handler.post(new Runnable() {
            @Override
            public void run() {
                onShown();
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                onClosed();
            }
        }, SHOW_TIME);
    }

    protected void onShown() {
    }

    protected void onClosed() {
    }
}
