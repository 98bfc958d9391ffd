/*
 * Serves pages by index from the fragments list and tracks attached instances in
 * fragmentsByPosition, set in instantiateItem and cleared in destroyItem. Its only constructor
 * uses behavior 0, BEHAVIOR_SET_USER_VISIBLE_HINT.
 */
package app.ui.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentPagerAdapterDefault extends FragmentPagerAdapter {
    public final List<Fragment> fragments = new ArrayList<>();
    public final SparseArray<Fragment> fragmentsByPosition = new SparseArray<>();

    public FragmentPagerAdapterDefault(final FragmentManager manager) {
        super(manager, 0);
    }

    // destroys the page; failures are ignored
    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        try {
            // The map entry is removed before the superclass call, so it is gone even if that call
            // throws.
            this.fragmentsByPosition.remove(position);
            super.destroyItem(container, position, object);
        } catch (final Exception ignore) {
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        final Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragmentsByPosition.put(position, fragment);
        return fragment;
    }

    @Override
    public Fragment getItem(final int position) {
        // The superclass calls this only when no fragment exists for the position; an index past
        // the list size throws.
        return fragments.get(position);
    }

}
