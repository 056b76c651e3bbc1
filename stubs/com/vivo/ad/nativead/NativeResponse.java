package com.vivo.ad.nativead;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.ad.model.AppElement;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.List;

/**
 * Stand-in for the vivo ad SDK, which cannot be had here (not the real SDK): only the members the app calls.
 * One self-render native ad.
 */
public interface NativeResponse {
    int getMaterialMode();

    int getAdType();

    int getAPPStatus();

    String getTitle();

    String getDesc();

    String getIconUrl();

    List<String> getImgUrl();

    int[] getImgDimensions();

    Bitmap getAdLogo();

    String getAdMarkUrl();

    String getAdMarkText();

    String getAdTag();

    AppElement getAppMiitInfo();

    void bindLogoView(FrameLayout.LayoutParams layoutParams);

    void bindPrivacyView(FrameLayout.LayoutParams layoutParams);

    void registerView(VivoNativeAdContainer container, View clickView);

    void registerView(VivoNativeAdContainer container, View clickView, NativeVideoView videoView);
}
