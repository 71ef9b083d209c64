package app.base;

import androidx.fragment.app.FragmentActivity;

/**
 * The view half of a screen: BaseActivity disables it before the presenter starts, then attaches it
 * to the activity once the activity is created.
 */
public interface PresenterView {
    void attach(FragmentActivity activity);

    void disable();
}
