/*
 * RecyclerView adapter that keeps a flat list of items and hands binding to data-binding view
 * holders. onBindViewHolder gives each holder a back reference to this adapter and calls its
 * onBind. Holders then fetch their row through getItem. Subclasses create the holders, and
 * setItems replaces the whole list and refreshes every row.
 */
package app.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BindingAdapter<T extends BindingAdapter .BindingViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<Object> items = new ArrayList<>();

    /**
     * The context argument is not stored.
     */
    public BindingAdapter(Context context) {
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder a subclass creates must be a BindingViewHolder, or this cast fails.
        BindingViewHolder bindingViewHolder=(BindingViewHolder)holder;
        // Set on each bind so getItem reads from the adapter that bound the holder.
        bindingViewHolder.adapter=this;
        bindingViewHolder.onBind(position);
    }

    public static abstract class BindingViewHolder<DataBinding extends ViewDataBinding> extends RecyclerView.ViewHolder {
        public BindingAdapter adapter;
        public Context context;
        public DataBinding binding;

        private BindingViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = (DataBinding) binding;
            context = itemView.getContext();
        }

        public BindingViewHolder(ViewGroup v, int layoutId) {
            // Inflates without attaching to the parent, since RecyclerView attaches row views
            // itself.
            this(DataBindingUtil.inflate(LayoutInflater.from(v.getContext()), layoutId, v, false));
        }

        public void onBind(int position) {

        }

        public Object getItem(int position) {
            // Out-of-range positions, for example -1 or items.size(), return null instead of
            // throwing.
            if (adapter.items != null && position >= 0 && position < adapter.items.size()) {
                return adapter.items.get(position);
            } else {
                return null;
            }

        }

    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, for example position 3 gets type 3.
        return position;
    }

    public void setItems(List list) {
        // Elements are copied into the adapter's own list, so later changes to the caller's list
        // do not show until setItems is called again.
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        // 通知数据已变化
        notifyDataSetChanged();

    }
}
