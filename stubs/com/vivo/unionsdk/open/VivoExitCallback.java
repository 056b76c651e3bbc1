package com.vivo.unionsdk.open;

/**
 * Stand-in for the vivo union SDK (sign-in), which cannot be had here: only the members the app calls.
 */
public interface VivoExitCallback {
    void onExitConfirm();

    void onExitCancel();
}
