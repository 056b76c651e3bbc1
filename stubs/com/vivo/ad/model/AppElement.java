package com.vivo.ad.model;

/**
 * Stand-in for the vivo ad SDK, which cannot be had here (not the real SDK): only the members the app calls.
 * The details of the app that an ad offers.
 */
public interface AppElement {
    String getName();

    String getVersionName();

    long getSize();

    String getDeveloper();
}
