/*
 * Base presenter of a screen: it holds the activity and view it is given and answers the
 * activity's lifecycle and input calls. The fields start null, so requireActivity, requireView and
 * finishActivity throw until the matching field is set. Every input handler returns false by
 * default, meaning the event is not consumed. The only click handled is the title bar's left
 * button, which closes the activity.
 */
package app.base;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.fragment.app.FragmentActivity;

import app.helper.AppHelper;
import app.text.StringHelper;

import cloud.quanerel.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Base of a screen's presenter: BaseActivity creates it, hands it the activity and the view it
 * creates, and passes it the activity's lifecycle and input events.
 */
abstract public class ScreenPresenter implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Both fields are set from outside, not by createView, and stay null until then.
     */
    public BaseView view;
    public FragmentActivity activity;

    public void onCreated(Bundle bundle) {
        AppHelper.logInfo("page", StringHelper.startBuilder("onCreate").append(getClass().getName()).toString());
    }

    public final FragmentActivity requireActivity() {
        if (activity != null) {
            return activity;
        }
        // Intrinsics throws here, so the following throw null is never reached; it only ends the
        // method for Java's flow rules.
        Intrinsics.throwUninitializedPropertyAccessException("activity");
        throw null;
    }

    public final BaseView requireView() {
        if (view != null) {
            return view;
        }
        Intrinsics.throwUninitializedPropertyAccessException("view");
        throw null;
    }

    /**
     * Subclasses supply the screen's view here, as EditKeyboardPresenter does with a BaseView
     * whose attach sets the activity's content.
     */
    abstract public BaseView createView();

    public void onStarted() {
    }

    public void onStopped() {
    }

    public void onLoad() {
    }

    public void onVisibilityChanged(boolean visible) {
    }

    public void onDestroyed() {
        AppHelper.logInfo("page", StringHelper.startBuilder("onCreate").append(getClass().getName()).toString());
    }

    public void onResumed() {
        AppHelper.logInfo("page", StringHelper.startBuilder("onCreate").append(getClass().getName()).toString());
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // A null button throws instead of returning quietly. A non-null one changes nothing here,
        // so subclasses override this to react.
        if (compoundButton != null) {
            return;
        }
        Intrinsics.checkNotNullParameter(null, "buttonView");
        throw null;
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            // Any other id is ignored, so a subclass that overrides onClick must call super to
            // keep this back action.
            if (view.getId() == R.id.title_left) {
                finishActivity();
                return;
            }
            return;
        }
        Intrinsics.checkNotNullParameter(null, "v");
        throw null;
    }

    public final void finishActivity() {
        if (activity != null) {
            activity.finish();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
    }

    /**
     * Each of these returns false, so the event goes on to other handlers unless a subclass
     * overrides it.
     */
    public boolean handleGenericMotion(MotionEvent motionEvent) {
        return false;
    }

    public boolean handleKey(KeyEvent keyEvent) {
        return false;
    }

    public boolean handleTouch(MotionEvent motionEvent) {
        return false;
    }

    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        return false;
    }
}
