/*
 * A range from lowerLimit to upperLimit for one timeType, made Parcelable so it can be passed
 * between Android components.
 */
package com.qualetix.staffs.core.bean.patient;

import android.os.Parcel;
import android.os.Parcelable;

public class BsControlBean implements Parcelable {

    private int timeType;
    private float lowerLimit;
    private float upperLimit;

    public BsControlBean() {
    }

    /**
     * Reads the fields in the same order that writeToParcel writes them: int, float, float.
     * Changing only one side would shift every value read after the change.
     */
    protected BsControlBean(Parcel in) {
        timeType = in.readInt();
        lowerLimit = in.readFloat();
        upperLimit = in.readFloat();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel, so its name
     * and modifiers must stay as they are.
     */
    public static final Creator<BsControlBean> CREATOR = new Creator<BsControlBean>() {
        @Override
        public BsControlBean createFromParcel(Parcel in) {
            return new BsControlBean(in);
        }

        @Override
        public BsControlBean[] newArray(int size) {
            return new BsControlBean[size];
        }
    };

    public int getTimeType() {
        return timeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public float getLowerLimit() {
        return lowerLimit;
    }

    public void setLowerLimit(float lowerLimit) {
        this.lowerLimit = lowerLimit;
    }

    public float getUpperLimit() {
        return upperLimit;
    }

    public void setUpperLimit(float upperLimit) {
        this.upperLimit = upperLimit;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(timeType);
        dest.writeFloat(lowerLimit);
        dest.writeFloat(upperLimit);
    }
}
