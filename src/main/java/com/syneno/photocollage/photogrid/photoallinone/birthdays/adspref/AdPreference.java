/*
 * A Preference subclass that hands each of the three standard constructors to the framework
 * Preference. It returns the view built by super.onCreateView without changing it.
 */
package com.syneno.photocollage.photogrid.photoallinone.birthdays.adspref;

import android.app.Activity;
import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class AdPreference extends Preference {
    public AdPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AdPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdPreference(Context context) {
        super(context);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        View viewx = super.onCreateView(parent);
        // This cast requires the preference's context to be an Activity; any other context throws
        // ClassCastException here.
        Activity context = (Activity) getContext();
        return viewx;
    }

}
