package unnamed;

import android.arch.lifecycle.Lifecycle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
    public FragmentManager getCompatFragmentManager() {
        return getSupportFragmentManager();
    }

    /**
     * The system calls this while the activity is stopped, and then nothing more happens. A router
     * calls it while the screen is shown, to run the loading flow again: a new instance of this
     * screen starts it from the beginning.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            finish();
            startActivity(getIntent());
        }
    }

    /**
     * Called by the update screen's exit.
     */
    public void onExitRequested() {
        finish();
    }
}
