/*
 * Carries one keyboard event, a key code plus an up or down status, across Android Parcel
 * boundaries. Setters return this so calls can be chained, and the status is not checked against
 * KEY_STATUS_UP or KEY_STATUS_DOWN. writeToParcel writes key and then keystatus, and the Parcel
 * constructor reads them back in that same order, so the two must change together.
 */
package cloud.quanerel.stream;

import android.os.Parcel;
import android.os.Parcelable;

public class IKeyboardEvent implements Parcelable {
    //键盘事件的键值状态
    static public final int KEY_STATUS_UP = 0x0000;
    static public final int KEY_STATUS_DOWN = 0x0001;
    //键值
    private int key;
    //键盘状态
    private int keystatus;

    public int getKey() {
        return key;
    }

    public int getKeystatus() {
        return keystatus;
    }

    public IKeyboardEvent setKey(int key) {
        this.key = key;
        return this;
    }

    public IKeyboardEvent setKeystatus(int keystatus) {
        this.keystatus = keystatus;
        return this;
    }

    public IKeyboardEvent(int key, int keystatus) {
        this.key = key;
        this.keystatus = keystatus;
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; swapping the two reads would swap
     * the key and the status.
     */
    public IKeyboardEvent(Parcel in) {
        key = in.readInt();
        keystatus = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(key);
        parcel.writeInt(keystatus);
    }

    /**
     * Android uses this CREATOR to rebuild events from a Parcel; newArray only allocates an array
     * of nulls of the requested size.
     */
    public static final Creator<IKeyboardEvent> CREATOR = new Creator<IKeyboardEvent>() {
        @Override
        public IKeyboardEvent createFromParcel(Parcel parcel) {
            return new IKeyboardEvent(parcel);
        }

        @Override
        public IKeyboardEvent[] newArray(int size) {
            return new IKeyboardEvent[size];
        }
    };
}
