/*
 * Turns a list of MarketCategory into pager pages, one AppListFragment per category, each titled
 * by its header.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class MarketPagerAdapter extends FragmentPagerAdapter {
    private List<MarketCategory> categories;

    public MarketPagerAdapter(FragmentManager fm, List<MarketCategory> categories) {
        super(fm);
        this.categories = categories;
    }


    @Override
    public Fragment getItem(int position) {
        // Each page's uuid joins the header and the category id, so header Games with id 7 gives
        // Games7.
        return AppListFragment.newInstance(categories.get(position).getCategoryId()).withUuid(categories.get(position).getHeader() + categories.get(position).getCategoryId());
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).getHeader();
    }
}
