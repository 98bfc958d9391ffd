/*
 * Serves pages from the public fragments list and keeps fragmentsByPosition mapped to the fragment
 * instances the pager has currently attached. Callers fill fragments before the pager asks for
 * pages; getCount and getItem read it directly.
 */
package app.ui.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentPagerAdapterBehavior extends FragmentPagerAdapter {
    public final List<Fragment> fragments = new ArrayList<>();
    public final SparseArray<Fragment> fragmentsByPosition = new SparseArray<>();

    public FragmentPagerAdapterBehavior(final FragmentManager manager, final int behavior) {
        super(manager, behavior);
    }

    public FragmentPagerAdapterBehavior(final FragmentManager manager) {
        // Behavior 0 is the library's BEHAVIOR_SET_USER_VISIBLE_HINT mode.
        super(manager, 0);
    }

    // destroys the page
    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        this.fragmentsByPosition.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // The superclass may return a fragment the FragmentManager already holds instead of
        // calling getItem, so the map records that returned instance.
        final Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragmentsByPosition.put(position, fragment);
        return fragment;
    }

    @Override
    public Fragment getItem(final int position) {
        return fragments.get(position);
    }

}
