/*
 * Shows the apps of one category as a staggered grid of cards. The category id comes from the
 * arguments, and the uuid comes from withUuid or the saved instance state. onViewCreated restores
 * the AppListPresenter, and onResume binds it. The presenter's updater then delivers AppListState
 * through onUpdate, and the first non-null list creates the adapter. A card click opens the app
 * through the host activity. onDestroyView parks the presenter under the uuid for the next view.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class AppListFragment extends BaseFragment implements AppListScreen {
    RecyclerView cardList;

    private long categoryId;

    AppListPresenter presenter;
    AppListController controller;

    /**
     * The host activity must implement MarketRouterContract, which onAttach checks.
     */
    MarketRouterContract host;
    /**
     * Key for parking and restoring the presenter across view recreation.
     */
    private String uuid;

    public static AppListFragment newInstance(long categoryId) {
        Bundle arguments = new Bundle();
        arguments.putLong("id", categoryId);

        AppListFragment f = new AppListFragment();
        f.setArguments(arguments);

        return f;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public AppListFragment withUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public RecyclerView.LayoutManager createLayoutManager(int orientation) {
        // A landscape orientation gives three columns; any other value gives two.
        return orientation == Configuration.ORIENTATION_LANDSCAPE ? new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL) : new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    }

    public void setController(AppListController controller) {
       this.controller = controller;
    }

    public void showApps(AppListState state) {
        // Only the first non-null list creates the adapter, and later states leave the existing
        // adapter alone.
        if (state.getApps() != null && cardList.getAdapter() == null) {
            AppCardAdapter adapter = new AppCardAdapter(state.getApps());
            cardList.setAdapter(adapter);
            adapter.setListener(new AppCardAdapter.OnItemClickListener(){

                @Override
                public void onItemClick(MarketAppSummary app) {
                    host.openApp(app);
                }
            });
        }
    }

    @Override
    public void onEvent(Integer error) {
    }

    @Override
    public void onUpdate(Object outcome) {
        showApps((AppListState) outcome);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement the contract fails at once with a
        // ClassCastException.
        if (!(context instanceof MarketRouterContract)) {
            throw new ClassCastException(getActivity().toString() + " must implement MarketRouterContract");
        }
        host = (MarketRouterContract) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The category id is taken from the arguments set by newInstance, so it survives
        // recreation.
        categoryId = getArguments().getLong("id");
        if (savedInstanceState != null) {
            // The saved uuid wins over one set with withUuid, keeping the same registry key across
            // recreation.
            uuid = savedInstanceState.getString("UUID");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_category, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // presenter is null when no view was ever created.
        if (presenter != null) {
            presenter.unbind(uuid);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Binding in onResume runs on every resume; the presenter creates its controller only
        // once, so the list is requested only once.
        presenter.bind(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written before super so it is part of the saved state.
        outState.putString("UUID", uuid);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        cardList = (RecyclerView) view.findViewById(R.id.cardList);
        cardList.setLayoutManager(createLayoutManager(getResources().getConfiguration().orientation));

        // Only restores the presenter here; binding waits for onResume.
        presenter = AppListPresenter.restore(uuid);
    }
}
