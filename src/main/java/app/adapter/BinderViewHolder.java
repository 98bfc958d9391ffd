package app.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.holder.ItemHolder;

public abstract class BinderViewHolder<D> extends RecyclerView.ViewHolder {
    public ItemHolder viewFinder;
    public SparseArray<View> viewCache;


    /**
     * layoutId is inflated without attaching it; the parent must be non-null
     * because its context is read.
     */
    public BinderViewHolder(ViewGroup viewGroup, int layoutId) {
        super(LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false));
        viewCache = new SparseArray<>();
    }

    public abstract void bindData(D d, ItemHolder itemHolder);
}
