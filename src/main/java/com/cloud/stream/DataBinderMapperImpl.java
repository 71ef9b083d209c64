/*
 * Turns an inflated view into the matching binding object for seventeen layouts of this module,
 * and maps layout tag strings back to layout resource ids. A lookup starts in layoutIds, which
 * turns a resource id into a local case number; getDataBinder then checks the root view's tag
 * string and builds the binding class for that case. getLayoutId goes the other way through
 * InnerLayoutIdLookup.sKeys, from tag string to resource id. Both tables and the switch must list
 * the same layouts with the same tag strings, or a layout resolves one way but not the other.
 */
package com.cloud.stream;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.stream.binding.CommonStreamBinding;
import app.stream.binding.CtrlFragmentBinding;
import app.stream.binding.DialogStorageBinding;
import app.stream.binding.DirectionItemBindingImpl;
import app.stream.binding.EditKeyboardBinding;
import app.stream.binding.FrameFragmentBinding;
import app.stream.binding.HotkeyFragmentBindingImpl;
import app.stream.binding.HotkeyItemBindingImpl;
import app.stream.binding.KeyboardEditBinding;
import app.stream.binding.PreviewKeyboardBinding;
import app.stream.binding.RecyclerLayoutBinding;
import app.stream.binding.SettingsBinding;
import app.stream.binding.StorageKeyboardItemBinding;
import app.stream.binding.StreamActivityBinding;
import app.stream.binding.TitleItemBinding;
import app.stream.binding.AddKeyMouseItemBinding;
import app.stream.binding.AddKeyRockerItemBinding;

