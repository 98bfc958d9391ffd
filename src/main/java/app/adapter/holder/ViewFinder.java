package app.adapter.holder;

import android.view.View;

import app.adapter.BinderViewHolder;

public class ViewFinder implements ItemHolder<ViewFinder>{
    public BinderViewHolder holder;

    public ViewFinder(BinderViewHolder holder) {
        this.holder = holder;
    }

    // Looks the view up once and keeps it in the holder's cache.
    public final <T extends View> T findView(int i) {
        // A cached null looks the same as a miss, so an id that is not in the layout is searched
        // again on every call.
        View view = (View) holder.viewCache.get(i);
        if (view != null) {
            return (T) view;
        }
        View findViewById = holder.itemView.findViewById(i);
        holder.viewCache.put(i, findViewById);
        return (T) findViewById;
    }
}
