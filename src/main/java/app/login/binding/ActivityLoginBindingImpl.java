/*
 * Data-binding implementation for the login layout. It holds the login screen's views, records
 * which handlers changed in a dirty-flag bit set, and applies them to the views in g(). The
 * setters store a handler and set its bit; g() snapshots and clears the bits under the object's
 * lock and rewires only what those bits cover. Both buttons get their clicks through one reusable
 * OnClickListenerImpl that forwards to the current handler. The check box is wired to a listener
 * built once in the constructor.
 */
package app.login.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import c.h.b.g_2;

import cloud.quanerel.R;

import app.login.callback.ClickListenerFactory;

public class ActivityLoginBindingImpl extends ActivityLoginBinding implements ClickListenerFactory.ClickCallback {

    /**
     * Maps layout view IDs to slots 4–7 of the bindings array. Slots 0–3 are the container, the
     * check box and the two buttons, as read in the constructor.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.name, 4);
        sViewsWithIds.put(R.id.password, 5);
        sViewsWithIds.put(R.id.password_error, 6);
        sViewsWithIds.put(R.id.h5_edit, 7);
    }
    public final LinearLayout mcontainer;
    public final CheckBox mboundView1;
    public final CompoundButton.OnCheckedChangeListener mCallback23;
    /**
     * Starts at -1 (all bits set) until the constructor's l() call narrows it to 4, the
     * full-refresh bit.
     */
    public OnClickListenerImpl mHandlerClickingAndroidViewViewOn;    public long mDirtyFlags = -1;

    public ActivityLoginBindingImpl(c.k.d_2 bindingComponent, View root) {
        // Eight slots, matching the indices 0 to 7 read by the private constructor.
        this(bindingComponent, root, ViewDataBinding.o(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(c.k.d_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[2]
                , (android.widget.Button) bindings[3]
                , (android.widget.EditText) bindings[7]
                , (android.widget.EditText) bindings[4]
                , (android.widget.EditText) bindings[5]
                , (android.widget.TextView) bindings[6]
        );
        this.mbutton.setTag(null);
        this.mbutton0.setTag(null);
        this.mcontainer = (android.widget.LinearLayout) bindings[0];
        this.mcontainer.setTag(null);
        this.mboundView1 = (android.widget.CheckBox) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root view under R.id.dataBinding.
        root.setTag(R.id.dataBinding, this);
        this.mCallback23 = new ClickListenerFactory(this, 1);
        l();
    }

    @Override
    public boolean k() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void l() {
        synchronized (this) {
                mDirtyFlags = 4;
        }
        q();
    }

    @Override
    public void setCheckedHandler(android.widget.CompoundButton.OnCheckedChangeListener CheckedHandler) {
        this.mCheckedHandler = CheckedHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        f(1);
        super.q();
    }
    @Override
    public void setClickHandler(android.view.View.OnClickListener ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        f(2);
        super.q();
    }

    @Override
    public void g() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickHandler = this.mClickHandler;

        // 0x5 covers the click-handler bit and the full-refresh bit. A null handler sets null
        // listeners on both buttons. Otherwise one OnClickListenerImpl instance is created lazily,
        // kept, and retargeted at the new handler.
        if ((dirtyFlags & 0x5L) != 0) {

            OnClickListenerImpl clickHandlerJavaLangObjectNullClickHandler1 = null;
            if (clickHandler == null) {
                clickHandlerJavaLangObjectNullClickHandler1 = null;
            } else {
                clickHandlerJavaLangObjectNullClickHandler1 = (mHandlerClickingAndroidViewViewOn == null) ? (mHandlerClickingAndroidViewViewOn = new OnClickListenerImpl()) : mHandlerClickingAndroidViewViewOn ;
                clickHandlerJavaLangObjectNullClickHandler1.value = clickHandler;
            }

            this.mbutton.setOnClickListener((android.view.View.OnClickListener) clickHandlerJavaLangObjectNullClickHandler1);
            this.mbutton0.setOnClickListener((android.view.View.OnClickListener) clickHandlerJavaLangObjectNullClickHandler1);
        }
        // Only a full refresh wires the check box. Setting the checked-handler bit 0x2 on its own
        // changes nothing in this method.
        if ((dirtyFlags & 0x4L) != 0) {
            g_2.Y(this.mboundView1, this.mCallback23, null);
        }
    }

    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        public android.view.View.OnClickListener value;

        @Override
        public void onClick(android.view.View arg0) {
            // value must be set before a click arrives. g() sets it whenever it installs this
            // listener.
            this.value.onClick(arg0);
        }
    }
    /* flag mapping
        flag 0 (0x1L): clickHandler
        flag 1 (0x2L): checkedHandler
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
