package app.web;

import com.cloud.common.bean.h5.PageBean;

import com.alibaba.android.arouter.launcher.ARouter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Callback for a parsed PageBean. It stores whether the page shows a title in the static
 * WebPresenter.showTitle, then opens the /common/web route with the page URL under INFO_KEY.
 */
public final class PageHandler extends Lambda implements Function1 {
    /**
     * One shared instance serves every 3001 message.
     */
    public static final PageHandler instance = new PageHandler();

    public PageHandler() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        PageBean it = (PageBean) obj;
        if (it != null) {
            String url = it.getUrl();
            Boolean isShowTitle = it.isShowTitle();
            // A missing isShowTitle means the title is shown; for example null gives true and
            // false gives false.
            boolean showTitle = true;
            if (isShowTitle != null) {
                showTitle = isShowTitle.booleanValue();
            }
            // The flag travels through a static field instead of the route extras, so it is set
            // before navigating.
            WebPresenter.showTitle = showTitle;
            ARouter.getInstance().build("/common/web").withString("INFO_KEY", url).navigation();
            return Unit.INSTANCE;
        }
        // A null bean throws, reporting the parameter it.
        Intrinsics.checkNotNullParameter(null, "it");
        throw null;
    }
}
