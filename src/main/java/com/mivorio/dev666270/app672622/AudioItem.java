package com.mivorio.dev666270.app672622;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries no fields, so nothing is written to the parcel and every unparcelled instance is a fresh
 * empty object.
 */
public final class AudioItem implements Parcelable {

    // Used to create the Pojo from a Parcel
    static public final Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator<AudioItem>() {
        @Override
        public final AudioItem createFromParcel(final Parcel source) {

            // Must stay in step with writeToParcel, which writes nothing, so nothing is read here.
            return new AudioItem();
        }

        @Override
        public final AudioItem[] newArray(final int size) {

            return new AudioItem[size];
        }
    };

    private AudioItem() {
    }

    /**
     * Describe the kinds of special objects contained in a Parcelable's
     * marshaled representation.
     *
     * @return a bitmask indicating the set of special object types marshalled by the Parcelable.
     */
    @Override
    public final int describeContents() {

        return 0;
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     *              May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {

    }
}