import cloud.quanerel.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Binding lookup for this module's layouts; layouts it does not know get null or 0, and
 * collectDependencies names the two other mappers that cover the rest.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Resource id to local case number 1 to 17. SparseIntArray.get returns 0 for an absent key,
   * which is why 0 is never used as a case number and getDataBinder tests for a value above 0.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(17);

  static {
    layoutIds.put(R.layout.activity_common_stream, 1);
    layoutIds.put(R.layout.activity_edit_keyboard, 2);
    layoutIds.put(R.layout.activity_preview_keyboard, 3);
    layoutIds.put(R.layout.activity_storage, 4);
    layoutIds.put(R.layout.activity_stream, 5);
    layoutIds.put(R.layout.dialog_edit_keyboard, 6);
    layoutIds.put(R.layout.dialog_preview_keyboard, 7);
    layoutIds.put(R.layout.dialog_storage, 8);
    layoutIds.put(R.layout.fragment_ctrl, 9);
    layoutIds.put(R.layout.fragment_frame, 10);
    layoutIds.put(R.layout.fragment_hot_key, 11);
    layoutIds.put(R.layout.item_add_key_mouse, 12);
    layoutIds.put(R.layout.item_add_key_rocker, 13);
    layoutIds.put(R.layout.item_direction, 14);
    layoutIds.put(R.layout.item_hot_key, 15);
    layoutIds.put(R.layout.item_storage_keyboard, 16);
    layoutIds.put(R.layout.item_stream_float_ball, 17);
  }

  /**
   * Lists the mappers for the base adapters library and the com.cloud.common module, so their
   * layouts can be resolved alongside these; a new list is built on each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.cloud.common.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a single root view. Example: R.layout.fragment_ctrl maps to 9, and a
   * view tagged layout/fragment_ctrl_0 yields a new CtrlFragmentBinding; the same view tagged
   * anything else throws IllegalArgumentException naming the tag it got.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag is rejected outright, since the tag is what
      // confirms the view came from that layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its own layout's _0 tag string. equals is called on the constant,
      // so a tag that is not a String simply fails the match and reaches the throw.
      switch(localizedLayoutId) {
        case  1: {
          if("layout/activity_common_stream_0".equals(tag)) {
            return new CommonStreamBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_common_stream is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/activity_edit_keyboard_0".equals(tag)) {
            return new EditKeyboardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_keyboard is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/activity_preview_keyboard_0".equals(tag)) {
            return new PreviewKeyboardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_preview_keyboard is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/activity_storage_0".equals(tag)) {
            return new RecyclerLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_storage is invalid. Received: " + tag);
        }
        case  5: {
          if("layout/activity_stream_0".equals(tag)) {
            return new StreamActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_stream is invalid. Received: " + tag);
        }
        case  6: {
          if("layout/dialog_edit_keyboard_0".equals(tag)) {
            return new KeyboardEditBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_edit_keyboard is invalid. Received: " + tag);
        }
        case  7: {
          if("layout/dialog_preview_keyboard_0".equals(tag)) {
            return new TitleItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_preview_keyboard is invalid. Received: " + tag);
        }
        case  8: {
          if("layout/dialog_storage_0".equals(tag)) {
            return new DialogStorageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_storage is invalid. Received: " + tag);
        }
        case  9: {
          if("layout/fragment_ctrl_0".equals(tag)) {
            return new CtrlFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ctrl is invalid. Received: " + tag);
        }
        case  10: {
          if("layout/fragment_frame_0".equals(tag)) {
            return new FrameFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_frame is invalid. Received: " + tag);
        }
        case  11: {
          if("layout/fragment_hot_key_0".equals(tag)) {
            return new HotkeyFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_hot_key is invalid. Received: " + tag);
        }
        case  12: {
          if("layout/item_add_key_mouse_0".equals(tag)) {
            return new AddKeyMouseItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_add_key_mouse is invalid. Received: " + tag);
        }
        case  13: {
          if("layout/item_add_key_rocker_0".equals(tag)) {
            return new AddKeyRockerItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_add_key_rocker is invalid. Received: " + tag);
        }
        case  14: {
          if("layout/item_direction_0".equals(tag)) {
            return new DirectionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_direction is invalid. Received: " + tag);
        }
        case  15: {
          if("layout/item_hot_key_0".equals(tag)) {
            return new HotkeyItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_hot_key is invalid. Received: " + tag);
        }
        case  16: {
          if("layout/item_storage_keyboard_0".equals(tag)) {
            return new StorageKeyboardItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_storage_keyboard is invalid. Received: " + tag);
        }
        case  17: {
          if("layout/item_stream_float_ball_0".equals(tag)) {
            return new SettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_stream_float_ball is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in layoutIds; null tells the caller this mapper has no
    // binding for it.
    return null;
  }

  /**
   * Variant for layouts whose root is several views; only views[0] is checked for a tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null before any table lookup, so views[0] is never read out of
    // range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of layoutIds: tag string to layout resource id, for example layout/item_hot_key_0
   * gives R.layout.item_hot_key.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag and a tag not in the table both give 0, the same value SparseIntArray uses for a
    // missing key.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  /**
   * Holds the tag-to-resource table in its own class, so the map is filled by its static block
   * when this class is first initialized, which for the code here is the first getLayoutId call.
   */
  public static class InnerLayoutIdLookup {
    /**
     * Seventeen entries, one per layout in layoutIds; each key is the same string the matching
     * getDataBinder case compares against.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(17);

    static {
      sKeys.put("layout/activity_common_stream_0", R.layout.activity_common_stream);
      sKeys.put("layout/activity_edit_keyboard_0", R.layout.activity_edit_keyboard);
      sKeys.put("layout/activity_preview_keyboard_0", R.layout.activity_preview_keyboard);
      sKeys.put("layout/activity_storage_0", R.layout.activity_storage);
      sKeys.put("layout/activity_stream_0", R.layout.activity_stream);
      sKeys.put("layout/dialog_edit_keyboard_0", R.layout.dialog_edit_keyboard);
      sKeys.put("layout/dialog_preview_keyboard_0", R.layout.dialog_preview_keyboard);
      sKeys.put("layout/dialog_storage_0", R.layout.dialog_storage);
      sKeys.put("layout/fragment_ctrl_0", R.layout.fragment_ctrl);
      sKeys.put("layout/fragment_frame_0", R.layout.fragment_frame);
      sKeys.put("layout/fragment_hot_key_0", R.layout.fragment_hot_key);
      sKeys.put("layout/item_add_key_mouse_0", R.layout.item_add_key_mouse);
      sKeys.put("layout/item_add_key_rocker_0", R.layout.item_add_key_rocker);
      sKeys.put("layout/item_direction_0", R.layout.item_direction);
      sKeys.put("layout/item_hot_key_0", R.layout.item_hot_key);
      sKeys.put("layout/item_storage_keyboard_0", R.layout.item_storage_keyboard);
      sKeys.put("layout/item_stream_float_ball_0", R.layout.item_stream_float_ball);
    }
  }
}
