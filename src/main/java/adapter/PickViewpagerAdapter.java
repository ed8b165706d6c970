/*
 * Supplies pick pages to a ViewPager. Positions 0 and 1 each build a PickPreviewFragment for the
 * same URL and hand-picked data, differing only in the boolean second argument. Any other position
 * gets a ToBeDoneFragment.
 */
package adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import data.HandPickedNews;

import fragment.PickPreviewFragment;
import fragment.ToBeDoneFragment;

public class PickViewpagerAdapter extends FragmentPagerAdapter {

    String urlToPick;
    HandPickedNews handPickedNews;
    private boolean isHanpickAvailabe;

    public PickViewpagerAdapter(final FragmentManager fragmentManager, String urlToPick, boolean isHanpickAvailabe, HandPickedNews handPickedNews) {
        super(fragmentManager);
        this.urlToPick = urlToPick;
        this.isHanpickAvailabe = isHanpickAvailabe;
        this.handPickedNews = handPickedNews;
    }

    @Override
    public Fragment getItem(final int position) {
        Fragment fragment;
        switch (position) {
            case 0:
                fragment = PickPreviewFragment.create(urlToPick, true, isHanpickAvailabe, handPickedNews);
                break;
            case 1:
                fragment = PickPreviewFragment.create(urlToPick, false, isHanpickAvailabe, handPickedNews);
                break;
            default:
                fragment = new ToBeDoneFragment();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Only one page is reported, so the pager shows only position 0, titled Pick; the
        // Privately page and the fallback are not reached.
        return 1;
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        // Titles follow the same positions as getItem; any other position falls back to the
        // superclass title.
        return position == 0 ? "Pick" : position == 1 ? "Privately" : super.getPageTitle(position);
    }
}
