package cloud.quanerel.host;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Parcelable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for a USB gamepad plugged into the device (shadow of UsbDeviceConnection; a real pad
 * cannot be had here). Each pad has one vendor interface with an interrupt IN and OUT endpoint,
 * a device descriptor and the manufacturer and product strings of its kind; it answers the
 * driver's reads of IN with the reports fed to it ({@link #report}), one per read, answers the
 * voltage request with its battery level, and prints every packet the driver writes to OUT.
 * {@link #attach} and {@link #detach} are the host's part of plugging one in and out: the device
 * list and the system's broadcast.
 */
@Implements(UsbDeviceConnection.class)
public class ShadowUsbPad {
    /** every packet the drivers wrote, as "VID:PID hex bytes", for a test to read */
    public static final List<String> writes = Collections.synchronizedList(new ArrayList<>());

    private static final Map<String, Pad> pads = new ConcurrentHashMap<>();
    private static final Map<UsbDeviceConnection, Pad> connections = new ConcurrentHashMap<>();
    private static int nextAddress = 1;

    @RealObject
    private UsbDeviceConnection realConnection;

    static class Pad {
        final UsbDevice device;
        final BlockingQueue<byte[]> reports = new LinkedBlockingQueue<>();
        /** set while the driver waits for the next report, i.e. after it handled the last one */
        volatile boolean reading;

        Pad(UsbDevice device) {
            this.device = device;
        }
    }

    public static String id(UsbDevice device) {
        return String.format("%04x:%04x", device.getVendorId(), device.getProductId());
    }

    private static String hex(byte[] data, int length) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < length; i++) {
            text.append(String.format(i == 0 ? "%02x" : " %02x", data[i]));
        }
        return text.toString();
    }

    /** Plugs in a pad of that vendor and product id ("045e:028e"): the system's attach broadcast. */
    public static UsbDevice attach(Context context, String vidPid) {
        String[] ids = vidPid.split(":");
        int vendorId = Integer.parseInt(ids[0], 16);
        int productId = Integer.parseInt(ids[1], 16);
        UsbEndpoint in = new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_INT, 32, 4);
        UsbEndpoint out = new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_INT, 32, 8);
        UsbInterface usbInterface = new UsbInterface(0, 0, "pad", UsbConstants.USB_CLASS_VENDOR_SPEC, 0x5d, 0x01);
        usbInterface.setEndpoints(new Parcelable[]{in, out});
        UsbConfiguration configuration = new UsbConfiguration(1, "pad", 0x80, 250);
        configuration.setInterfaces(new Parcelable[]{usbInterface});
        String name = String.format("/dev/bus/usb/001/%03d", nextAddress++);
        UsbDevice device = new UsbDevice.Builder(name, vendorId, productId, 0xff, 0xff, 0xff, manufacturer(vendorId),
                product(vendorId, productId), "1.00", new UsbConfiguration[]{configuration}, "0001",
                false, false, false, false, false).build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "0001";
                    }
                });
        pads.put(vidPid.toLowerCase(), new Pad(device));
        shadowOf((UsbManager) context.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(device, false);
        System.out.println("host: USB device " + id(device) + " attached as " + name);
        context.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, device));
        return device;
    }

    /** The report (hex bytes) the pad sends next; returns once the driver handled it, or after 2 s. */
    public static void report(String vidPid, byte[] report) throws InterruptedException {
        Pad pad = pads.get(vidPid.toLowerCase());
        if (pad == null) {
            throw new IllegalArgumentException("no pad " + vidPid + " attached");
        }
        pad.reading = false;
        pad.reports.put(report);
        for (int waited = 0; waited < 2000 && !(pad.reports.isEmpty() && pad.reading); waited += 10) {
            Thread.sleep(10);
        }
    }

    /** Unplugs the pad: the system's detach broadcast. */
    public static void detach(Context context, String vidPid) {
        Pad pad = pads.remove(vidPid.toLowerCase());
        if (pad == null) {
            throw new IllegalArgumentException("no pad " + vidPid + " attached");
        }
        shadowOf((UsbManager) context.getSystemService(Context.USB_SERVICE)).removeUsbDevice(pad.device);
        System.out.println("host: USB device " + vidPid + " detached");
        context.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, pad.device));
    }

    static void connect(UsbDeviceConnection connection, UsbDevice device) {
        Pad pad = pads.get(id(device));
        if (pad != null) {
            connections.put(connection, pad);
        }
    }

    private static String manufacturer(int vendorId) {
        return vendorId == 0x11ff ? "Qanba" : "Microsoft";
    }

    private static String product(int vendorId, int productId) {
        return vendorId == 0x11ff ? "Qanba Gamepad" : productId == 0x2ea ? "Controller" : "Controller (XBOX 360 For Windows)";
    }

    @Implementation
    protected byte[] getRawDescriptors() {
        UsbDevice device = connections.get(realConnection).device;
        return new byte[]{18, 1, 0x00, 0x02, (byte) 0xff, (byte) 0xff, (byte) 0xff, 8,
                (byte) device.getVendorId(), (byte) (device.getVendorId() >> 8),
                (byte) device.getProductId(), (byte) (device.getProductId() >> 8),
                0x14, 0x01, 1, 2, 3, 1};
    }

    @Implementation
    protected boolean claimInterface(UsbInterface usbInterface, boolean force) {
        return connections.containsKey(realConnection);
    }

    @Implementation
    protected boolean releaseInterface(UsbInterface usbInterface) {
        return true;
    }

    @Implementation
    protected void close() {
        connections.remove(realConnection);
    }

    @Implementation
    protected int controlTransfer(int requestType, int request, int value, int index, byte[] buffer, int length, int timeout) {
        Pad pad = connections.get(realConnection);
        if (pad == null) {
            return -1;
        }
        if (requestType == 0x80 && request == 0x06 && value >> 8 == 3) {
            // GET_DESCRIPTOR, string: 1 manufacturer, 2 product
            int string = value & 0xff;
            String text = string == 1 ? pad.device.getManufacturerName() : string == 2 ? pad.device.getProductName() : "";
            byte[] utf16 = text.getBytes(StandardCharsets.UTF_16LE);
            int size = Math.min(length, utf16.length + 2);
            buffer[0] = (byte) (utf16.length + 2);
            buffer[1] = 3;
            System.arraycopy(utf16, 0, buffer, 2, size - 2);
            return size;
        }
        if (requestType == 0xA1 && request == 0x01 && value == 0x0377 && length >= 3) {
            // the pad's battery level, as 0x77 0x01 raw (raw / 255 * 6 V)
            buffer[0] = 0x77;
            buffer[1] = 0x01;
            buffer[2] = (byte) 0xc0;
            return 3;
        }
        return -1;
    }

    @Implementation
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
        Pad pad = connections.get(realConnection);
        if (pad == null) {
            return -1;
        }
        if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
            writes.add(id(pad.device) + " " + hex(buffer, length));
            System.out.println("pad " + id(pad.device) + ": driver wrote " + hex(buffer, length));
            return length;
        }
        try {
            pad.reading = true;
            byte[] report = pad.reports.poll(timeout, TimeUnit.MILLISECONDS);
            if (report == null) {
                return -1;
            }
            pad.reading = false;
            int size = Math.min(length, report.length);
            System.arraycopy(report, 0, buffer, 0, size);
            return size;
        } catch (InterruptedException e) {
            return -1;
        }
    }

    /** Back to no device, for a new run (a test). */
    public static void reset() {
        writes.clear();
        pads.clear();
        connections.clear();
        nextAddress = 1;
    }
}
