package app.base;

import kotlin.jvm.internal.Intrinsics;

abstract public class BaseView implements PresenterView {
    public ScreenPresenter presenter;

    public final ScreenPresenter getPresenter() {
        ScreenPresenter basepresenter = this.presenter;
        if (basepresenter != null) {
            return basepresenter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("presenter");
        throw null;
    }

    @Override
    public void disable() {
    }
}
