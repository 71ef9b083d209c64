/*
 * Shows stored keyboard layouts as grid cards and handles the three actions on each card. Every
 * holder has one click listener that reads the bean bound last in onBind. "Use" makes that bean
 * the current keyboard in the KeyboardManager singleton and posts it on EventBus. "Delete" asks
 * for confirmation, then drops the bean from the list and the database. A tap on the card opens a
 * preview. The selection is compared by reference, so a checkbox is ticked only for the very
 * object held in settings.keyboardList.
 */
package app.stream.keyboard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.store.AppDatabase;
import app.data.store.KeyboardPresets;
import app.base.BaseDialogFragment;
import app.base.BindingAdapter;
import app.stream.binding.ItemStorageKeyboardBinding;
import app.keyboard.builder.KeyboardManager;
import app.remote.control.AppSettings;
import app.preview.PreviewDialogFragment;

import cloud.quanerel.R;

import com.cloud.common.bean.KeyboardListBean;

import org.greenrobot.eventbus.EventBus;

public class KeyboardAdapter extends BindingAdapter{

	/**
	 * Takes the shared KeyboardManager before loading items, because onBind reads
	 * settings.keyboardList for every row.
	 */
	public KeyboardAdapter(Context context){
		super(context);
        settings = KeyboardManager.instance;
		setItems(KeyboardPresets.loadByUseCount());
    }

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
		// viewType is ignored, so every row uses the same layout.
		return new KeyboardViewHolder(parent, R.layout.item_storage_keyboard);
	}

	public class KeyboardViewHolder extends BindingViewHolder<ItemStorageKeyboardBinding>{

		public KeyboardListBean keyboard;

		public View.OnClickListener clickListener = new View.OnClickListener() {
				@Override
				public void onClick(View view){
					// One listener serves the use button, the delete button and the whole card;
					// any other id does nothing.
					int id = view.getId();
					if(id == R.id.use){
						KeyboardListBean storeKeyboardItem = keyboard;
						KeyboardManager settings = getOuter().settings;
						settings.keyboardList = storeKeyboardItem;
						// The chosen bean is posted before it is saved; StorageKeyboardDialog
						// dismisses itself on this event unless the bean's id is 0.
						EventBus.getDefault().post(storeKeyboardItem);
						KeyboardListBean.save(keyboard);
						AppSettings.keyboardEnabled = true;
					}else if(id == R.id.delete){
						BaseDialogFragment dialogFragment = new BaseDialogFragment();
						dialogFragment.setListener(new BaseDialogFragment.ButtonListener() {
								@Override
								public void onConfirm(){
									KeyboardAdapter adapter = getOuter();
									final KeyboardListBean item = keyboard;
									// indexOf finds the row by equals; if the bean is no longer
									// listed (index -1), only the database row is deleted.
									int index = adapter.items.indexOf(item);
									if(index >= 0){
										adapter.items.remove(index);
										adapter.notifyItemRangeRemoved(index, 1);
									}
									AppDatabase.daoSession.getKeyboardListBeanDao().delete(keyboard);
									// Deleting the keyboard in use clears the current selection
									if(keyboard == getOuter().settings.keyboardList){
										KeyboardListBean keyboardListBean = new KeyboardListBean();
										EventBus.getDefault().post(keyboardListBean);
										settings.keyboardList = null;
									}
								}
								
							});
						// Without a fragment (the /stream/storage screen) the dialog goes on the
						// activity.
						dialogFragment.setContent(context.getString(R.string.confirm_delete_key_tips));
						dialogFragment.show(fragmentManager());
					}else if(id == R.id.item){
						PreviewDialogFragment fragment = new PreviewDialogFragment();
						fragment.setListener(new BaseDialogFragment.ButtonListener() {
								@Override
								public void onConfirm(){
									// Reloads the whole list when the preview is confirmed, rather
									// than updating one row.
									setItems(KeyboardPresets.loadByUseCount());
								}
								
							});
						fragment.putArgument("DATA_KEY", keyboard);
						fragment.show(fragmentManager());
					}
				}
			};

		public KeyboardViewHolder(ViewGroup parent, int layoutResID){
			super(parent, layoutResID);
			binding.setClickListener(clickListener);
		}

		@Override
		public void onBind(int position){
			// Keeps the bean on the holder, so later clicks act on the item this holder currently
			// shows.
			KeyboardListBean keyboard = this.keyboard = (KeyboardListBean) getItem(position);
			binding.nameView.setText(keyboard.getName());
			binding.checkBox.setChecked(settings.keyboardList == keyboard);
		}
		
		final FragmentManager fragmentManager(){
			// Inside a dialog fragment, dialogs go to its child manager. Otherwise context is cast
			// to FragmentActivity, so an adapter made without a fragment needs an activity context
			// or the cast fails.
			return KeyboardAdapter.this.fragment != null ? KeyboardAdapter.this.fragment.getChildFragmentManager()
					: ((FragmentActivity) context).getSupportFragmentManager();
		}

		final KeyboardAdapter getOuter(){
			return KeyboardAdapter.this;
		}
    }

	/**
	 * Set by StorageKeyboardDialog; left null when the adapter sits directly in an activity.
	 */
	public Fragment fragment;

    public KeyboardManager settings;

}
