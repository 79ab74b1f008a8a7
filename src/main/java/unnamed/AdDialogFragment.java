/*
 * Shows a progress dialog while the interstitial ad plays, and dismisses itself when the ad's
 * callback runs, or at once if no ad is ready. The first resume starts this and the shown flag
 * stops later resumes from repeating it. onDismiss passes the dismissal on to the listener once.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ProgressBar;

/**
 * Waits on screen while the ad shows, then closes. When no ad is ready it closes at once; either
 * way the dismiss listener hears of it.
 */
public class AdDialogFragment extends BaseDialogFragment {
    private DismissListener dismissListener;
    private boolean shown;

    public static AdDialogFragment newInstance(boolean cancelable) {
        return withArguments(new AdDialogFragment(), cancelable);
    }

    /**
     * The cancelable flag is stored in the arguments, where onCreateDialog reads it back. The
     * method is generic so that a subclass gets its own type back.
     */
    static <T extends AdDialogFragment> T withArguments(T fragment, boolean cancelable) {
        Bundle args = new Bundle();
        args.putBoolean("cancelable", cancelable);
        fragment.setArguments(args);
        return fragment;
    }

    public AdDialogFragment setDismissListener(DismissListener listener) {
        dismissListener = listener;
        return this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(getArguments().getBoolean("cancelable"));
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(new ProgressBar(getActivity()));
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume runs again after every pause, and only the first resume shows the ad.
        if (shown) {
            return;
        }
        shown = true;
        if (InterstitialAdManager.INSTANCE.isReady()) {
            InterstitialAdManager.INSTANCE.show(new Runnable() {
                @Override
                public void run() {
                    // This allows state loss because the ad may finish after the host has saved
                    // its state.
                    dismissAllowingStateLoss();
                }
            });
        } else {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
            // Clearing the listener means it hears of the dismissal at most once.
            dismissListener = null;
        }
    }

    public interface DismissListener {
        void onDismiss();
    }
}
