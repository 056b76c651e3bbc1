package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandInAd;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * Stand-in for the vivo ad SDK, which cannot be had here (not the real SDK): only the members the app calls.
 * An interstitial (loadAd/showAd) or a full-screen video (loadVideoAd/showVideoAd).
 */
public class UnifiedVivoInterstitialAd extends StandInAd {
    private final UnifiedVivoInterstitialAdListener listener;
    private boolean video;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams adParams, UnifiedVivoInterstitialAdListener listener) {
        super(activity, adParams);
        this.listener = listener;
    }

    public void loadVideoAd() {
        video = true;
        loadAd();
    }

    public void showAd() {
        showFullScreen("插屏广告", 0xFF6A1B9A);
    }

    public void showVideoAd(Activity activity) {
        showFullScreen("全屏视频广告", 0xFFB71C1C);
    }

    @Override
    protected void onLoaded() {
        listener.onAdReady();
    }

    @Override
    protected void onFailed(VivoAdError error) {
        listener.onAdFailed(error);
    }

    @Override
    protected void onShown() {
        listener.onAdShow();
        if (video && mediaListener != null) {
            mediaListener.onVideoStart();
        }
    }

    @Override
    protected void onClosed() {
        if (video && mediaListener != null) {
            mediaListener.onVideoCompletion();
        }
        listener.onAdClose();
    }
}
