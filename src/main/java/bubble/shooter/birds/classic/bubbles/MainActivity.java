/*
 * Hosts the main screen in one frame container and swaps fragments as the flow advances: an auth
 * fragment on a fresh start, then an update fragment on onComplete or a menu fragment on
 * onCancelled. Picking a market item either opens the profile dialog or starts UPActivity with the
 * user and push settings in its extras, after an interstitial dialog when an ad is ready. Back
 * presses pop pending back-stack entries first and otherwise go to a BackPressHandler that either
 * shows a touch-again hint or really exits. Every resume re-applies immersive full-screen flags.
 */
package bubble.shooter.birds.classic.bubbles;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;

import org.apache.market.vip_market.gui.MarketActivity;

import unnamed.AdDialogFragment;
import unnamed.ApiClient;
import unnamed.AuthFragment;
import unnamed.BackPressHandler;
import unnamed.BackPressListener;
import unnamed.BaseActivity;
import unnamed.ExitMessage;
import unnamed.ForcedAdDialogFragment;
import unnamed.InterstitialAdManager;
import unnamed.MarketItem;
import unnamed.MenuFragment;
import unnamed.MenuRouter;
import unnamed.PhotoManagerFragment;
import unnamed.ProfileDialog;
import unnamed.ProfileRouter;
import unnamed.PushSession;
import unnamed.RegistrationRouter;
import unnamed.TtsManager;
import unnamed.UpdateFragment;

public class MainActivity extends BaseActivity implements MenuRouter, RegistrationRouter, ProfileRouter {
    /**
     * Created in onCreate and consulted by onBackPressed only when the back stack is empty.
     */
    BackPressHandler backPressHandler;

    /**
     * UPActivity.onCreate reads these same extra keys back into ApiClient and PushSession, so a
     * renamed key here must be renamed there too.
     */
    private void openGame(MarketItem item) {
        TtsManager.speak(item.getHeader());

        Intent intent = new Intent(this, UPActivity.class);
        intent.putExtra("app_user_id", ApiClient.userId);
        intent.putExtra("app_user_lvl", ApiClient.userLevel);
        intent.putExtra("settings", PushSession.INSTANCE.getSettings());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("id", item.getId());

        startActivity(intent);
    }

    private void showProfileDialog() {
        new ProfileDialog().setUuid("profile").show(getCompatFragmentManager(), "profile");
    }

    @Override
    public void openItem(final MarketItem item) {
        // The synthetic item with id "profile", which MainApplication appends to the fetched
        // headers, lands here and opens the dialog instead of a game.
        if (item.getId().equals("profile")) {
            showProfileDialog();
        } else if (InterstitialAdManager.INSTANCE.isReady()) {
            // With an ad ready, the game starts only when the ad dialog is dismissed; otherwise it
            // starts at once in the else branch.
            ForcedAdDialogFragment adDialog = ForcedAdDialogFragment.create(true);
            adDialog.setDismissListener(new AdDialogFragment.DismissListener() {
                @Override
                public void onDismiss() {
                    openGame(item);
                }
            });
            adDialog.show(getCompatFragmentManager(), "loadingAd");
        } else {
            openGame(item);
        }
    }
    @Override
    public void onCancelled() {
        // Text-to-speech is initialised again before the menu is shown.
        TtsManager.init(getApplicationContext());

        getCompatFragmentManager().beginTransaction().replace(R.id.frame, new MenuFragment().setUuid("menu"), "menu").commit();
    }

    @Override
    public void onExitRequested() {
        // The activity finishes only after the ad dialog is dismissed, not when exit is requested.
        AdDialogFragment.newInstance(true).setDismissListener(new AdDialogFragment.DismissListener() {
            @Override public void onDismiss() {
                finish();
            }
        }).show(getCompatFragmentManager(), "addLoading");
    }

    @Override
    public void onComplete() {
        getCompatFragmentManager().beginTransaction().replace(R.id.frame, new UpdateFragment().withUuid("update"), "update").commit();
    }

    @Override
    public void openMarket() {
        MarketActivity.start(this);
    }

    @Override
    public void onPhotoClick() {
        new PhotoManagerFragment().setUuid("photo_manager").show(getCompatFragmentManager(), "photo_manager");
    }

    @Override
    public void onBackPressed() {
        // Each back press pops one pending entry; exit handling starts only once the stack is
        // empty.
        if (getFragmentManager().getBackStackEntryCount() > 0)
            getFragmentManager().popBackStack();
        else backPressHandler.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // On recreation the fragment manager restores the current fragment, so replacing it here
        // would reset the flow to auth.
        if (savedInstanceState == null) {
            getCompatFragmentManager().beginTransaction().replace(R.id.frame, new AuthFragment().setUuid("auth"), "auth").commit();
        }

        // A first press only shows the hint; onExit falls through to the default back behaviour,
        // which closes the activity.
        backPressHandler = new BackPressHandler(new BackPressListener() {
            @Override
            public void onExit() {
                MainActivity.super.onBackPressed();
            }
            @Override
            public void onFirstPress() {
                Snackbar.make(findViewById(R.id.frame), ExitMessage.TOUCH_AGAIN_TO_EXIT.getText(), Snackbar.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Immersive full-screen mode
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The sticky immersive flag keeps the navigation and status bars hidden, and the flags
            // are set on every resume rather than once.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }
}
