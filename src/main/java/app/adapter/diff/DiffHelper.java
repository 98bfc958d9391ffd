/*
 * Declares no members; it only serves as an ItemDiffCallback.DiffListener.
 */
package app.adapter.diff;

public class DiffHelper implements ItemDiffCallback.DiffListener {
}
