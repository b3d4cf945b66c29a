package com.google.android.gms.corebase;

/**
 * The app part of the remote config: API key data, config address, store name and the open-app
 * popup switch. Fields are named as in the stored JSON.
 */
public class uapps {
    private String keydata;
    private String configapp;
    private String store;
    private int popopenapp;

    public String getKeydata() {
        return keydata;
    }

    public String getConfigapp() {
        return configapp;
    }

    public String getStore() {
        return store;
    }

    public int getPopopenapp() {
        return popopenapp;
    }
}
