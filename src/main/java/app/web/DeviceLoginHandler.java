package app.web;

import com.cloud.common.bean.DeviceBean;
import com.cloud.common.bean.UserBean;

import com.alibaba.android.arouter.launcher.ARouter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Objects;

/**
 * Callback run with a DeviceBean parsed from a page message. It saves the device's name and
 * password through UserBean, then opens the /stream/stream route with the device under INFO_KEY.
 */
public final class DeviceLoginHandler extends Lambda implements Function1 {
    public final JsBridge bridge;

    public DeviceLoginHandler(JsBridge jsBridge, String json) {
        // Arity 1, matching the single argument of Function1.
        super(1);
        bridge = jsBridge;
    }

    @Override
    public Object invoke(Object obj) {
        DeviceBean it = (DeviceBean) obj;
        if (it != null) {
            Objects.requireNonNull(bridge);
            UserBean.Companion.save(it.getName(), it.getPassword());
            ARouter.getInstance().build("/stream/stream").withParcelable("INFO_KEY", it).navigation();
            return Unit.INSTANCE;
        }
        // A null device throws, reporting the parameter it.
        Intrinsics.checkNotNullParameter(null, "it");
        throw null;
    }
}
