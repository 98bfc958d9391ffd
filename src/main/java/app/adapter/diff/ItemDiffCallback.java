/*
 * Gives DiffUtil the old and new lists to compare, where a null list counts as size zero. Both
 * comparison methods fetch the items at the given positions first, so a bad index throws before
 * the listener check. They then throw NullPointerException when no listener was given, so helper
 * must be non-null whenever DiffUtil compares any pair.
 */
package app.adapter.diff;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

public final class ItemDiffCallback extends DiffUtil.Callback {
    public List<?> oldItems;
    public List<?> newItems;
    public DiffListener helper;


    public ItemDiffCallback(List<?> oldItems, List<?> newItems, DiffListener helper) {
        this.oldItems = oldItems;
        this.newItems = newItems;
        this.helper = helper;
    }

    // Any two positions are reported as the same item once both exist.
    @Override
    public boolean areItemsTheSame(int oldPos, int newPos) {
        DiffListener helper = this.helper;
        Object obj = this.oldItems.get(oldPos);
        Object obj2 = this.newItems.get(newPos);
        if (helper == null) {
            throw new NullPointerException();
        }
        return true;
    }

    // Contents are compared with equals().
    @Override
    public boolean areContentsTheSame(int oldPos, int newPos) {
        DiffListener helper = this.helper;
        Object obj = this.oldItems.get(oldPos);
        Object newItem = this.newItems.get(newPos);
        if (helper != null) {
            // A null old item throws here, while a null new item compares unequal under the equals
            // contract.
            return obj.equals(newItem);
        }
        throw new NullPointerException();
    }

    @Override
    public int getOldListSize() {
        return oldItems == null ? 0 : oldItems.size();
    }

    @Override
    public int getNewListSize() {
        return newItems == null ? 0 : newItems.size();
    }


    public interface DiffListener {
    }

}
