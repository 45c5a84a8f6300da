/*
 * Parcelable type with no fields: writeToParcel stores nothing, and CREATOR answers every read
 * with a new empty instance, so any parcel round trip yields a fresh object.
 */
package com.mivorio.dev637672.app688610;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable audio item that writes no state to a parcel.
 */
public final class AudioItem implements Parcelable {

    /**
     * Private, so outside this class instances come from CREATOR.
     */
    private AudioItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {

        @Override
        public AudioItem createFromParcel(Parcel source) {
            return new AudioItem();
        }

        @Override
        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };

}
