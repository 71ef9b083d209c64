/*
 * Holds a single shared pair of senders, one for keyboard and one for mouse events, created when
 * the class initialises. Callers reach both through getInstance.
 */
package app.stream.input;

import kotlin.jvm.internal.Intrinsics;

public final class InputHub {
    public final KeyboardSender keyboard;
    public final MouseSender mouse;

    public InputHub() {
        this.keyboard = new KeyboardSender();
        this.mouse = new MouseSender();
    }

    public static InputHub instance = new InputHub();

    public static final InputHub getInstance() {
        // instance is a public non-final field, so this check fails only if something assigns null
        // to it.
        if (instance != null) {
            return instance;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("instance");
            throw null;
        }
    }
}
