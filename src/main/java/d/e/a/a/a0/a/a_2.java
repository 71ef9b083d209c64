package d.e.a.a.a0.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import c.b.h.c_2;

import cloud.quanerel.R;

/**
 * Methods for creating a themed wrapper for a {@link Context}.
 */
public class a_2 {

  /**
   * The order fixes the read indices below: 0 is android:theme and 1 is app:theme.
   */
  public static final int[] a = {android.R.attr.theme, R.attr.theme};
  /**
   * A single attribute, so its resource id is read at index 0.
   */
  public static final int[] b = {R.attr.materialThemeOverlay};

  /**
   * Wraps a {@link Context} to handle {@link R.attr#materialThemeOverlay}.
   *
   * <p> This occurs by:
   *
   * <ol>
   *   <li>Wrapping the {@link Context} within a {@link c_2} that points to the
   *       theme from {@code materialThemeOverlay} if {@code materialThemeOverlay != 0}.
   *   <li>If a {@link R.attr#theme} and / or {@link android.R.attr#theme} is specified, the
   *       preferred one is applied to the wrapper's theme as an overlay.
   * </ol>
   *
   * If {@code materialThemeOverlay == 0} or the {@link Context}'s theme already matches
   * {@code materialThemeOverlay}, then the {@link Context} passed in is returned instead.
   *
   * @param context {@link Context} to wrap with {@code materialThemeOverlay}.
   * @param set {@link AttributeSet} to retrieve the attributes from.
   * @param defStyleAttr Default style attribute used when reading {@code materialThemeOverlay}.
   * @param defStyleRes Default style resource used when reading {@code materialThemeOverlay}.
   * @return A newly wrapped {@link Context} if {@code materialThemeOverlay != 0} and the current
   *     {@link Context}'s theme does not match {@code materialThemeOverlay}. Otherwise, returns the
   *     {@link Context} passed in.
   */
  public static Context a(
      Context context,
      AttributeSet set,
      int defStyleAttr,
      int defStyleRes) {
    TypedArray typedArray = context.obtainStyledAttributes(set, b, defStyleAttr, defStyleRes);
    int materialThemeOverlay = typedArray.getResourceId(0, 0);
    // The array is recycled before any wrapping, because TypedArray instances are pooled.
    typedArray.recycle();

    // A context already wrapped with this same overlay is returned as is, so the same overlay is
    // not stacked again.
    boolean sameMaterialThemeOverlay =
        context instanceof c_2
            && ((c_2) context).a == materialThemeOverlay;
    boolean wrapContextWithOverlay = materialThemeOverlay != 0 && !sameMaterialThemeOverlay;

    if (wrapContextWithOverlay) {
      c_2 themedContext = new c_2(context, materialThemeOverlay);
      // Theme overlay attributes specified within the View XML are read through the original context.
      TypedArray themeOverlayTypedArray = context.obtainStyledAttributes(set, a);
      int androidThemeOverlay = themeOverlayTypedArray.getResourceId(0, 0);
      int appCompatThemeOverlay = themeOverlayTypedArray.getResourceId(1, 0);
      themeOverlayTypedArray.recycle();

      // Prefer android:theme over app:theme.
      int themeOverlay = androidThemeOverlay != 0 ? androidThemeOverlay : appCompatThemeOverlay;

      if (themeOverlay != 0) {
        // force is true, so the view's own theme overrides values already set by
        // materialThemeOverlay.
        themedContext.getTheme().applyStyle(themeOverlay, true);
      }
      return themedContext;
    }

    return context;
  }
}
