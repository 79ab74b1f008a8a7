package unnamed;

import java.util.List;

public class MarketPagerAdapter extends bm {
    private List<MarketCategory> categories;

    public MarketPagerAdapter(bi fm, List<MarketCategory> categories) {
        super(fm);
        this.categories = categories;
    }


    @Override
    public bd a(int position) {
        // Each page's uuid is the header followed by the category id, e.g. "Games" and 7 give
        // "Games7". Pages differing in header or id get distinct keys.
        return AppListFragment.newInstance(categories.get(position).getCategoryId()).withUuid(categories.get(position).getHeader() + categories.get(position).getCategoryId());
    }

    @Override
    public int b() {
        return categories.size();
    }

    @Override
    public CharSequence c(int position) {
        return categories.get(position).getHeader();
    }
}
