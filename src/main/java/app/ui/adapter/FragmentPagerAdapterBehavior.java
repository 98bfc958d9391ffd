package app.ui.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import b.l.a.j;
import b.l.a.r;

import java.util.ArrayList;
import java.util.List;

/**
 * This matches FragmentPagerAdapterDefault, but the behavior value is chosen by the caller and
 * destroy errors propagate.
 */
public class FragmentPagerAdapterBehavior extends r {
    public final List<Fragment> fragments = new ArrayList<>();
    public final SparseArray<Fragment> fragmentsByPosition = new SparseArray<>();

    public FragmentPagerAdapterBehavior(final j manager, final int behavior) {
        super(manager, behavior);
    }

    public FragmentPagerAdapterBehavior(final j manager) {
        super(manager, 0);
    }

    // destroys the page
    @Override
    public void a(final ViewGroup container, final int position, final Object object) {
        // The entry is removed first; if super throws, the map no longer lists the page and the
        // exception reaches the caller.
        this.fragmentsByPosition.remove(position);
        super.a(container, position, object);
    }

    @Override
    public int c() {
        return fragments.size();
    }

    @Override
    public Object d(final ViewGroup container, final int position) {
        final Fragment fragment = (Fragment) super.d(container, position);
        fragmentsByPosition.put(position, fragment);
        return fragment;
    }

    @Override
    public Fragment g(final int position) {
        // The position must lie within fragments, whose size is also the page count.
        return fragments.get(position);
    }

}
