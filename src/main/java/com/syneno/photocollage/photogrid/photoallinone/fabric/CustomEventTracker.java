/*
 * Parcelable EventTracker subclass that carries one extra string alongside whatever the superclass
 * parcels; CREATOR rebuilds instances through the protected Parcel constructor.
 */
package com.syneno.photocollage.photogrid.photoallinone.fabric;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.sdk.models.state.manager.EventTracker;

public class CustomEventTracker extends EventTracker {
    private String extra;

    public static final Parcelable.Creator<CustomEventTracker> CREATOR = new Parcelable.Creator<CustomEventTracker>() {
        @Override
        public CustomEventTracker createFromParcel(Parcel in) {
            return new CustomEventTracker(in);
        }

        @Override
        public CustomEventTracker[] newArray(int size) {
            return new CustomEventTracker[size];
        }
    };

    protected CustomEventTracker(Parcel in) {
        super(in);
        // The extra is read after super(in) because writeToParcel writes it after the superclass
        // data; reading in any other order would misalign the parcel.
        setExtra(in.readString());
    }

    private void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(extra);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
