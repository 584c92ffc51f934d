/*
 * Stand-in for the AdMob ad listener, which no package registry serves here.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
