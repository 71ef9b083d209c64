package app.base;

import kotlin.jvm.internal.Intrinsics;

abstract public class BaseView implements PresenterView {
    public BasePresenter2 presenter;

    public final BasePresenter2 getPresenter() {
        BasePresenter2 basepresenter = this.presenter;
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
