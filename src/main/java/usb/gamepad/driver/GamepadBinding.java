package usb.gamepad.driver;

/**
 * The input service's handle that the USB drivers and the custom keys reach its client callback
 * through (InputService.CallbackHolder).
 */
public interface GamepadBinding {
}
