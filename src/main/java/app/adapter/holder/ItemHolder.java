package app.adapter.holder;

/**
 * What a binder is handed to reach one item's views; ViewFinder implements it. It declares no
 * methods, so binders cast it to the finder they need.
 */
public interface ItemHolder<T> {
}
