/*
 * Copies the user id, level and push settings that MainActivity.openGame put in the intent back
 * into ApiClient and PushSession, then applies the push session's lifecycle callbacks.
 */
package bubble.shooter.birds.classic.bubbles;

import android.os.Bundle;

import unnamed.ApiClient;
import unnamed.BasePlayerActivity;
import unnamed.PushSession;
import unnamed.ServerSettings;

public class UPActivity extends BasePlayerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without extras, ApiClient and PushSession keep whatever they already held.
        if (getIntent() != null && getIntent().getExtras() != null) {
            ApiClient.userId = getIntent().getStringExtra("app_user_id");
            ApiClient.userLevel = getIntent().getStringExtra("app_user_lvl");

            ServerSettings settings = (ServerSettings) getIntent().getSerializableExtra("settings");
            PushSession.INSTANCE.setSettings(settings);
            // Applied only after the settings from the intent are in place.
            PushSession.INSTANCE.getLifecycleCallbacks().apply();
        }
    }
}
