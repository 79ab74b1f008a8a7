/*
 * Shows market categories as tabs over a ViewPager, with a progress bar until the first tab list
 * arrives. The uuid survives recreation through saved state and selects an AppSearchPresenter in
 * onViewCreated. The presenter is bound in onResume and unbound by uuid in onDestroyView. Tab data
 * arrives through decode, which hands it to bindTabs.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

public class MarketFragment extends Fragment implements MarketView {

    /**
     * Bundle key for the uuid in saved instance state.
     */
    public static final String UUID = "UUID";
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ProgressBar progressBar;
    /**
     * Identifies this screen's presenter. It is set by setUuid before the fragment is added, or
     * restored from saved state in onCreate.
     */
    String uuid;
    private AppSearchPresenter presenter;
    private AppSearchController listener;

    /**
     * Returns this so the call can be chained after construction.
     */
    public MarketFragment setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public void setListener(AppSearchController listener) {
        this.listener = listener;
    }

    public void bindTabs(MarketTabs tabs) {
        // Builds the pager only once. Calls with no tab list are ignored, and so are calls made
        // while an adapter is already set. The views must already have been found in
        // onViewCreated.
        if (tabs.getTabs() != null && viewPager.getAdapter() == null) {
            MarketPagerAdapter adapter = new MarketPagerAdapter(getChildFragmentManager(), tabs.getTabs());
            viewPager.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // Tab titles come from the adapter's page titles, so the adapter must be set first.
            tabLayout.setupWithViewPager(viewPager);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void encode(Integer args) {
    }

    @Override
    public void decode(Object tabs) {
        // The cast throws ClassCastException for anything other than MarketTabs.
        bindTabs((MarketTabs) tabs);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fails fast unless the host is an AppCompatActivity, rethrowing with the activity's text in the message.
        try {
            AppCompatActivity activity = (AppCompatActivity) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must be AppCompatActivity");
        }
        if (savedInstanceState != null) {
            // Restores the uuid before onViewCreated uses it to look up the presenter.
            uuid = savedInstanceState.getString(UUID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        return inflater.inflate(R.layout.fragment_market, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // presenter is only assigned in onViewCreated, hence the check.
        if (presenter != null) {
            presenter.unbind(uuid);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // presenter was assigned in onViewCreated, which runs before onResume.
        presenter.bind(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the uuid so onCreate can restore it and reach the same presenter after recreation.
        outState.putString(UUID, uuid);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Restoring by uuid lets a recreated fragment reuse the presenter it had before.
        presenter = AppSearchPresenter.restore(uuid);
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        viewPager = (ViewPager) view.findViewById(R.id.pager);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
    }
}
