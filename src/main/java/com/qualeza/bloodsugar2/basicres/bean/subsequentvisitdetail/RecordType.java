/*
 * Carries a report type's id and name between screens as a Parcelable; writeToParcel and the
 * CREATOR handle the same two strings in the same order, so the parcel holds id first, then name.
 */
package com.qualeza.bloodsugar2.basicres.bean.subsequentvisitdetail;

import android.os.Parcel;
import android.os.Parcelable;

/** A report type attached to a visit record; handed back from the report selection screen. */
public class RecordType implements Parcelable {
    public String id;
    public String name;

    public RecordType(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    public static final Creator<RecordType> CREATOR = new Creator<RecordType>() {
        @Override
        public RecordType createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first readString fills id and the
            // second fills name, matching writeToParcel; swapping either side would swap the
            // fields.
            return new RecordType(in.readString(), in.readString());
        }

        @Override
        public RecordType[] newArray(int size) {
            return new RecordType[size];
        }
    };
}
