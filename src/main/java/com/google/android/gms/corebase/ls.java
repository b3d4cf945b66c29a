package com.google.android.gms.corebase;

/**
 * Told how logger.f's config fetch ended.
 */
public interface ls {
    void onSuccessMessage();

    void onErrorMessage();
}
