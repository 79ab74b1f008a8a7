/*
 * Base dialog fragment that hosts the registration flow and handles permission prompts and their
 * results. When its view is created, it restores or creates the Configurator keyed by uuid and
 * attaches itself; on a first creation it also starts loading. When the view is destroyed, it
 * detaches so the Configurator survives recreation. Stage codes pick the outcome: 1 checks the
 * network, 2 completes and 3 cancels, and the last two clear the Configurator and notify the
 * RegistrationRouter host. Permission and settings results restart loading through
 * presenter.start. The host context must implement RegistrationRouter.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

public abstract class PermissionFragment extends BaseDialogFragment implements RegistrationView {
    /**
     * Request codes: the combined permission request, the location-only request, and one code
     * shared by both settings screens.
     */
    private static final int REQUEST_PERMISSIONS_AUDIT_AND_GEO = 1001;
    private static final int REQUEST_PERMISSIONS_GEO = 1002;
    private static final int REQUEST_WIRELESS_SETTINGS = 1010;
    private String uuid;
    protected RegistrationRouter router;
    protected RegistrationPresenter presenter;
    protected Configurator configurator;
    /**
     * Dialog put off from onRequestPermissionsResult until onResume.
     */
    private Runnable pendingAction;
    /**
     * True only when stage 1 found the network available; finishFlow then restarts through the
     * router instead of finishing the activity.
     */
    private boolean restartFlow;

    protected abstract void onPermissionNeeded();
    protected abstract void onPermissionGranted();

    private void openAppSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
        intent.setData(uri);
        // Uses the settings request code, so coming back from this screen restarts loading in
        // onActivityResult.
        startActivityForResult(intent, REQUEST_WIRELESS_SETTINGS);
    }

    /**
     * Returns this for chaining; a non-empty id must be set before the view is created on first
     * display.
     */
    public PermissionFragment setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public void setPresenter(RegistrationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void encode(PercentProgress percentProgress) {
    }

    @Override
    public void onStep(Integer flag) {
        // Reset on every stage, so only a stage-1 network success leaves it set.
        restartFlow = false;
        switch (flag) {
            case 1:
                NetworkInfo info = new NetworkInfo(getContext());
                // Stage 1: with no network onPermissionNeeded runs; with a network restartFlow is
                // set and onPermissionGranted runs.
                if (!info.isAvailable()) {
                    onPermissionNeeded();
                } else {
                    restartFlow = true;
                    onPermissionGranted();
                }
                break;
            case 2:
                // Clearing and nulling here means a later onDestroyView finds null and parks
                // nothing.
                configurator.clear();
                configurator = null;
                presenter = null;
                router.onComplete();
                break;
            case 3:
                configurator.clear();
                configurator = null;
                presenter = null;
                router.onCancelled();
                break;
        }
    }

    @Override
    public void askPermissions(String[] permissions, boolean needRationale) {
        // The request code depends only on needRationale: true gives the combined code, false the
        // location-only code.
        if (shouldShowRequestPermissionRationale(permissions[0])) {
            requestPermissions(permissions, needRationale ? REQUEST_PERMISSIONS_AUDIT_AND_GEO : REQUEST_PERMISSIONS_GEO);
        } else {
            requestPermissions(permissions, needRationale ? REQUEST_PERMISSIONS_AUDIT_AND_GEO : REQUEST_PERMISSIONS_GEO);
        }
    }

    protected void openWirelessSettings() {
        startActivityForResult(new Intent(Settings.ACTION_WIRELESS_SETTINGS), REQUEST_WIRELESS_SETTINGS);
    }

    protected void proceed() {
        // Needs presenter, which stages 2 and 3 and finishFlow set to null.
        presenter.start();
    }

    /**
     * Tears down the session, then restarts through the host if the last stage found a network, or
     * else closes the activity.
     */
    protected void finishFlow() {
        configurator.clear();
        configurator = null;
        presenter = null;
        if (restartFlow) {
            router.onRestart();
        } else {
            getActivity().finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from either settings screen restarts loading, whatever the result code.
        switch (requestCode) {
            case REQUEST_WIRELESS_SETTINGS:
                proceed();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails attachment at once if the host cannot receive completion, cancel and restart.
        if (context instanceof RegistrationRouter) {
            router = (RegistrationRouter) context;
        } else {
            throw new ClassCastException(context.toString()
                    + " must implement RegistrationRouter");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Brings the id back after recreation so the parked Configurator can be found.
        if (savedInstanceState != null) {
            uuid = savedInstanceState.getString("UUID");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Parks the Configurator unless a final stage already cleared it.
        if (configurator != null) {
            configurator.detach(uuid);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSIONS_AUDIT_AND_GEO:
                boolean granted = true;
                // Every result must be granted; an empty array counts as granted.
                for(int r : grantResults) {
                    granted &= (r == PackageManager.PERMISSION_GRANTED);
                }
                if (granted) {
                    // permission was granted
                    presenter.start();
                } else {
                    // shown on resume, once the fragment can host a dialog again
                    pendingAction = new Runnable() {
                        @Override
                        public void run() {
                            MessageDialogFragment.newInstance(
                                    TextKey.INSUFFICIENT_PERMISSIONS.getText(),
                                    TextKey.ACCESS_MEMORY.getText(),
                                    getResources().getString(android.R.string.ok)
                            ).setListener(new MessageDialogFragment.Listener() {
                                @Override
                                public void onOk() {
                                    openAppSettings();
                                }

                                @Override
                                public void onCancel() {
                                    openAppSettings();
                                }

                                @Override
                                public void onNeutral() {

                                }
                            }).show(getFragmentManager(), "confirm");
                        }
                    };
                }
                break;
            // Location-only request: loading restarts whether or not it was granted, and the
            // address step goes on without a location when its next code 1 comes.
            case REQUEST_PERMISSIONS_GEO:
                boolean geo = true;
                for(int r : grantResults) {
                    geo &= (r == PackageManager.PERMISSION_GRANTED);
                }
                if (geo) {
                    // permission was granted
                    presenter.start();
                } else {
                    presenter.start();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before running, so the action fires once.
        if (pendingAction != null) {
            Runnable action = pendingAction;
            pendingAction = null;
            action.run();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved so onCreate can restore it.
        outState.putString("UUID", uuid);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without an id the Configurator could not be parked or found again.
        if (uuid == null || uuid.isEmpty()) {
            throw new IllegalArgumentException("Configurator UUID is empty");
        }
        configurator = Configurator.restore(uuid);
        configurator.attach(this);
        // On recreation the restored loader is already running and attach replays its state, so
        // loading is not started again.
        if (savedInstanceState == null) {
            presenter.start();
        }
    }
}
