/*
 * Holds one bank card record (id, card number, type name and opening bank) as Strings. It is
 * Parcelable so it can travel in an Intent or Bundle.
 */
package com.qualetix.staffs.core.bean.point;

import android.os.Parcel;
import android.os.Parcelable;

public class BankCardBean implements Parcelable {


    /**
     * id : string
     * cardNumber : string
     * openingBank : string
     * typeName : string
     */

    private String id;
    private String cardNumber;
    private String typeName;
    private String openingBank;

    /**
     * Lets code build an empty card and fill it through setters. Every field is null until then.
     */
    public BankCardBean() {
    }

    /**
     * Reads the four Strings in the order id, cardNumber, typeName, openingBank, the same order
     * writeToParcel uses. Since all four are Strings, a mismatch would not fail but would quietly
     * swap values between fields.
     */
    protected BankCardBean(Parcel in) {
        id = in.readString();
        cardNumber = in.readString();
        typeName = in.readString();
        openingBank = in.readString();
    }

    /**
     * A static CREATOR that Android reads to rebuild instances. newArray only allocates, so every
     * slot starts null.
     */
    public static final Creator<BankCardBean> CREATOR = new Creator<BankCardBean>() {
        @Override
        public BankCardBean createFromParcel(Parcel in) {
            return new BankCardBean(in);
        }

        @Override
        public BankCardBean[] newArray(int size) {
            return new BankCardBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getOpeningBank() {
        return openingBank;
    }

    public void setOpeningBank(String openingBank) {
        this.openingBank = openingBank;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(cardNumber);
        dest.writeString(typeName);
        dest.writeString(openingBank);
    }
}
