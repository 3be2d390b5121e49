package com.normelor.colourmedia.ewifi.utils;

import android.os.Parcel;

public class ParcelUtils {

    /**
     * 写入可为 null 的 String
     *
     * @param dest
     * @param value
     */
    public static void writeNullableString(Parcel dest, String value) {
        // The int flag is written before the string. readNullableString must be called at the same
        // position in the parcel, in the same order.
        if (value != null) {
            dest.writeInt(1);
            dest.writeString(value);
        } else {
            dest.writeInt(0);
        }
    }

    /**
     * 读取可为 null 的 String
     *
     * @param parcel
     */
    public static String readNullableString(Parcel parcel) {
        int flag = parcel.readInt();
        // Any flag other than 1 returns null without reading a string, so a mismatched write
        // shifts every later read.
        if (flag == 1) {
            return parcel.readString();
        } else {
            return null;
        }
    }

}
