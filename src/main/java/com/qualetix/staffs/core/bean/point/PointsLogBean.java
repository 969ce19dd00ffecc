/*
 * Records one points change: its account, change-type and change descriptions, the change amount,
 * the points remaining, the creation time, the serial number and the id. It is Parcelable, and the
 * Parcel constructor and writeToParcel keep the same field order. The Parcel constructor is the
 * only constructor, so code that creates an instance directly must supply a Parcel.
 */
package com.qualetix.staffs.core.bean.point;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 积分记录bean
 */

public class PointsLogBean implements Parcelable {

    /**
     * accountTypeDesc : string 积分账户简述
     * changeDesc : string
     * changePoints : 0
     * createdTime : string
     * id : string
     * remainingPoints : 0
     * serialNo : string 流水号
     */


    private String accountTypeDesc;//积分账户简述
    private String changeTypeDesc;//变动方式
    private String changeDesc;//积分变化描述
    /**
     * changePoints is stored exactly as given. Nothing here relates it to remainingPoints, so the
     * class never checks that a balance agrees with its changes.
     */
    private int changePoints;//积分变化数目
    private String createdTime;//创建日期
    private String serialNo;//流水号
    private String id;//id
    private int remainingPoints;//积分剩余数量

    /**
     * Reads String, String, String, int, String, String, String, int, mirroring writeToParcel
     * exactly. Swapping two String reads would not throw but would move values into the wrong
     * fields.
     */
    protected PointsLogBean(Parcel in) {
        accountTypeDesc = in.readString();
        changeTypeDesc = in.readString();
        changeDesc = in.readString();
        changePoints = in.readInt();
        createdTime = in.readString();
        serialNo = in.readString();
        id = in.readString();
        remainingPoints = in.readInt();
    }

    public String getChangeTypeDesc() {
        return changeTypeDesc;
    }

    public void setChangeTypeDesc(String changeTypeDesc) {
        this.changeTypeDesc = changeTypeDesc;
    }

    public String getAccountTypeDesc() {
        return accountTypeDesc;
    }

    public void setAccountTypeDesc(String accountTypeDesc) {
        this.accountTypeDesc = accountTypeDesc;
    }

    public String getChangeDesc() {
        return changeDesc;
    }

    public void setChangeDesc(String changeDesc) {
        this.changeDesc = changeDesc;
    }

    public int getChangePoints() {
        return changePoints;
    }

    public void setChangePoints(int changePoints) {
        this.changePoints = changePoints;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getRemainingPoints() {
        return remainingPoints;
    }

    public void setRemainingPoints(int remainingPoints) {
        this.remainingPoints = remainingPoints;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    /**
     * Android finds this static CREATOR to rebuild instances. newArray returns an array whose
     * slots are all null.
     */
    public static final Creator<PointsLogBean> CREATOR = new Creator<PointsLogBean>() {
        @Override
        public PointsLogBean createFromParcel(Parcel in) {
            return new PointsLogBean(in);
        }

        @Override
        public PointsLogBean[] newArray(int size) {
            return new PointsLogBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored. Every field is written unconditionally, null Strings included, and
     * readString gives those back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accountTypeDesc);
        dest.writeString(changeTypeDesc);
        dest.writeString(changeDesc);
        dest.writeInt(changePoints);
        dest.writeString(createdTime);
        dest.writeString(serialNo);
        dest.writeString(id);
        dest.writeInt(remainingPoints);
    }
}
