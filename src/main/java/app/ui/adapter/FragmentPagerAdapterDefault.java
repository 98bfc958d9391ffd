package app.ui.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import b.l.a.j;
import b.l.a.r;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages come from fragments; fragmentsByPosition holds only the fragments currently instantiated,
 * keyed by position.
 */
public class FragmentPagerAdapterDefault extends r {
    public final List<Fragment> fragments = new ArrayList<>();
    public final SparseArray<Fragment> fragmentsByPosition = new SparseArray<>();

    public FragmentPagerAdapterDefault(final j manager) {
        super(manager, 0);
    }

    // destroys the page; failures are ignored
    @Override
    public void a(final ViewGroup container, final int position, final Object object) {
        // The map entry is dropped before super runs, so it is gone even when the destroy throws.
        try {
            this.fragmentsByPosition.remove(position);
            super.a(container, position, object);
        } catch (final Exception ignore) {
        }
    }

    @Override
    public int c() {
        return fragments.size();
    }

    @Override
    public Object d(final ViewGroup container, final int position) {
        // super may hand back an already existing fragment; the map entry for this position is
        // overwritten either way.
        final Fragment fragment = (Fragment) super.d(container, position);
        fragmentsByPosition.put(position, fragment);
        return fragment;
    }

    @Override
    public Fragment g(final int position) {
        return fragments.get(position);
    }

}
