package app.input.device.port;

import android.view.InputDevice;
import android.view.InputEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The ports CloudService sets up, and the lookup of the port for an input event's device.
 */
public class PortRegistry {
    public static final PortRegistry instance = new PortRegistry();

    public final List<InputPort> ports = new CopyOnWriteArrayList<>();

    /**
     * The first port whose sources are the device's sources and whose vendor and product ids are
     * the device's or -1; null when none is.
     */
    public InputPort findPort(InputEvent event) {
        InputDevice device = event.getDevice();
        if (device == null) {
            return null;
        }
        for (InputPort port : ports) {
            if (port.sources == device.getSources()
                    && (port.vendorId == -1 || port.vendorId == device.getVendorId())
                    && (port.productId == -1 || port.productId == device.getProductId())) {
                return port;
            }
        }
        return null;
    }

    /** Drops the adapter of that slot from the gamepad ports. */
    public void removeGamepad(int slot) {
        for (InputPort port : ports) {
            if (port instanceof GamepadPort) {
                ((GamepadPort) port).adapters.remove(slot);
            }
        }
    }
}
