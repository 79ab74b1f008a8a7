package org.apache.market.vip_app_info.gui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

import unnamed.AppDetailFragment;
import unnamed.BaseActivity;
import unnamed.R;

/**
 * The detail screen of one market app, whose id comes in the intent.
 */
public class AppInfoActivity extends BaseActivity {
    private static final String APP_ID = "appId";

    public static void start(Context context, long appId) {
        context.startActivity(new Intent(context, AppInfoActivity.class).putExtra(APP_ID, appId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.app_info_activity);

        // A new uuid for each screen, so that only its own recreation takes back its presenter;
        // after recreation the fragment manager restores the fragment, which keeps its uuid.
        if (savedInstanceState == null) {
            long appId = getIntent().getLongExtra(APP_ID, 0);
            AppDetailFragment fragment = AppDetailFragment.newInstance(appId).withUuid(UUID.randomUUID().toString());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame, fragment, "app")
                    .commit();
        }
    }
}
