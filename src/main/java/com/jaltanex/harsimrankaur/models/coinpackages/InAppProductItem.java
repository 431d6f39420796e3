/*
 * Coin package that can travel in an Intent as a Parcelable, as in PaytmPkgActivity's PKG_LIST
 * extra. All five fields are strings, written and read in one fixed order.
 */
package com.jaltanex.harsimrankaur.models.coinpackages;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A coin package offered for purchase.
 */
public class InAppProductItem implements Parcelable {
    public String packageId;
    public String price;
    public String coins;
    public String price_currency_code;
    public String type;

    public InAppProductItem() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; swapping two lines would
     * put one field's value into another.
     */
    protected InAppProductItem(Parcel in) {
        packageId = in.readString();
        price = in.readString();
        coins = in.readString();
        price_currency_code = in.readString();
        type = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageId);
        dest.writeString(price);
        dest.writeString(coins);
        dest.writeString(price_currency_code);
        dest.writeString(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static CREATOR by name to rebuild single items, and arrays of them, from
     * a Parcel.
     */
    public static final Creator<InAppProductItem> CREATOR = new Creator<InAppProductItem>() {
        @Override
        public InAppProductItem createFromParcel(Parcel in) {
            return new InAppProductItem(in);
        }

        @Override
        public InAppProductItem[] newArray(int size) {
            return new InAppProductItem[size];
        }
    };
}
