/*
 * Fills a row's views from one item of type T through an ItemHolder.
 */
package app.adapter;

import app.adapter.holder.ItemHolder;

public interface ItemBinder<T> {
    void bind(T t, ItemHolder itemHolder);
}
