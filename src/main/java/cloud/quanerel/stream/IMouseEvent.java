/*
 * Holds one mouse event for Parcel transfer: relative X and Y, wheel Z, a button state in Key, and
 * float absolute coordinates. Setters return this for chaining, and any field that is never set
 * stays 0. The parcel layout is four ints (X, Y, Z, Key) followed by two floats (AbsoluteX,
 * AbsoluteY), and writeToParcel and the Parcel constructor must keep that order in step.
 */
package cloud.quanerel.stream;

import android.os.Parcel;
import android.os.Parcelable;

public class IMouseEvent implements Parcelable {
    //鼠标事件状态
    static public final int STATE_PADING = 0x0000;
    static public final int MOUSE_LEFT_BUTTON_DOWN = 0x0001;
    static public final int MOUSE_LEFT_BUTTON_UP = 0x0002;
    static public final int MOUSE_RIGHT_BUTTON_DOWN = 0x0004;
    static public final int MOUSE_RIGHT_BUTTON_UP = 0x0008;
    static public final int MOUSE_MIDLE_BUTTON_DOWN = 0x0010;
    static public final int MOUSE_MIDLE_BUTTON_UP = 0x0020;
    //鼠标X坐标
    private int X = 0;
    //鼠标Y坐标
    private int Y = 0;
    //鼠标Z方向滚轮
    private int Z = 0;

    //鼠标事件
    private int Key = 0;

    private float AbsoluteX = 0;
    private float AbsoluteY = 0;

    public int getX() {
        return X;
    }

    public int getY() {
        return Y;
    }

    public int getZ() {
        return Z;
    }

    public int getKey() {
        return Key;
    }

    public float getAbsoluteX() {
        return AbsoluteX;
    }

    public float getAbsoluteY() {
        return AbsoluteY;
    }

    public IMouseEvent setX(int x) {
        X = x;
        return this;
    }

    public IMouseEvent setY(int y) {
        Y = y;
        return this;
    }

    public IMouseEvent setZ(int z) {
        Z = z;
        return this;
    }

    public IMouseEvent setKey(int key) {
        Key = key;
        return this;
    }

    public IMouseEvent setAbsoluteX(float d) {
        AbsoluteX = d;
        return this;
    }

    public IMouseEvent setAbsoluteY(float d) {
        AbsoluteY = d;
        return this;
    }

    public IMouseEvent() {
    }

    /**
     * Leaves Key and both absolute coordinates at 0.
     */
    public IMouseEvent(int x, int y, int z) {
        X = x;
        Y = y;
        Z = z;
    }

    /**
     * Reads the ints before the floats to match writeToParcel; reading a float where an int was
     * written yields a wrong value rather than an error.
     */
    public IMouseEvent(Parcel in) {
        X = in.readInt();
        Y = in.readInt();
        Z = in.readInt();
        Key = in.readInt();

        AbsoluteX = in.readFloat();
        AbsoluteY = in.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(X);
        parcel.writeInt(Y);
        parcel.writeInt(Z);
        parcel.writeInt(Key);

        parcel.writeFloat(AbsoluteX);
        parcel.writeFloat(AbsoluteY);
    }

    public static final Creator<IMouseEvent> CREATOR = new Creator<IMouseEvent>() {
        @Override
        public IMouseEvent createFromParcel(Parcel parcel) {
            return new IMouseEvent(parcel);
        }

        @Override
        public IMouseEvent[] newArray(int size) {
            return new IMouseEvent[size];
        }
    };

}
