package app.stream.input;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds one keyboard sender and one mouse sender for the whole process.
 */
public final class InputHub {
    public final KeyboardSender keyboard;
    public final MouseSender mouse;

    public static final class Companion {

        public static final InputHub getInstance() {
            InputHub hub = InputHub.instance;
            if (hub != null) {
                return hub;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("instance");
                throw null;
            }
        }

        private Companion() {
        }
    }

    public InputHub() {
        this.keyboard = new KeyboardSender();
        this.mouse = new MouseSender();
    }

    public static final Companion Companion = null;

    /**
     * Created eagerly when the class loads, so getInstance only reaches its throwing branch if
     * instance is later set to null.
     */
    public static InputHub instance = new InputHub();

    public static final InputHub getInstance() {
        InputHub hub = instance;
        if (hub != null) {
            return hub;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("instance");
            throw null;
        }
    }
}
