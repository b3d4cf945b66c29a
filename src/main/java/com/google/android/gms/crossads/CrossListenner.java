/*
 * Result callback for a config request: the parsed response or error text.
 */
package com.google.android.gms.crossads;

public interface CrossListenner {

    void onSuccess(CrossRespose respose);
    void onError(String error);
}
