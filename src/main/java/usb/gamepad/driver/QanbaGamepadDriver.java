/*
 * Decodes input reports from a USB gamepad into an adapter's button, trigger and stick state and,
 * when a binding exists, forwards each control as a remote callback. parseReport reads the report
 * bytes in a fixed order and updates the adapter first, then sends callbacks. The per-button
 * booleans remember the last state sent, so a release callback fires once when a bit clears. init
 * queries the device's string descriptors and, depending on the names found, may start a
 * background thread that reports a voltage figure every ten seconds; release stops that thread
 * before the base class releases the device.
 */
package usb.gamepad.driver;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.os.RemoteException;

import app.stream.bridge.InputService.CallbackHolder;

import cloud.quanerel.stream.IEventCallback;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class QanbaGamepadDriver extends GamepadDevice implements UsbControl.InputDriver {

    /**
     * Created only by init when the device's joined name passes its check; it stays null
     * otherwise, which release allows for.
     */
    public Thread pollThread;
    /**
     * Loop condition for the poll thread: init sets it true just before start, and release clears
     * it before interrupting so the thread exits at its next check.
     */
    public boolean polling = false;

    /**
     * Last press state sent through the callback for each control; these change only while binding
     * is non-null, so they stay false when there is no binding.
     */
    public boolean upPressed, downPressed, leftPressed, rightPressed;
    public boolean startPressed, backPressed;
    public boolean aPressed, bPressed, xPressed, yPressed;
    public boolean l1Pressed, r1Pressed, homePressed;

    /**
     * Every press flag starts false, so the first report sends no release callback for a button
     * that is already up.
     */
    public QanbaGamepadDriver(UsbDevice device, UsbDeviceConnection connection, int index) {
        super(device, connection, index);

        upPressed = false;
        downPressed = false;
        leftPressed = false;
        rightPressed = false;

        startPressed = false;
        backPressed = false;

        aPressed = false;
        bPressed = false;
        xPressed = false;
        yPressed = false;

        l1Pressed = false;
        r1Pressed = false;
        homePressed = false;
    }

    @Override
    public boolean parseReport(ByteBuffer report) {
        // Reports shorter than 14 bytes are rejected with false before any adapter or callback
        // state changes; past this check the method reads, from the current position, 2 skipped
        // bytes, two button bytes, two trigger bytes and six shorts.
        if (report.limit() < 14) {
            return false;
        }
        ((Buffer) report).position(report.position() + 2);
        // First button byte: 1 up, 2 down, 4 left, 8 right, 16 start, 32 back, 64 L3, 128 R3; for
        // example 0x11 sets up and start.
        byte b = report.get();

        // The adapter is updated on every report, whether or not a binding exists.
        adapter.setDpadLeft((b & 4) != 0);
        adapter.setDpadRight((b & 8) != 0);
        adapter.setDpadUp((b & 1) != 0);
        adapter.setDpadDown((b & 2) != 0);

        adapter.setButtonStart((b & 16) != 0);
        adapter.setButtonBack((b & 32) != 0);

        // DPAD
        if (binding != null) {
            // Each control uses the same edge pattern: while its bit is set, a press callback is
            // sent on every report, not only the first; when the bit clears while the flag is
            // still true, one release callback is sent and the flag is cleared.
            if ((b & 4) != 0) {
                // The callback is fetched again for each event, so a callback set or cleared
                // between events takes effect; a null callback skips the call but the flag still
                // changes.
                IEventCallback callback = ((CallbackHolder) binding).bridge.callback;
                if (callback != null) {
                    try {
                        callback.onEventDpadLeft(true);
                    } catch (RemoteException e) {
                        // A RemoteException is only printed and the flag is still updated below,
                        // so a press or release that failed to send is not retried.
                        e.printStackTrace();
                    }
                }
                leftPressed = true;
            } else if (leftPressed) {
                IEventCallback callback = ((CallbackHolder) binding).bridge.callback;
                if (callback != null) {
                    try {
                        callback.onEventDpadLeft(false);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                leftPressed = false;
            }

            // Right, up and down follow the same press-every-report, release-once pattern as left.
            if ((b & 8) != 0) {
                IEventCallback callback = ((CallbackHolder) binding).bridge.callback;
                if (callback != null) {
                    try {
                        callback.onEventDpadRight(true);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                rightPressed = true;
            } else if (rightPressed) {
                IEventCallback callback = ((CallbackHolder) binding).bridge.callback;
                if (callback != null) {
                    try {
                        callback.onEventDpadRight(false);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                rightPressed = false;
            }

            if ((b & 1) != 0) {
                IEventCallback callback = ((CallbackHolder) binding).bridge.callback;
                if (callback != null) {
                    try {
                        callback.onEventDpadUp(true);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                upPressed = true;
            } else if (upPressed) {
                IEventCallback callback = ((CallbackHolder) binding).bridge.callback;
                if (callback != null) {
                    try {
                        callback.onEventDpadUp(false);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                upPressed = false;
            }

            if ((b & 2) != 0) {
                IEventCallback callback = ((CallbackHolder) binding).bridge.callback;
                if (callback != null) {
                    try {
                        callback.onEventDpadDown(true);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                downPressed = true;
            } else if (downPressed) {
                IEventCallback callback = ((CallbackHolder) binding).bridge.callback;
                if (callback != null) {
                    try {
                        callback.onEventDpadDown(false);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                downPressed = false;
            }

            // START/BACK
            if ((b & 16) != 0) {
                // Start and back use the same edge handling as the directional pad, with bits 16
                // and 32 of the first byte.
                IEventCallback callback = ((CallbackHolder) binding).bridge.callback;
                if (callback != null) {
                    try {
                        callback.onEventButtonStart(true);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                startPressed = true;
            } else if (startPressed) {
                IEventCallback callback = ((CallbackHolder) binding).bridge.callback;
                if (callback != null) {
                    try {
                        callback.onEventButtonStart(false);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                startPressed = false;
            }

            if ((b & 32) != 0) {
                IEventCallback callback = ((CallbackHolder) binding).bridge.callback;
                if (callback != null) {
                    try {
                        callback.onEventButtonBack(true);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                backPressed = true;
            } else if (backPressed) {
                IEventCallback callback = ((CallbackHolder) binding).bridge.callback;
                if (callback != null) {
                    try {
                        callback.onEventButtonBack(false);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                backPressed = false;
            }
        }

        // L3 and R3 go only to the adapter; no callback is sent for them.
        adapter.setButtonL3((b & 64) != 0);
        adapter.setButtonR3((b & 128) != 0);

        // A/B/X/Y/L1/R1/HOME
        b = report.get();

        // Second button byte: 16 A, 32 B, 64 X, 128 Y, 1 L1, 2 R1, 4 Home, with bit 8 unread; for
        // example 0x91 sets Y, A and L1.
        adapter.setButtonA((b & 16) != 0);
        adapter.setButtonB((b & 32) != 0);
        adapter.setButtonX((b & 64) != 0);
        adapter.setButtonY((b & 128) != 0);

        adapter.setButtonL1((b & 1) != 0);
        adapter.setButtonR1((b & 2) != 0);
        adapter.setButtonHome((b & 4) != 0);

        // Same press and release edge handling as the first byte, applied to the seven face,
        // shoulder and home controls.
        if (binding != null) {
            if ((b & 16) != 0) {
                IEventCallback callback = ((CallbackHolder) binding).bridge.callback;
                if (callback != null) {
                    try {
                        callback.onEventButtonA(true);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                aPressed = true;
            } else if (aPressed) {
                IEventCallback callback = ((CallbackHolder) binding).bridge.callback;
                if (callback != null) {
                    try {
                        callback.onEventButtonA(false);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                aPressed = false;
            }

            if ((b & 32) != 0) {
                IEventCallback callback = ((CallbackHolder) binding).bridge.callback;
                if (callback != null) {
                    try {
                        callback.onEventButtonB(true);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                bPressed = true;
            } else if (bPressed) {
                IEventCallback callback = ((CallbackHolder) binding).bridge.callback;
                if (callback != null) {
                    try {
                        callback.onEventButtonB(false);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                bPressed = false;
            }

            if ((b & 64) != 0) {
                IEventCallback callback = ((CallbackHolder) binding).bridge.callback;
                if (callback != null) {
                    try {
                        callback.onEventButtonX(true);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                xPressed = true;
            } else if (xPressed) {
                IEventCallback callback = ((CallbackHolder) binding).bridge.callback;
                if (callback != null) {
                    try {
                        callback.onEventButtonX(false);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                xPressed = false;
            }

            if ((b & 128) != 0) {
                IEventCallback callback = ((CallbackHolder) binding).bridge.callback;
                if (callback != null) {
                    try {
                        callback.onEventButtonY(true);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                yPressed = true;
            } else if (yPressed) {
                IEventCallback callback = ((CallbackHolder) binding).bridge.callback;
                if (callback != null) {
                    try {
                        callback.onEventButtonY(false);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                yPressed = false;
            }

            if ((b & 1) != 0) {
                IEventCallback callback = ((CallbackHolder) binding).bridge.callback;
                if (callback != null) {
                    try {
                        callback.onEventButtonL1(true);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                l1Pressed = true;
            } else if (l1Pressed) {
                IEventCallback callback = ((CallbackHolder) binding).bridge.callback;
                if (callback != null) {
                    try {
                        callback.onEventButtonL1(false);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                l1Pressed = false;
            }

            if ((b & 2) != 0) {
                IEventCallback callback = ((CallbackHolder) binding).bridge.callback;
                if (callback != null) {
                    try {
                        callback.onEventButtonR1(true);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                r1Pressed = true;
            } else if (r1Pressed) {
                IEventCallback callback = ((CallbackHolder) binding).bridge.callback;
                if (callback != null) {
                    try {
                        callback.onEventButtonR1(false);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                r1Pressed = false;
            }

            if ((b & 4) != 0) {
                IEventCallback callback = ((CallbackHolder) binding).bridge.callback;
                if (callback != null) {
                    try {
                        callback.onEventButtonHome(true);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                homePressed = true;
            } else if (homePressed) {
                IEventCallback callback = ((CallbackHolder) binding).bridge.callback;
                if (callback != null) {
                    try {
                        callback.onEventButtonHome(false);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                homePressed = false;
            }
        }

        // Each trigger is one signed byte, so raw values above 127 arrive negative and are passed
        // to the adapter unconverted.
        byte trigLeft = report.get();
        byte trigRight = report.get();
        adapter.setTriggers(trigLeft, trigRight);

        // Axes are 16-bit values read in the buffer's current byte order: left X, left Y, then
        // right X, right Y.
        short signedX = report.getShort();
        short signedY = report.getShort();
        adapter.setLeftStick(signedX, signedY);

        short rightStickX = report.getShort();
        short rightStickY = report.getShort();
        adapter.setRightStick(rightStickX, rightStickY);

        // Analog callbacks are level-based, not edge-based: one is sent on every report with a
        // non-zero reading, and none is sent when the reading is all zero.
        if (binding != null) {
            // SIGNED LEFT THUMB
            if (signedX != 0 || signedY != 0 && signedY != -1) {
                IEventCallback callback = ((CallbackHolder) binding).bridge.callback;
                if (callback != null) {
                    try {
                        callback.onEventLeftThumb(signedX, signedY);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Sent when either trigger is non-zero, carrying both values.
            if (trigLeft != 0 || trigRight != 0) {
                IEventCallback callback = ((CallbackHolder) binding).bridge.callback;
                if (callback != null) {
                    try {
                        callback.onEventTrigger(trigLeft, trigRight);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }

            //right thumb
            if (rightStickX != 0 || rightStickY != 0) {
                IEventCallback callback = ((CallbackHolder) binding).bridge.callback;
                if (callback != null) {
                    try {
                        callback.onEventRightThumb(rightStickX, rightStickY);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Returning true tells the caller the report was consumed; only the short-report check
        // returns false.
        return true;
    }

    @Override
    public boolean setVibration(byte vibLarge, byte vibSmall) {
        // Eight-byte output packet with the large and small motor strengths at offsets 3 and 4;
        // the control's write result is returned as is.
        byte[] vibrationData = {0x00, 0x08, 0x00, vibLarge, vibSmall, 0x00, 0x00, 0x00};
        return control.write(vibrationData, 8);
    }

    @Override
    public boolean init() {
        super.init();
        control.driver = this;

        // Raw descriptors begin with the 18-byte device descriptor, so offsets 14 and 15 fall
        // inside it.
        byte[] descriptors = connection.getRawDescriptors();

        // Both names start empty and stay empty when their read fails, which the check below
        // treats as an unnamed device.
        String deviceManu = "";
        String deviceName = "";

        try {
            // One 255-byte buffer serves both reads; the second transfer overwrites it, which is
            // why the manufacturer string is built before the product request.
            byte[] d_buffer = new byte[255];
            // iManufacturer and iProduct string indexes of the device descriptor
            byte manu = descriptors[14];
            byte name = descriptors[15];

            // GET_DESCRIPTOR (string) request
            int manuLen = connection.controlTransfer(
                    0x80,
                    0x06,
                    manu | 0x300,
                    0x00,
                    d_buffer,
                    255,
                    20);

            // A string descriptor has a 2-byte header (length and type) before its UTF-16LE text,
            // so the text starts at offset 2 and is manuLen - 2 bytes long; 14 returned bytes give
            // 6 characters. A negative length from a failed transfer makes the constructor throw,
            // the catch below prints it, and the product name is never read.
            deviceManu = new String(d_buffer, 2, manuLen - 2, "UTF-16LE");

            // wValue puts descriptor type 3 in the high byte and the string index in the low byte,
            // so index 2 gives 0x302; the language ID is 0 and the timeout 20 ms.
            int nameLen = connection.controlTransfer(
                    0x80,
                    0x06,
                    name | 0x300,
                    0x00,
                    d_buffer,
                    255,
                    20);

            deviceName = new String(d_buffer, 2, nameLen - 2, "UTF-16LE");

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Product name comes first, then manufacturer, both trimmed; the check below matches its
        // substring anywhere in this joined text.
        String deviceFullIdent = deviceName.trim() + deviceManu.trim();

        // Poll the controller voltage only on named devices that are not Qanba ones.
        if (!deviceFullIdent.contains("Qanba") && deviceFullIdent.length() > 0) {

            // The thread takes no lock, rereads polling on each pass and reports through the same
            // binding callback that parseReport uses.
            pollThread = new Thread(new Runnable() {
                @Override
                public void run() {

                    while (polling) {

                        // The IN transfer overwrites this prefilled buffer; because byte 0 starts
                        // as 0xA1 rather than 0x77, a transfer that leaves the buffer untouched
                        // cannot pass the check below.
                        byte[] getLedState = new byte[]{
                                (byte) 0xA1,
                                (byte) 0x01,
                                (byte) 0x77,
                                (byte) 0x03,
                                (byte) 0x00,
                                (byte) 0x00,
                                (byte) 0x08,
                                (byte) 0x00
                        };

                        // Uses the control's connection with a 3000 ms timeout, so one pass can
                        // block for up to 3 s before it sleeps.
                        int byteCount = control.connection
                                .controlTransfer(
                                        0xA1,
                                        0x01,
                                        0x0377,
                                        0,
                                        getLedState,
                                        8,
                                        3000);

                        // The reply is used only when the transfer count is non-zero and the first
                        // two bytes are 0x77 and 1; byte 2 carries the raw reading.
                        if (byteCount != 0 && getLedState[0] == 0x77 && getLedState[1] == 1) {
                            float fmaxVoltage = 3;
                            float finitialVoltage = 2;
                            // Masking with 0xff keeps readings above 127 positive. Worked: 0x80
                            // gives 128/255 ≈ 0.502, times 2 times 3 ≈ 3.01, and 0xFF gives 6.0.
                            float fRawData = (getLedState[2] & 0xff) / 255.0F;
                            float fRLV_voltage = (fRawData * finitialVoltage) * fmaxVoltage;

                            if (binding != null) {
                                IEventCallback callback = ((CallbackHolder) binding).bridge.callback;
                                if (callback != null) {
                                    try {
                                        callback.onControllerVoltage(index, fRLV_voltage);
                                    } catch (RemoteException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        try {
                            // An interrupt from release ends this sleep early; the exception is
                            // printed and the loop then sees polling false and exits.
                            Thread.sleep(10 * 1000); // 10 seconds interval
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            // Set before start so the thread's first loop check sees true.
            polling = true;
            pollThread.start();
        }
        return true;
    }

    @Override
    public void release() {
        // The flag is cleared before the interrupt so the woken thread exits instead of polling
        // again; a transfer already running can still take up to its 3 s timeout, and
        // super.release does not wait for the thread.
        polling = false;
        if (pollThread != null) {
            pollThread.interrupt();
        }
        super.release();
    }

}
