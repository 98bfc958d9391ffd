/*
 * Produces row holders for CoverAdapter that hand all binding to one ItemBinder: createViewHolder
 * passes the parent and layoutId to a new anonymous CoverViewHolder, and that holder's bindData
 * forwards each item and its ItemHolder unchanged to binder.bind.
 */
package app.adapter;

import android.view.ViewGroup;

import app.adapter.holder.ItemHolder;

public class BinderFactory implements CoverAdapter.ViewHolderFactory {
    public final ItemBinder binder;
    public final int layoutId;

    /**
     * The adapter argument is not stored; only the layout and the binder are kept.
     */
    public BinderFactory(CoverAdapter coverAdapter, int layoutId, ItemBinder itemBinder) {
        this.layoutId = layoutId;
        this.binder = itemBinder;
    }

    @Override
    public CoverAdapter.CoverViewHolder createViewHolder(ViewGroup viewGroup) {
        return new CoverAdapter.CoverViewHolder(viewGroup, layoutId) {
            @Override
            public void bindData(Object obj, ItemHolder itemHolder) {
                binder.bind(obj, itemHolder);
            }
        };
    }
}
