package app.web;

import com.cloud.common.bean.DeviceBean;
import com.cloud.common.bean.UserBean;

import d.a.a.a.d.a_2;

import e.i_2;
import e.k.a.b_2;
import e.k.b.d_2;

import java.util.Objects;

public final class DeviceLoginHandler extends e.k.b.e_2 implements b_2 {
    public final JsBridge bridge;

    public DeviceLoginHandler(JsBridge jsBridge, String json) {
        super(1);
        bridge = jsBridge;
    }

    @Override
    public Object c(Object obj) {
        DeviceBean it = (DeviceBean) obj;
        if (it != null) {
            Objects.requireNonNull(bridge);
            UserBean.Companion.save(it.getName(), it.getPassword());
            a_2.b().a("/stream/stream").withParcelable("INFO_KEY", it).navigation();
            return i_2.a;
        }
        d_2.e("it");
        throw null;
    }
}
