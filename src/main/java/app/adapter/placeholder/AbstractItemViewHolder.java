/*
 * Scroll listener with no overrides, so every scroll callback does nothing.
 */
package app.adapter.placeholder;

import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractItemViewHolder extends RecyclerView.OnScrollListener {
}
