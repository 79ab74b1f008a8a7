/*
 * Shows one market app's details and drives its install and download buttons. On view creation,
 * the fragment restores or creates an AppDetailPresenter by uuid and binds itself to it. The
 * presenter's updater pushes AppDetailState objects through onUpdate, and onStateChanged turns
 * each state into the logo, texts, progress bar and the right buttons on the UI thread. Button
 * clicks go to the AppActionHandler. The handler answers through onEvent, either opening the
 * install URL or starting a download. On view destruction, the presenter is parked in a registry
 * under the uuid so the load can outlive recreation.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.File;

public class AppDetailFragment extends BaseDialogFragment implements AppDetailScreen {
    private ImageView logo;

    private TextView detailText;
    private TextView teaserText;

    private CollapsingToolbarLayout toolbar;

    private Button startButton;
    private Button downloadButton;
    private TextView downloadCount;
    private ProgressBar installProgress;

    private View loadProgress;

    /**
     * Read from the arguments in onCreate; the presenter uses it for the first detail load.
     */
    private long appId;

    private AppDetailPresenter presenter;
    private AppActionHandler actionHandler;

    /**
     * Key under which the presenter is parked and found again; it is saved in the instance state
     * so a recreated fragment finds the same presenter.
     */
    String uuid;

    /**
     * The app id goes into the arguments Bundle, so it survives fragment recreation, unlike a
     * field.
     */
    public static AppDetailFragment newInstance(long appId) {
        Bundle args = new Bundle();
        args.putLong("appId", appId);
        AppDetailFragment fragment = new AppDetailFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Hides both buttons and the load spinner; the rest of onStateChanged decides which buttons to
     * show again.
     */
    private void bindApp(MarketAppInfo app) {
        logo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Picasso.with(getActivity())
                .load(app.getPictureUrl())
                .error(R.drawable.no_picture)
                .into(logo);

        toolbar.setTitle(app.getTitle());
        teaserText.setText(app.getTeaserText());
        detailText.setText(app.getDetailText());
        downloadCount.setText(app.getDownloadCountText());
        downloadCount.setVisibility(View.VISIBLE);
        loadProgress.setVisibility(View.GONE);
        downloadButton.setVisibility(View.GONE);
        startButton.setVisibility(View.GONE);
    }

    /**
     * Targets the package installer activity by explicit component name. NEW_TASK lets it start as
     * its own task.
     */
    private void openInstaller(String path) {
        Intent intent = new Intent();
        File file = new File(path);
        intent.setDataAndTypeAndNormalize(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(new ComponentName("com.google.android.packageinstaller", "com.android.packageinstaller.PackageInstallerActivity"));
        startActivity(intent);
    }

    /**
     * Clears the icon that showInstallButton may have set on the same button.
     */
    private void showOpenButton(final MarketAppInfo app) {
        startButton.setVisibility(View.VISIBLE);
        startButton.setText(AppInstallStatus.INSTALLED.getLabel());
        startButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An installed app without a launcher activity has no launch intent.
                Intent launch = getActivity().getPackageManager().getLaunchIntentForPackage(app.getPackageName());
                if (launch != null) {
                    startActivity(launch);
                }
            }
        });
    }

    private void showInstallButton(final MarketAppInfo app) {
        startButton.setVisibility(View.VISIBLE);
        startButton.setText(AppInstallStatus.INSTALL_DIRECT.getLabel());
        startButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_playmarket, 0, 0, 0);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionHandler.install(app);
            }
        });
    }

    /**
     * Same package check as in AppCardHolder: a NameNotFoundException means the package is not
     * installed.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = getActivity().getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void showDownloadButton(final MarketAppInfo app) {
        downloadButton.setVisibility(View.VISIBLE);
        downloadButton.setText(AppInstallStatus.DOWNLOAD.getLabel());
        downloadButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_download, 0, 0, 0);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionHandler.requestDownload(app);
            }
        });
    }

    /**
     * Reuses the download button as a cancel button and hides the start button while a download
     * runs.
     */
    private void showCancelButton(final MarketAppInfo app) {
        startButton.setVisibility(View.GONE);
        downloadButton.setText(android.R.string.cancel);
        downloadButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionHandler.cancel();

                // The Handler is created inside a click, so it posts to the main thread; after 100
                // ms, the install and download buttons return and the progress bar hides.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showInstallButton(app);
                        showDownloadButton(app);
                        installProgress.setVisibility(View.GONE);
                    }
                }, 100);
            }
        });

    }

    public long getAppId() {
        return appId;
    }

    public AppDetailFragment withUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public void setActionHandler(AppActionHandler actionHandler) {
        this.actionHandler = actionHandler;
    }

    /**
     * States with no app yet are ignored. The work is posted to the UI thread because updates can
     * come from network and download callbacks.
     */
    public void onStateChanged(final AppDetailState state) {
        if (state.getApp() != null) {
            final MarketAppInfo app = state.getApp();
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The loading flag is cleared after binding, so later updates of the same
                    // state object do not rebind the texts and picture.
                    if (state.isLoading()) {
                        bindApp(app);
                        state.setLoading(false);
                    }

                    // Checked in order: progress from 1 to 100 with no message means downloading,
                    // a message means the file is ready, then installed, then not installed.
                    // Progress 42 with a null message shows the bar at 42 and the cancel button.
                    if (state.getProgress() > 0 && state.getProgress() <= 100 && state.getMessage() == null) {
                        installProgress.setVisibility(View.VISIBLE);
                        installProgress.setProgress(state.getProgress());
                        showCancelButton(app);
                    } else if (state.getMessage() != null) {
                        // The message is the downloaded file path. It is cleared after use so the
                        // next state update does not open the installer again.
                        openInstaller(state.getMessage());
                        state.setMessage(null);
                    } else if (isPackageInstalled(app.getPackageName())) {
                        showOpenButton(app);
                    } else {
                        // Either or both buttons can show, depending on which URLs are non-empty.
                        if (!app.getInstallUrl().isEmpty()) {
                            showInstallButton(app);
                        }
                        if (!app.getDownloadUrl().isEmpty()) {
                            showDownloadButton(app);
                        }
                    }
                }
            });
        }
    }

    /**
     * Action 0 views the install URL. Action 1 downloads into the external storage root and
     * switches to the cancel button at once. Any other code is ignored.
     */
    @Override
    public void onEvent(MarketAppResult result) {
        switch (result.action) {
            case 0:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(result.app.getInstallUrl())));
                break;
            case 1:
                actionHandler.download(result.app, Environment.getExternalStorageDirectory().getAbsolutePath());
                showCancelButton(result.app);
                break;
        }
    }

    @Override
    public void onUpdate(Object outcome) {
        onStateChanged((AppDetailState) outcome);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appId = getArguments().getLong("appId");
        if (savedInstanceState != null) {
            // After recreation, the saved uuid replaces whatever withUuid set, so the presenter
            // lookup uses the original key.
            uuid = savedInstanceState.getString("UUID");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_app_detail, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // presenter is null if the view was never created, because it is only assigned in
        // onViewCreated.
        if (presenter != null) {
            presenter.unbind(uuid);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("UUID", uuid);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        logo = (ImageView) view.findViewById(R.id.logo_img);
        detailText = (TextView) view.findViewById(R.id.detail_text);
        teaserText = (TextView) view.findViewById(R.id.detail_teaser_text);
        toolbar = (CollapsingToolbarLayout) view.findViewById(R.id.collapsing_toolbar);
        startButton = (Button) view.findViewById(R.id.start_app);
        downloadButton = (Button) view.findViewById(R.id.download_app);
        downloadCount = (TextView) view.findViewById(R.id.download_count);
        loadProgress = view.findViewById(R.id.load_progress);
        installProgress = (ProgressBar) view.findViewById(R.id.install_direct_progress);

        // Binding happens here, right after the views are found, because bind immediately pushes
        // state that onStateChanged draws into these views.
        presenter = AppDetailPresenter.restore(uuid);
        presenter.bind(this);
    }
}
