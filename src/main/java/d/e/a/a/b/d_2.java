/*
 * Animatable float property for a ViewGroup that fades all of its direct children together.
 */
package d.e.a.a.b;

import android.util.Property;
import android.view.ViewGroup;

import cloud.quanerel.R;

public class d_2 extends Property{

  public static final Property<ViewGroup, Float> a = new d_2("childrenAlpha");

  public d_2(String name) {
    super(Float.class, name);
  }

  @Override
  public Object get(Object object) {
    Float alpha = (Float) ((ViewGroup) object).getTag(R.id.mtrl_internal_children_alpha_tag);
    // With no stored tag the alpha reads as 1, fully opaque.
    return alpha != null ? alpha : Float.valueOf(1f);
  }

  @Override
  public void set(Object object, Object value) {
    ViewGroup group = (ViewGroup) object;
    float alpha = (Float) value;
    // The value is kept in a view tag so that get can return it. Only direct children are changed,
    // not deeper descendants.
    group.setTag(R.id.mtrl_internal_children_alpha_tag, alpha);

    for (int i = 0, childCount = group.getChildCount(); i < childCount; i++) {
      group.getChildAt(i).setAlpha(alpha);
    }
  }
}
