/*
 * A Parcelable value that holds one source byte. The factories give either the default source 0 or
 * the push source 4, and the parcel form is that single byte.
 */
package com.cmcm.onews.model;

import android.os.Parcel;
import android.os.Parcelable;

/** Where a news list or detail was entered from. */
public class ONewsScenario implements Parcelable {
    public static final byte SOURCE_DEFAULT = 0;
    public static final byte SOURCE_PUSH = 4;
    /** The ":from" value of a detail opened from a push notification. */
    public static final int FROM_NOTIFICATION = 51;

    private final byte source;

    /**
     * Private, so a scenario only comes from the factories or from a parcel.
     */
    private ONewsScenario(byte source) {
        this.source = source;
    }

    public static ONewsScenario createDefault() {
        return new ONewsScenario(SOURCE_DEFAULT);
    }

    public static ONewsScenario createPush() {
        return new ONewsScenario(SOURCE_PUSH);
    }

    public byte getSource() {
        return source;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The only field written, so createFromParcel reads exactly one byte back.
        dest.writeByte(source);
    }

    public static final Creator<ONewsScenario> CREATOR = new Creator<ONewsScenario>() {
        @Override
        public ONewsScenario createFromParcel(Parcel in) {
            return new ONewsScenario(in.readByte());
        }

        @Override
        public ONewsScenario[] newArray(int size) {
            // Required by Parcelable.Creator for arrays; the elements start as null.
            return new ONewsScenario[size];
        }
    };
}
