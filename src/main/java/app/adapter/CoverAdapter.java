package app.adapter;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.diff.ItemDiffCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the items, each through the holder factory registered in factories under its class.
 */
public class CoverAdapter extends ItemBinderAdapter {
    public Map<Type, ViewHolderFactory> factories = new HashMap<>();
    public ItemDiffCallback.DiffListener diffListener;
    public List<?> items = new ArrayList<>();

    // Message 1, sent off the main thread, refreshes the whole list on the main thread.
    public Handler refreshHandler = new Handler(Looper.getMainLooper(), message -> {
        notifyDataSetChanged();
        return true;
    });

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // The view type is the index of the item's class among the registered ones.
    @Override
    public int getItemViewType(int i) {
        return new ArrayList<>(factories.keySet()).indexOf(getItem(i).getClass());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ArrayList<>(factories.values()).get(i).createViewHolder(viewGroup);
    }

    public interface ViewHolderFactory {
        CoverViewHolder createViewHolder(ViewGroup viewGroup);
    }

    public abstract static class CoverViewHolder extends BinderViewHolder {
        public CoverViewHolder(ViewGroup viewGroup, int layoutId) {
            super(viewGroup, layoutId);
        }
    }
}
