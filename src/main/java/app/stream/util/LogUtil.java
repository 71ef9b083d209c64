package app.stream.util;

import app.input.log.GamepadAdapter;

/**
 * The same log helper under the name the stream bridge uses.
 */
public class LogUtil extends GamepadAdapter {
}
