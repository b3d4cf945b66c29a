/*
 * Callbacks that receive action strings for ad clicks, displays and closes; the adapter sends
 * clicks.
 */
package com.google.android.gms.crossads;

public interface CrossTrackingListenner{
    public void onClickView(String reason);
    public void onDisplayView(String reason);
    public void onCloseView(String reason);
}
