/*
 * Row holder whose bindData only casts the item to AbstractItemViewHolder, throwing
 * ClassCastException for any other type, and changes no views.
 */
package app.adapter.placeholder;

import android.view.ViewGroup;

import app.adapter.BinderViewHolder;
import app.adapter.holder.ItemHolder;

public class PlaceholderBinder extends BinderViewHolder {
    @Override
    public void bindData(Object obj, ItemHolder itemHolder) {
        AbstractItemViewHolder item = (AbstractItemViewHolder) obj;
    }

    protected PlaceholderBinder(ViewGroup viewGroup, int layoutId) {
        super(viewGroup, layoutId);
    }
}
