package app.stream.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import cloud.quanerel.R;

import com.cloud.stream.BR;

public class RecyclerLayoutBinding extends RecyclerPanelBinding {

  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Only the RecyclerView is found by id, at slot 3, the last of the 4 slots. Slots 0 to 2 come
    // from binding tags.
    sViewsWithIds.put(R.id.recycler_view, 3);
  }

  public final LinearLayout rootLayout;

  public RecyclerClickForwarder mClickForwarder;

  /**
   * 0x1 means the listener changed and 0x2 means a full rebind. invalidateAll() in the constructor leaves 0x2,
   * so the first executeBindings() attaches the listener.
   */
  public long mDirtyFlags = -1;

  public RecyclerLayoutBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  // views are mapped once and handed to the constructor below
  private RecyclerLayoutBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[2], (RecyclerView) bindings[3],
        (ImageView) bindings[1]);
    this.titleView.setTag(null);
    // rootLayout is final in this class, so it is assigned here after super() instead of being
    // passed up.
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.iconView.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // The flags are snapshotted and cleared under the lock, so a listener set during this pass is
    // kept for the next one.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    View.OnClickListener clickListenerVal = this.clickListener;
    RecyclerClickForwarder recyclerViewsViewsPresenterPanelPresenterRecyclerPanelOnClickListenerAndroidViewViewOnClickListener =
        null;

    // A null listener leaves the forwarder local null, so the title and icon lose their click
    // listeners. The RecyclerView never gets one.
    if ((dirtyFlags & 0x3L) != 0) {

      if (clickListenerVal != null) {
        // read from field value to a local variable so we don't get different values on null check and usage
        recyclerViewsViewsPresenterPanelPresenterRecyclerPanelOnClickListenerAndroidViewViewOnClickListener =
            mClickForwarder;
        // The single forwarder is reused; only its target is replaced.
        if (recyclerViewsViewsPresenterPanelPresenterRecyclerPanelOnClickListenerAndroidViewViewOnClickListener ==
            null) {
          recyclerViewsViewsPresenterPanelPresenterRecyclerPanelOnClickListenerAndroidViewViewOnClickListener =
              new RecyclerClickForwarder();
          mClickForwarder =
              recyclerViewsViewsPresenterPanelPresenterRecyclerPanelOnClickListenerAndroidViewViewOnClickListener;
        }
        recyclerViewsViewsPresenterPanelPresenterRecyclerPanelOnClickListenerAndroidViewViewOnClickListener
            .clickListener = clickListenerVal;
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      this.titleView.setOnClickListener(
          recyclerViewsViewsPresenterPanelPresenterRecyclerPanelOnClickListenerAndroidViewViewOnClickListener);
      this.iconView.setOnClickListener(
          recyclerViewsViewsPresenterPanelPresenterRecyclerPanelOnClickListenerAndroidViewViewOnClickListener);
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // A full rebind overwrites any pending bits, because 0x2 alone already makes executeBindings() apply the
      // listener.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public void setClickListener(View.OnClickListener clickListener) {
    this.clickListener = clickListener;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.clickListener);
    requestRebind();
  }

  /**
   * Stable listener on the title and icon. executeBindings() sets its target before attaching it.
   */
  public static class RecyclerClickForwarder implements android.view.View.OnClickListener {
    public View.OnClickListener clickListener;

    @Override
    public void onClick(View arg0) {
      this.clickListener.onClick(arg0);
    }
  }
}
