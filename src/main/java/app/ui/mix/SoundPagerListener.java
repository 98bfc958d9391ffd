package app.ui.mix;

import androidx.viewpager.widget.ViewPager;

import org.cybetro.sleepsounds.fragment.SoundFragment;

/**
 * Only onPageSelected reacts: it moves soundFragment's indicator to the selected page i. The
 * other callbacks are left empty.
 */
public class SoundPagerListener implements ViewPager.OnPageChangeListener {
    public final SoundFragment soundFragment;

    public SoundPagerListener(SoundFragment fragment) {
        soundFragment = fragment;
    }
    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPageSelected(int i) {
        soundFragment.indicatorView.setCurrentPage(i);
    }
}
