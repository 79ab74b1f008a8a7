/*
 * Turns SessionLoader's view callbacks into calls on a RegistrationView that may detach and
 * reattach. Progress fractions go to a ProgressHandler, whose listener writes each percent into
 * one reused PercentProgress and emits stage 3 when it finishes. Stage codes from setStage are
 * translated before they reach the view. With no view attached, the last stage waits in
 * pendingState and the last progress in result until flushPending replays them. setProgressBar
 * must be called before showLoading, setProgress, setStage or requestPermissions.
 */
package unnamed;

import java.util.HashMap;

public class ConfiguratorPresenter implements ConfiguratorView {
    private RegistrationView registrationView;
    private ProgressHandler progressBar;
    private PercentProgress result = new PercentProgress();
    /**
     * Stage waiting for a view; null means nothing is pending.
     */
    private Integer pendingState = null;

    @Override
    public void showLoading() {
        // SessionLoader.start calls this first, so each run's bar reports to this listener.
        progressBar.setListener(new ProgressHandler.Listener() {
            @Override
            public void onFinished() {
                // Finishing always yields stage 3, delivered at once or kept for flushPending when
                // no view is attached.
                pendingState = 3;
                if (registrationView != null) {
                    registrationView.onStep(pendingState);
                    pendingState = null;
                }
            }

            @Override
            public void onStep(int percent) {
                result.setPercent(percent);
                if (registrationView != null) {
                    registrationView.encode(result);
                }
            }
        });
    }

    @Override
    public void setProgress(double percent) {
        // Fraction to whole percent, truncated: 0.4 gives 40, 0.666 gives 66.
        progressBar.advance((int) (100.0 * percent));
    }

    @Override
    public void setStage(int step) {
        progressBar.start();
        // Only codes 1 and 4 set a stage (1 stays 1, 4 becomes 2); any other code leaves
        // pendingState as it was, so an older undelivered stage can be delivered here instead.
        switch (step) {
            case 1:
                pendingState = 1;
                break;
            case 4:
                pendingState = 2;
                break;
        }
        if (registrationView != null && pendingState != null) {
            registrationView.onStep(pendingState);
            pendingState = null;
        }
    }

    @Override
    public void showResult(Device device) {
    }

    public void setProgressBar(ProgressHandler bar) {
        progressBar = bar;
    }

    public void setView(RegistrationView view) {
        registrationView = view;
    }

    @Override
    public void saveTexts(HashMap<String, String> texts) {
        EnumBinderRegistry.INSTANCE.setTexts(texts);
    }

    @Override
    public void requestPermissions(String[] permissions, boolean continueLoad) {
        progressBar.start();
        if (registrationView != null) {
            registrationView.askPermissions(permissions, continueLoad);
        }
    }

    /**
     * Afterwards any call that uses progressBar fails with a NullPointerException.
     */
    public void release() {
        progressBar = null;
        registrationView = null;
    }

    // Re-delivers the last progress and any undelivered state to a newly attached view.
    public void flushPending() {
        if (registrationView != null) {
            registrationView.encode(result);
            if (pendingState != null) {
                registrationView.onStep(pendingState);
            }
        }
    }
}
