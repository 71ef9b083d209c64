package d.e.a.a.b;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.ViewParent;

import c.b.i.g0;

import d.e.a.a.q.l;
import d.e.a.a.q.n;
import d.e.a.a.q.o;
import d.e.a.a.q.p;
import d.e.a.a.q.q;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Static helpers for views, themes, animators and error handling.
 */
public class b_2 {

  /**
   * Installs a window insets listener that hands the view's initial padding to the given
   * padding provider.
   */
  public static void i(View view, p paddingProvider) {
    AtomicInteger viewIds = c.h.j.p.a;
    // Padding is captured once, here, and handed to the listener as the starting padding.
    q initialPadding = new q(view.getPaddingStart(),
        view.getPaddingTop(), view.getPaddingEnd(), view.getPaddingBottom());

    c.h.j.p.x(view, new n(paddingProvider, initialPadding));

    // Request insets right away if attached; otherwise leave it to the attach state listener.
    if (view.isAttachedToWindow()) {
      // requestApplyInsets exists only from API 20; older releases use requestFitSystemWindows.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
        view.requestApplyInsets();
      } else {
        view.requestFitSystemWindows();
      }
    } else {
      view.addOnAttachStateChangeListener(new o());
    }
  }

  /**
   * Returns the data of the given theme attribute, or {@code defaultValue} if it is not defined.
   */
  public static int l(Context context, int attribute, int defaultValue) {
    TypedValue typedValue = A(context, attribute);
    if (typedValue != null) {
      return typedValue.data;
    } else {
      return defaultValue;
    }
  }

  /**
   * Linear interpolation, not clamped. Start 10, end 20 and fraction 0.25 give 12.5; a fraction of
   * 1.5 gives 25.
   */
  public static float w(float startValue, float endValue, float fraction) {
    return fraction * endValue + (1.0F - fraction) * startValue;
  }

  /**
   * Only the listed values map to a mode; any other value returns defaultMode, which may be null.
   */
  public static PorterDuff.Mode y(int value, PorterDuff.Mode defaultMode) {
    switch (value) {
      case 3:
        return PorterDuff.Mode.SRC_OVER;
      case 5:
        return PorterDuff.Mode.SRC_IN;
      case 9:
        return PorterDuff.Mode.SRC_ATOP;
      case 14:
        return PorterDuff.Mode.MULTIPLY;
      case 15:
        return PorterDuff.Mode.SCREEN;
      case 16:
        return PorterDuff.Mode.ADD;
      default:
        return defaultMode;
    }
  }

  /**
   * Returns the {@link TypedValue} referenced by the attribute. If it cannot be resolved, return
   * null.
   */
  public static TypedValue A(Context context, int attribute) {
    TypedValue value = new TypedValue();
    // With resolveRefs true, references are followed to their final value.
    boolean resolved = context.getTheme().resolveAttribute(attribute, value, true);
    return resolved ? value : null;
  }

  /**
   * Returns a boolean result extracted from the attribute retrieved from the theme. If it cannot be
   * resolved, return the default value.
   */
  public static boolean B(
      Context context,
      int attribute,
      boolean defaultValue) {
    TypedValue typedValue = A(context, attribute);
    // Only boolean-typed values count; an integer value returns the default.
    if (typedValue != null && typedValue.type == TypedValue.TYPE_INT_BOOLEAN) {
      return typedValue.data != 0;
    } else {
      return defaultValue;
    }
  }

  /**
   * Resolves the data of the attribute for the view's context. If it cannot be resolved, throws an
   * exception.
   */
  public static int m(View view, int attr) {
    // getCanonicalName is null for anonymous and local classes, and the message then shows "null".
    return C(
        view.getContext(),
        attr,
        view.getClass().getCanonicalName());
  }

  /**
   * Returns the data of the attribute. If it cannot be resolved, throws an exception.
   */
  public static int C(Context context, int attr, String errorMessage) {
    TypedValue value = A(context, attr);
    if (value == null) {
      throw new IllegalArgumentException(
          String.format(
              "%1$s requires a value for the %2$s attribute to be set in your app theme. You "
                  + "can either set the attribute in your theme or update "
                  + "your theme to inherit from Theme.MaterialComponents (or a descendant).",
              errorMessage,
              context.getResources().getResourceName(attr)));
    }
    return value.data;
  }

  public static Drawable r(
      Context context,
      TypedArray attrs,
      int styleableId) {
    // A non-zero resource id is loaded through the helper first; the TypedArray's own value is the
    // fallback.
    if (attrs.hasValue(styleableId)) {
      int resourceId = attrs.getResourceId(styleableId, 0);
      if (resourceId != 0) {
        Drawable result = c.b.d.a.a_2.b(context, resourceId);
        if (result != null) {
          return result;
        }
      }
    }

    return attrs.getDrawable(styleableId);
  }

  public static ColorStateList n(
      Context context,
      TypedArray attrs,
      int styleableId) {

    if (attrs.hasValue(styleableId)) {
      int resourceId = attrs.getResourceId(styleableId, 0);
      if (resourceId != 0) {
        ColorStateList result = c.b.d.a.a_2.a(context, resourceId);
        if (result != null) {
          return result;
        }
      }
    }

    return attrs.getColorStateList(styleableId);
  }

  /**
   * Returns null when the attribute is absent or its resource id is 0.
   */
  public static d.e.a.a.s.b_2 t(
      Context context,
      TypedArray attrs,
      int styleableId) {

    if (attrs.hasValue(styleableId)) {
      int resourceId = attrs.getResourceId(styleableId, 0);
      if (resourceId != 0) {
        return new d.e.a.a.s.b_2(context, resourceId);
      }
    }

    return null;
  }

  public static ColorStateList o(
      Context context, g0 attrs, int styleableId) {

    if (attrs.b.hasValue(styleableId)) {
      int resourceId = attrs.b.getResourceId(styleableId, 0);
      if (resourceId != 0) {
        ColorStateList result = c.b.d.a.a_2.a(context, resourceId);
        if (result != null) {
          return result;
        }
      }
    }

    return attrs.c(styleableId);
  }

  public static PorterDuffColorFilter K(
      Drawable drawable,
      ColorStateList tint,
      PorterDuff.Mode tintMode) {
    // There is no filter unless both a tint and a mode are given.
    if (tint == null || tintMode == null) {
      return null;
    }
    // Uses the drawable's current state; a state with no match gives transparent.
    final int color = tint.getColorForState(drawable.getState(), Color.TRANSPARENT);
    return new PorterDuffColorFilter(color, tintMode);
  }

  public static void F(
      View view,
      d.e.a.a.v.h_2 materialShapeDrawable) {
    d.e.a.a.n.a_2 elevationOverlay =
        materialShapeDrawable.d_4.b;
    boolean applyElevationOverlay = elevationOverlay != null && elevationOverlay.a;
    // C() runs only when the parent elevation actually changes.
    if (applyElevationOverlay) {
      float parentElevation = b_2.s(view);
      d.e.a.a.v.h_2.b_2 materialShapeDrawableState = materialShapeDrawable.d_4;
      if (materialShapeDrawableState.n != parentElevation) {
        materialShapeDrawableState.n = parentElevation;
        materialShapeDrawable.C();
      }
    }
  }

  public static void E(View view, float elevation) {
    Drawable originalBackground = view.getBackground();
    if (originalBackground instanceof d.e.a.a.v.h_2) {
      d.e.a.a.v.h_2 materialShapeDrawable = (d.e.a.a.v.h_2) originalBackground;
      d.e.a.a.v.h_2.b_2 materialShapeDrawableState = materialShapeDrawable.d_4;
      if (materialShapeDrawableState.o != elevation) {
        materialShapeDrawableState.o = elevation;
        materialShapeDrawable.C();
      }
    }
  }

  /** Returns the sum of the elevations of all ancestors of this {@link View}. */
  public static float s(View view) {
    // The walk stops at the first parent that is not a View, such as the window's view root.
    float elevation = 0;
    ViewParent viewParent = view.getParent();
    while (viewParent instanceof View) {
      View parentView = (View) viewParent;
      elevation += c.h.j.p.i(parentView);
      viewParent = viewParent.getParent();
    }
    return elevation;
  }

  /** Creates a new corner treatment for the given type; unknown types get the default one. */
  public static d.e.a.a.v.d_2 d(int cornerTreatmentType) {
    switch (cornerTreatmentType) {
      case 0:
        return new d.e.a.a.v.k();
      case 1:
        return new d.e.a.a.v.e_2();
      default:
        return new d.e.a.a.v.k();
    }
  }

  /** Plays all {@code animators} together, padded to the longest delay plus duration. */
  public static void z(AnimatorSet animatorSet,
                       List<Animator> animators) {
    // An empty animator spanning the longest child keeps the set running until all children end.
    long maxDelay = 0;
    int count = animators.size();
    for (int i = 0; i < count; i++) {
      Animator animator = animators.get(i);
      long start = animator.getStartDelay() + animator.getDuration();
      maxDelay = Math.max(maxDelay, start);
    }
    // The placeholder is added at index 0 of the caller's list, so that list must be mutable. Two
    // animators with delay 100 and duration 200, and delay 0 and duration 250, give a placeholder
    // of 300.
    Animator animatorWithMaxDuration = ValueAnimator.ofInt(0, 0);
    animatorWithMaxDuration.setDuration(maxDelay);
    animators.add(0, animatorWithMaxDuration);

    animatorSet.playTogether(animators);
  }

  public static l q(View view) {
    ViewGroup contentView = p(view);
    return contentView == null ? null : new d.e.a.a.q.k(contentView);
  }

  /**
   * A null view gives null.
   */
  public static ViewGroup p(View view) {
    if (view == null) {
      return null;
    }
    View rootView = view.getRootView();

    // The cast assumes the content view is a ViewGroup.
    ViewGroup contentView = (ViewGroup) rootView.findViewById(android.R.id.content);
    if (contentView != null) {
      return contentView;
    }
    // Fall back to the root view unless it is the view itself.
    if (rootView != view && rootView instanceof ViewGroup) {
      return (ViewGroup) rootView;
    }
    return null;
  }

  public static boolean u(View view) {
    AtomicInteger viewIds = c.h.j.p.a;
    return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
  }

  /**
   * Scales the alpha of {@code overlayColor} by {@code alpha} and combines the result with
   * {@code backgroundColor}.
   *
   * @param backgroundColor the color underneath.
   * @param overlayColor the color on top.
   * @param alpha the factor applied to the alpha of {@code overlayColor}
   * @return the blended color
   */
  public static int v(int backgroundColor, int overlayColor, float alpha) {
    // An overlay alpha of 200 with alpha 0.5 becomes 100 before blending.
    overlayColor = c.h.d.a_2.d(overlayColor, Math.round(alpha * (float) Color.alpha(overlayColor)));
    return c.h.d.a_2.b(overlayColor, backgroundColor);
  }

  /** Returns the smallest power of two that is at least {@code value}. */
  public static int D(int value) {
    // Subtraction binds before the shift. 5 gives 1 << 3 = 8, and 8 gives 8. For 0 and 1 the shift
    // is 32 or 0, which Java masks to 0, so the result is 1. Inputs above 2^30 give a negative
    // result.
    return 1 << 32 - Integer.numberOfLeadingZeros(value - 1);
  }

  /** Rethrows the collected errors: a single one as is, several as one composite exception. */
  public static void G(List<? extends Throwable> errors) {
    // A null or empty list does nothing. A lone checked throwable is wrapped in a
    // RuntimeException.
    if (errors != null && !errors.isEmpty()) {
      if (errors.size() != 1) {
        throw new i.o.a_2(errors);
      }
      Throwable error = errors.get(0);
      if (error instanceof RuntimeException) {
        throw (RuntimeException) error;
      }
      if (error instanceof Error) {
        throw (Error) error;
      }
      throw new RuntimeException(error);
    }
  }

  /** Rethrows errors that must not be delivered to an error handler. */
  public static void H(Throwable error) {
    // The listed fatal types are rethrown. Any other error returns normally so the caller can
    // deliver it.
    if (error instanceof i.o.e_2) {
      throw (i.o.e_2) error;
    }
    if (error instanceof i.o.d_2) {
      throw (i.o.d_2) error;
    }
    if (error instanceof i.o.c_2) {
      throw (i.o.c_2) error;
    }
    if (error instanceof VirtualMachineError) {
      throw (VirtualMachineError) error;
    }
    if (error instanceof ThreadDeath) {
      throw (ThreadDeath) error;
    }
    if (error instanceof LinkageError) {
      throw (LinkageError) error;
    }
  }

  public static void I(Throwable error, i.g_2<?> observer) {
    H(error);
    // Runs only for errors that H did not rethrow.
    observer.onError(error);
  }

  public static void J(Throwable error, i.g_2<?> observer, Object value) {
    H(error);
    observer.onError(i.o.f_2.a(error, value));
  }

  public static int L(String message, Throwable error) {
    return Log.w("greenDAO", message, error);
  }

  public static final <T> ArrayList<T> a(T... values) {
    // The result is always a new ArrayList, including for no arguments.
    return values.length == 0 ? new ArrayList<>() : new ArrayList<>(new e.j.a_2(values, true));
  }

  public static void b(boolean condition) {
    if (!condition) {
      throw new IllegalArgumentException();
    }
  }

  /** Creates the reveal animator, combined with a circular reveal on API 21 and above. */
  public static Animator c(d.e.a.a.l.c_2 revealView, float centerX, float centerY, float endRadius) {
    ObjectAnimator animator = ObjectAnimator.ofObject(revealView, d.e.a.a.l.c_2.c_3.a, d.e.a.a.l.c_2.b_2.a,
        new d.e.a.a.l.c_2.e_2[]{new d.e.a.a.l.c_2.e_2(centerX, centerY, endRadius)});
    // createCircularReveal needs API 21; older releases get only the property animator.
    if (Build.VERSION.SDK_INT >= 21) {
      d.e.a.a.l.c_2.e_2 revealInfo = revealView.getRevealInfo();
      if (revealInfo == null) {
        throw new IllegalStateException("Caller must set a non-null RevealInfo before calling this.");
      }
      float startRadius = revealInfo.c;
      // The reveal starts from the radius already in the reveal info.
      Animator circularReveal = ViewAnimationUtils.createCircularReveal((View) revealView, (int) centerX, (int) centerY, startRadius, endRadius);
      AnimatorSet set = new AnimatorSet();
      set.playTogether(animator, circularReveal);
      return set;
    }
    return animator;
  }

  public static final Object e(Throwable error) {
    return new e.d_2(error);
  }

  public static int f(String message) {
    return Log.d("greenDAO", message);
  }

  /** Distance between two points. */
  public static float g(float x1, float y1, float x2, float y2) {
    return (float) Math.hypot(x2 - x1, y2 - y1);
  }

  /** Largest distance from the point to one of the corners of the rectangle. */
  public static float h(float pointX, float pointY, float left, float top, float right, float bottom) {
    float topLeft = g(pointX, pointY, left, top);
    float topRight = g(pointX, pointY, right, top);
    float bottomRight = g(pointX, pointY, right, bottom);
    float bottomLeft = g(pointX, pointY, left, bottom);
    float result = topLeft;
    // When distances are equal, the later corner wins; the returned distance is the same either
    // way.
    if (!(topLeft > topRight) || !(topLeft > bottomRight) || !(topLeft > bottomLeft)) {
      if (topRight > bottomRight && topRight > bottomLeft) {
        result = topRight;
      } else if (bottomRight > bottomLeft) {
        result = bottomRight;
      } else {
        result = bottomLeft;
      }
    }
    return result;
  }

  /** Converts dp to pixels. */
  public static float j(Context context, int dp) {
    // Unit 1 is TypedValue.COMPLEX_UNIT_DIP.
    return TypedValue.applyDimension(1, dp, context.getResources().getDisplayMetrics());
  }

  /** Adds {@code amount}, capping at {@link Long#MAX_VALUE} on overflow; returns the previous value. */
  public static long k(AtomicLong requested, long amount) {
    long current;
    long updated;
    // The loop retries whenever another thread changed the value between get and compareAndSet. A
    // sum that wraps negative is capped, so Long.MAX_VALUE - 1 plus 5 stores Long.MAX_VALUE.
    do {
      current = requested.get();
      updated = current + amount;
      if (updated < 0L) {
        updated = Long.MAX_VALUE;
      }
    } while (!requested.compareAndSet(current, updated));
    return current;
  }

  /** Remainder that is never negative for a positive {@code divisor}. */
  public static final int x(int value, int divisor) {
    // -7 with divisor 3 gives -1 and then 2. A divisor of 0 throws ArithmeticException.
    int remainder = value % divisor;
    return remainder < 0 ? remainder + divisor : remainder;
  }
}
