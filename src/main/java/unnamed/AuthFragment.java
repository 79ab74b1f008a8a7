package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The loading screen: the flow's progress, and what to do when it stops for the network. Its
 * texts are the app's own, since the back end's texts may not have come yet.
 */
public class AuthFragment extends PermissionFragment {
    private ProgressBar progressBar;
    private TextView percentText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.auth_fragment, container, false);
        progressBar = view.findViewById(R.id.progress);
        percentText = view.findViewById(R.id.percent);
        return view;
    }

    @Override
    public void encode(PercentProgress percentProgress) {
        progressBar.setProgress(percentProgress.getPercent());
        percentText.setText(percentProgress.getPercent() + "%");
    }

    /**
     * Steps come through onStep.
     */
    @Override
    public void decode(Integer data) {
    }

    /**
     * No network: the wireless settings, from which coming back restarts the loading, or leaving.
     */
    @Override
    protected void onPermissionNeeded() {
        MessageDialogFragment.newInstanceWithCancel(null, getString(R.string.no_network),
                getString(R.string.wireless_settings), getString(R.string.exit)
        ).setListener(new MessageDialogFragment.Listener() {
            @Override
            public void onOk() {
                openWirelessSettings();
            }

            @Override
            public void onCancel() {
                finishFlow();
            }

            @Override
            public void onNeutral() {
            }
        }).show(getFragmentManager(), "network");
    }

    /**
     * The network is up but the server failed: the flow runs again.
     */
    @Override
    protected void onPermissionGranted() {
        MessageDialogFragment.newInstance(null, getString(R.string.server_error), getString(R.string.retry)
        ).setListener(new MessageDialogFragment.Listener() {
            @Override
            public void onOk() {
                finishFlow();
            }

            @Override
            public void onCancel() {
                finishFlow();
            }

            @Override
            public void onNeutral() {
            }
        }).show(getFragmentManager(), "server");
    }
}
