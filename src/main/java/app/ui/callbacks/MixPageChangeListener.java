/*
 * Keeps MixCustomView's page indicator in step with the pager: each newly selected page index goes
 * to indicatorView.setCurrentPage, and scroll callbacks are ignored.
 */
package app.ui.callbacks;

import androidx.viewpager.widget.ViewPager;

import org.cybetro.sleepsounds.activity.MixCustomView;

public class MixPageChangeListener implements ViewPager.OnPageChangeListener {
    public final MixCustomView view;

    public MixPageChangeListener(MixCustomView view) {
        this.view = view;
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public void onPageSelected(int i) {
        view.indicatorView.setCurrentPage(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

}
