package app.ui.mix;

import androidx.viewpager.widget.ViewPager;

import org.cybetro.sleepsounds.fragment.SoundFragment;

/**
 * Only c reacts: it moves soundFragment's indicator to the selected page i. The other callbacks
 * are left empty.
 */
public class SoundPagerListener implements ViewPager.h_2 {
    public final SoundFragment soundFragment;

    public SoundPagerListener(SoundFragment fragment) {
        soundFragment = fragment;
    }
    @Override
    public void a(int i, float v, int i1) {

    }

    @Override
    public void b(int i) {

    }

    @Override
    public void c(int i) {
        soundFragment.indicatorView.setCurrentPage(i);
    }
}
