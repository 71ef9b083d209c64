package app.base;

import e.k.b.d_2;

abstract public class BaseView implements PresenterView {
    public BasePresenter2 presenter;

    public final BasePresenter2 getPresenter() {
        BasePresenter2 basepresenter = this.presenter;
        if (basepresenter != null) {
            return basepresenter;
        }
        d_2.f("presenter");
        throw null;
    }
}
