/*
 * Binds rows that must be BinderViewHolders, or the cast throws: onBindViewHolder takes the item
 * from the subclass's getItem, creates the holder's ViewFinder on first bind and reuses it later,
 * then calls bindData with both.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.holder.ViewFinder;

public abstract class ItemBinderAdapter extends RecyclerView.Adapter {
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        BinderViewHolder binderViewHolder = (BinderViewHolder) viewHolder;
        Object item = getItem(i);
        if (binderViewHolder.viewFinder == null) {
            binderViewHolder.viewFinder = new ViewFinder(binderViewHolder);
        }
        binderViewHolder.bindData(item, binderViewHolder.viewFinder);
    }

    public abstract Object getItem(int i);
}
