/*
 * Carries one device's name, password, client id and bit rate between screens as a Parcelable.
 * writeToParcel flattens the four fields in a fixed order, and CREATOR rebuilds a bean from a
 * Parcel through the protected constructor.
 */
package com.cloud.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The device the page asks to connect to (action 1001), filled by Gson from the page's JSON and
 * handed to the stream screen as its INFO_KEY extra.
 */
public class DeviceBean implements Parcelable {
    private String name;
    private String password;
    private String clientID;
    private int bitRate;

    /**
     * Gson can build the bean through this constructor and then set each field whose name matches
     * a JSON key; fields missing from the JSON stay null or 0.
     */
    public DeviceBean() {
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    public String getClientID() {
        return clientID;
    }

    public int getBitRate() {
        return bitRate;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: three strings, then one
     * int. Changing one order without the other shifts every later value into the wrong field.
     */
    protected DeviceBean(Parcel in) {
        name = in.readString();
        password = in.readString();
        clientID = in.readString();
        bitRate = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(password);
        dest.writeString(clientID);
        dest.writeInt(bitRate);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public static final Creator<DeviceBean> CREATOR = new Creator<DeviceBean>() {
        @Override
        public DeviceBean createFromParcel(Parcel in) {
            return new DeviceBean(in);
        }

        @Override
        public DeviceBean[] newArray(int size) {
            return new DeviceBean[size];
        }
    };
}
