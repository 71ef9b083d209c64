/*
 * Drives a gamepad whose input reports are tagged by their first byte: type 32 carries buttons,
 * triggers and sticks for the adapter, and type 7 with a second byte of 48 is answered with a
 * write back to the device. The packets sent by init and setVibration share one sequence counter,
 * and each write advances it.
 */
package usb.gamepad.driver;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class VibrationGamepadDriver extends GamepadDevice implements UsbControl.InputDriver {

    /**
     * Post-incremented by every outgoing packet; being a byte, it wraps from 127 to -128.
     */
    public byte sequence = 0;

    public VibrationGamepadDriver(UsbDevice device, UsbDeviceConnection connection, int index) {
        super(device, connection, index);
    }

    @Override
    public boolean parseReport(ByteBuffer report) {
        // Type 7 and unknown types return false, while type 32 returns true.
        switch (report.get()) {
            case 7:
                if (report.get() == 48) {
                    // The reply echoes the report's third byte at offset 2; skipping one more byte
                    // leaves both branches at position 4.
                    control.write(new byte[]{0x01, 0x20, report.get(), 0x09, 0x00, 0x07, 0x20, 0x02, 0x00, 0x00, 0x00, 0x00, 0x00}, 13);
                    ((Buffer) report).position(report.position() + 1);
                } else
                    ((Buffer) report).position(report.position() + 2);

                break;
            case 32:

                // Skip 3 bytes
                ((Buffer) report).position(report.position() + 3);

                // The fields read below end exactly at offset 18 (4 + 2 + 4 + 8); a shorter report
                // is left unparsed but still returns true.
                if (report.limit() >= 18) {

                    byte b = report.get();

                    adapter.setButtonStart((b & 4) != 0);
                    adapter.setButtonBack((b & 8) != 0);
                    adapter.setButtonA((b & 16) != 0);
                    adapter.setButtonB((b & 32) != 0);
                    adapter.setButtonX((b & 64) != 0);
                    adapter.setButtonY((b & 128) != 0);

                    b = report.get();

                    adapter.setDpadUp((b & 1) != 0);
                    adapter.setDpadDown((b & 2) != 0);
                    adapter.setDpadLeft((b & 4) != 0);
                    adapter.setDpadRight((b & 8) != 0);
                    adapter.setButtonL1((b & 16) != 0);
                    adapter.setButtonR1((b & 32) != 0);
                    adapter.setButtonL3((b & 64) != 0);
                    adapter.setButtonR3((b & 128) != 0);

                    short trigLeft = report.getShort();
                    short trigRight = report.getShort();

                    // Scales triggers from 0..1023 to 0..255: 512 gives 127, and 1023 gives 255,
                    // which the byte cast stores as -1.
                    adapter.setTriggers((byte) ((trigLeft * 255) / 1023), (byte) ((trigRight * 255) / 1023));

                    short signedX = report.getShort();
                    short signedY = report.getShort();
                    adapter.setLeftStick(signedX, signedY);

                    short rightStickX = report.getShort();
                    short rightStickY = report.getShort();
                    adapter.setRightStick(rightStickX, rightStickY);
                }
                return true;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean setVibration(byte vibLarge, byte vibSmall) {
        Log.d("dlcjava", "vibRate: " + vibLarge);
        // The sequence goes at offset 2 and the two strengths at offsets 8 and 9.
        return control.write(new byte[]{0x09, 0x00, sequence++, 0x09, 0x00, 0x0F, 0x00, 0x00, vibLarge, vibSmall, (byte) 0xFF, 0x00, (byte) 0xFF}, 13);
    }

    public static final byte[] initPacket = {0x05, 0x20, 0x00, 0x01, 0x00};

    @Override
    public boolean init() {
        super.init();

        // Duplicate the init packet
        byte[] init = Arrays.copyOf(initPacket, initPacket.length);
        // but set its sequence
        init[2] = sequence++;

        // A failed write is only logged; init still returns true.
        if (!control.write(init, init.length)) {
            Log.d("dlcjava", "Init failed.");
        }

        // Assign this driver to the control
        control.driver = this;

        return true;
    }


}
