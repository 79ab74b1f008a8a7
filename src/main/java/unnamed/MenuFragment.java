/*
 * Shows the menu as a RecyclerView grid of MarketItem tiles and plays looping menu music while
 * resumed. In onViewCreated it finds the list, restores a MenuPresenter by uuid and attaches
 * itself. attach loads the menu straight away, and the data arrives through decode and bindData.
 * Taps go to the hosting activity, obtained as a MenuRouter in onCreate. The uuid is kept in saved
 * state under UUID, so a recreated fragment finds the same presenter.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class MenuFragment extends Fragment implements MenuView{

    RecyclerView recyclerView;
    MenuPresenter presenter;
    MenuModelBinder binder;
    String uuid;
    protected MediaPlayer menuSound;
    private MenuRouter router;

    public MenuFragment setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    /**
     * Any orientation value other than landscape gives one column.
     */
    public RecyclerView.LayoutManager createLayoutManager(int orientation) {
        RecyclerView.LayoutManager layoutManager = null;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Two columns in landscape, one otherwise.
            layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        } else {
            layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        }
        return layoutManager;
    }

    protected void playMenuSound() {
        // A new player is created on each resume and is stopped and released in onPause.
        menuSound = MediaPlayer.create(getActivity(), R.raw.menu_sound);
        menuSound.setLooping(true);
        menuSound.start();
    }

    public void setBinder(MenuModelBinder binder) {
        this.binder = binder;
    }

    /**
     * Skipped when there are no items, which leaves the list empty. Otherwise each call replaces
     * the layout manager and adapter with new ones, and the adapter is sized from the screen's
     * shorter side.
     */
    public void bindData(MenuData data) {
        if (data.getItems() != null) {
            final RecyclerView.LayoutManager layoutManager = createLayoutManager(getResources().getConfiguration().orientation);
            recyclerView.setLayoutManager(layoutManager);
            MenuAdapter adapter = new MenuAdapter(data.getItems(), getScreenMinSize());
            recyclerView.setAdapter(adapter);
            // Clicks are routed to the activity captured in onCreate.
            adapter.setListener(new MenuAdapter.ItemClickListener() {
                @Override
                public void onMarketClick() {
                    router.openMarket();
                }

                @Override
                public void onItemClick(MarketItem item) {
                    router.openItem(item);
                }
            });
        }
    }

    @Override
    public void encode(Integer args) {
    }

    /**
     * Returns the shorter side of the display in pixels in either orientation, so a 1080 by 1920
     * screen gives 1080.
     */
    public int getScreenMinSize() {

        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point screenSize = new Point();
        // getSize reports the usable area, so system decorations can make this smaller than the
        // panel.
        display.getSize(screenSize);
        return Math.min(screenSize.x, screenSize.y);
    }


    @Override
    public void decode(Object data) {
        // Throws ClassCastException for anything other than MenuData.
        bindData((MenuData) data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The activity must implement MenuRouter. Otherwise the cast fails here and is
            // rethrown with the activity's text in the message.
            router = (MenuRouter) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement MenuRouter");

        }
        if (savedInstanceState != null) {
            // Restored before onViewCreated uses it to look up the presenter.
            uuid = savedInstanceState.getString("UUID");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.menu_fragment, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (menuSound != null) {
            menuSound.stop();
            menuSound.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        playMenuSound();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("UUID", uuid);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be found before attach, because attach calls back into decode and bindData, which
        // use recyclerView.
        recyclerView = (RecyclerView) view.findViewById(R.id.menuList);
        // A presenter stored under this uuid is reused; otherwise a new one is made.
        presenter = MenuPresenter.restore(uuid);
        presenter.attach(this);
    }
}
