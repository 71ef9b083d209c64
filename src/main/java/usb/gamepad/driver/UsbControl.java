/*
 * The constructor only picks the interface and its endpoints. start claims the interface and
 * launches the reader thread; write uses the OUT endpoint; stop ends the read loop and releases
 * the interface. The reader passes each report to whichever driver is set at that moment, so a
 * driver can be set or replaced after start. Reports read while the driver is null are dropped.
 */
package usb.gamepad.driver;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The USB side of a gamepad driver: the first interface with an IN and an OUT endpoint is claimed;
 * a reader thread hands each report read from IN to the driver (little-endian, limit = report
 * length) and write sends packets to OUT.
 */
public class UsbControl {

    public interface InputDriver {
        boolean parseReport(ByteBuffer report);
    }

    public volatile InputDriver driver;
    public final UsbDeviceConnection connection;
    private UsbInterface usbInterface;
    private UsbEndpoint in;
    private UsbEndpoint out;
    private Thread reader;
    private volatile boolean running;

    public UsbControl(UsbDevice device, UsbDeviceConnection connection) {
        this.connection = connection;
        // The loop ends at the first interface that has both an IN and an OUT endpoint. Only
        // interrupt and bulk endpoints count, and the first endpoint of each direction is kept.
        for (int i = 0; i < device.getInterfaceCount() && usbInterface == null; i++) {
            UsbInterface candidate = device.getInterface(i);
            UsbEndpoint candidateIn = null;
            UsbEndpoint candidateOut = null;
            for (int e = 0; e < candidate.getEndpointCount(); e++) {
                UsbEndpoint endpoint = candidate.getEndpoint(e);
                if (endpoint.getType() != UsbConstants.USB_ENDPOINT_XFER_INT && endpoint.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK) {
                    continue;
                }
                if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
                    candidateIn = candidateIn == null ? endpoint : candidateIn;
                } else {
                    candidateOut = candidateOut == null ? endpoint : candidateOut;
                }
            }
            if (candidateIn != null && candidateOut != null) {
                usbInterface = candidate;
                in = candidateIn;
                out = candidateOut;
            }
        }
    }

    /** Claims the interface and starts reading reports; false when the device has no such interface. */
    public boolean start() {
        // force is true, so the interface is taken over even from a kernel driver bound to it.
        if (usbInterface == null || !connection.claimInterface(usbInterface, true)) {
            return false;
        }
        running = true;
        reader = new Thread(new Runnable() {
            @Override
            public void run() {
                // The buffer is at least 64 bytes. The same array is refilled on every read, so a
                // driver that keeps the ByteBuffer after parseReport returns will see it
                // overwritten.
                byte[] buffer = new byte[Math.max(64, in.getMaxPacketSize())];
                while (running) {
                    // The one-second timeout lets the loop notice when running turns false. A
                    // timeout or error returns a length below 1, which is skipped.
                    int length = connection.bulkTransfer(in, buffer, buffer.length, 1000);
                    // driver is read into a local once, so a change between the null check and the
                    // call cannot make the call hit null.
                    InputDriver d = driver;
                    // running is checked again so that a report read after stop is not passed on.
                    if (length > 0 && d != null && running) {
                        d.parseReport(ByteBuffer.wrap(buffer, 0, length).order(ByteOrder.LITTLE_ENDIAN));
                    }
                }
            }
        }, "usb gamepad " + usbInterface.getId());
        reader.start();
        return true;
    }

    public boolean write(byte[] data, int length) {
        // Returns true only when every requested byte was sent within one second, and false when
        // there is no OUT endpoint.
        return out != null && connection.bulkTransfer(out, data, length, 1000) == length;
    }

    public void stop() {
        // The reader may still be inside a transfer; the loop ends once that transfer returns,
        // which takes at most the one-second timeout.
        running = false;
        if (reader != null) {
            reader.interrupt();
        }
        if (usbInterface != null) {
            connection.releaseInterface(usbInterface);
        }
    }
}
