package app.web;

import com.cloud.common.bean.h5.PageBean;

import d.a.a.a.d.a_2;

import e.i_2;
import e.k.a.b_2;
import e.k.b.d_2;

public final class PageHandler extends e.k.b.e_2 implements b_2 {
    public static final PageHandler instance = new PageHandler();

    public PageHandler() {
        super(1);
    }

    @Override
    public Object c(Object obj) {
        PageBean it = (PageBean) obj;
        if (it != null) {
            String url = it.getUrl();
            Boolean isShowTitle = it.isShowTitle();
            boolean booleanValue = true;
            if (isShowTitle != null) {
                booleanValue = isShowTitle.booleanValue();
            }
            WebPresenter.debugMode = booleanValue;
            a_2.b().a("/common/web").withString("INFO_KEY", url).navigation();
            return i_2.a;
        }
        d_2.e("it");
        throw null;
    }
}
