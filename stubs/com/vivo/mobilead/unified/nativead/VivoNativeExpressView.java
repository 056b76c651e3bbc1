package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.callback.MediaListener;

/**
 * Stand-in for the vivo ad SDK, which cannot be had here (not the real SDK): only the members the app calls.
 * A native express ad's placeholder view: it reports onAdShow once on screen, and a tap closes it.
 */
public class VivoNativeExpressView extends TextView {
    private final UnifiedVivoNativeExpressAdListener listener;

    VivoNativeExpressView(Context context, UnifiedVivoNativeExpressAdListener adListener) {
        super(context);
        listener = adListener;
        setText("原生广告（点击关闭）");
        setTextColor(Color.WHITE);
        setTextSize(20);
        setPadding(48, 48, 48, 48);
        setBackgroundColor(0xFF2E7D32);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onAdClose(VivoNativeExpressView.this);
            }
        });
    }

    /**
     * This stub drops the listener, so this view never reports video events.
     */
    public void setMediaListener(MediaListener mediaListener) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        listener.onAdShow(this);
    }
}
