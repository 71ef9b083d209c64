/*
 * Base PresenterView that keeps its ScreenPresenter in a public field and leaves disable empty.
 */
package app.base;

import kotlin.jvm.internal.Intrinsics;

abstract public class BaseView implements PresenterView {
    public ScreenPresenter presenter;

    public final ScreenPresenter getPresenter() {
        // Reading the presenter before it is assigned throws instead of returning null.
        if (presenter != null) {
            return presenter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("presenter");
        throw null;
    }

    @Override
    public void disable() {
    }
}
