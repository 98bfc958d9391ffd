package app.adapter;

import android.view.ViewGroup;

import app.adapter.holder.ItemHolder;

public class BinderFactory implements CoverAdapter.ViewHolderFactory {
    public final ItemBinder binder;
    public final int viewType;

    /**
     * The adapter argument is not stored; only the view type and the binder are kept.
     */
    public BinderFactory(CoverAdapter coverAdapter, int i, ItemBinder itemBinder) {
        this.viewType = i;
        this.binder = itemBinder;
    }

    @Override
    public CoverAdapter.CoverViewHolder createViewHolder(ViewGroup viewGroup) {
        // Each call builds a new holder, and its bindData hands the item to the one shared binder.
        return new CoverAdapter.CoverViewHolder(viewGroup, viewType) {
            @Override
            public void bindData(Object obj, ItemHolder itemHolder) {
                binder.bind(obj, itemHolder);
            }
        };
    }
}
