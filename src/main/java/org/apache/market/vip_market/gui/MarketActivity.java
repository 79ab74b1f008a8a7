/*
 * Hosts a single market fragment and, through its router callback, opens an app's details screen
 * when one is picked.
 */
package org.apache.market.vip_market.gui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.apache.market.vip_app_info.gui.AppInfoActivity;

import unnamed.BaseActivity;
import unnamed.MarketFragment;
import unnamed.MarketAppSummary;
import unnamed.MarketRouterContract;
import unnamed.R;

public class MarketActivity extends BaseActivity implements MarketRouterContract {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MarketActivity.class));
    }

    @Override
    public void openApp(MarketAppSummary app) {
        // Only the app's id is passed on, and the details screen is started on top of this
        // activity.
        AppInfoActivity.start(this, app.getId());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment is placed in R.id.frame, so this layout must contain a container with that
        // id.
        setContentView(R.layout.app_info_activity);

        // On re-creation the fragment manager restores the fragment by itself, so adding it again
        // here would stack a second copy.
        if (savedInstanceState == null) {
            MarketFragment fragment = new MarketFragment().setUuid("market");
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame, fragment, "market")
                    .commit();
        }
    }

}
