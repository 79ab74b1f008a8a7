/*
 * Runs the loading sequence and reports it to a ConfiguratorView. start loads texts, from the
 * server or SessionState. restoreSession then gets the device: cached, fetched by saved user id,
 * or registered. loadAddress tries for a location and sends it as stats, and runPendingTasks runs
 * the outside tasks; each finished step calls updateProgress. Error codes reach the view once
 * through stopWithCode, code 2 from any step is thrown, and a permission need halts the run until
 * start is called again. The cancelled flag stops late results from acting after a stop, a
 * permission request or release.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class SessionLoader implements RegistrationPresenter {
    private ConfiguratorView view;
    private ServerApi serverApi;
    private DeviceInfoProvider deviceInfo;
    /**
     * Set by start to the pending task count plus three fixed steps.
     */
    private int totalSteps;
    private HashSet<String> textKeys;
    /**
     * Tasks still to run; finished ones are removed from this same list object passed in.
     */
    private ArrayList<StatusEventSource> pendingTasks;
    private boolean textsLoaded;
    private boolean dataLoaded;
    /**
     * Not reset by start, so the location permission prompt is made once per loader.
     */
    private boolean retried;
    private boolean addressLoaded;
    private LocationRequester addressRequester;
    private boolean cancelled;

    public SessionLoader(HashSet<String> textKeys, ArrayList<StatusEventSource> pendingTasks) {
        init(textKeys, pendingTasks);
    }

    /**
     * Only the first code after a start reaches the view; later ones are dropped.
     */
    private void stopWithCode(int code) {
        if (!cancelled) {
            view.setStage(code);
            cancelled = true;
        }
    }

    private void loadProfile(DeviceSpec spec) {
        serverApi.fetchProfile(new DeviceRequest(spec), new Converters.Converter<Device, Integer>() {
            @Override
            public void encode(Device device) {
                SessionState.INSTANCE.setDevice(device);
                deviceInfo.applyResponse(device);
                // Code 4 means a newer app version exists; the presenter turns it into stage 2.
                if (device.isNewVersionAvailable()) {
                    stopWithCode(4);
                } else if (!cancelled) {
                    view.showResult(device);
                    dataLoaded = true;
                    updateProgress();
                    loadAddress();
                }
            }

            @Override
            public void decode(Integer code) {
                // 3 means the server does not know the device, so it is registered; 2 throws; any
                // other code stops the run.
                switch (code) {
                    case 2:
                        throw new IllegalArgumentException("Неверные данные пришли вместо логина");
                    case 3:
                        registerDevice(spec);
                        break;
                    default:
                        stopWithCode(code);
                }
            }
        });
    }

    private void registerDevice(DeviceSpec spec) {
        serverApi.sendDeviceInfo(spec, new Converters.Converter<Device, Integer>() {
            @Override
            public void encode(Device device) {
                SessionState.INSTANCE.setDevice(device);
                deviceInfo.applyResponse(device);
                if (!cancelled) {
                    view.showResult(device);
                    dataLoaded = true;
                    updateProgress();
                    loadAddress();
                }
            }

            @Override
            public void decode(Integer code) {
                switch (code) {
                    case 2:
                        throw new IllegalArgumentException("Неверные данные пришли вместо регистрации");
                    default:
                        stopWithCode(code);
                }
            }
        });
    }

    private void restoreSession() {
        // A device already in SessionState skips collection and server calls.
        if (SessionState.INSTANCE.getDevice() == null) {
            deviceInfo.collectInfo(new Converters.Converter<DeviceSpec, Integer>() {
                @Override
                public void encode(DeviceSpec spec) {
                    // A saved, non-empty user id leads to a profile lookup; otherwise the device
                    // registers.
                    if (spec.getAppUserId() != null && !spec.getAppUserId().isEmpty()) {
                        loadProfile(spec);
                    } else {
                        registerDevice(spec);
                    }
                }

                @Override
                public void decode(Integer code) {
                    if (code == 2) {
                        throw new IllegalArgumentException("Локальный гейтвей гонит");
                    } else if (code == 0) {
                        if (!cancelled) {
                            view.requestPermissions(deviceInfo.getPermissions(), true);
                            cancelled = true;
                        }
                    } else {
                        stopWithCode(code);
                    }
                }
            });
        } else {
            if (SessionState.INSTANCE.getDevice().isNewVersionAvailable()) {
                stopWithCode(4);
            } else if (!cancelled) {
                view.showResult(SessionState.INSTANCE.getDevice());
                dataLoaded = true;
                updateProgress();
                loadAddress();
            }
        }
    }

    private void runPendingTasks() {
        // Iterates over a copy because onComplete removes tasks from pendingTasks, possibly while
        // this loop runs.
        ArrayList<StatusEventSource> added = new ArrayList<>();
        added.addAll(pendingTasks);
        for (final StatusEventSource task : added) {
            if (!cancelled) {
                task.execute(new StatusEventSource.ProgressCallback() {
                    @Override
                    public void onProgress(int progress) {
                        // Any code other than 2 stops the run through stopWithCode.
                        switch (progress) {
                            case 2:
                                throw new IllegalArgumentException("Неверные данные для внешнего таска");
                            default:
                                stopWithCode(progress);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (!cancelled) {
                            pendingTasks.remove(task);
                            updateProgress();
                        }
                    }
                });
            }
        }
    }

    private void loadAddress() {
        addressRequester.requestAddress(new Converters.Converter<GeoAddress, Integer>() {
            @Override
            public void decode(Integer code) {
                // The requester is cancelled on every outcome before loading goes on.
                addressRequester.cancel();
                if (code == 1) {
                    // ask for the permissions only once, then continue without the address
                    if (retried) {
                        addressLoaded = true;
                        updateProgress();
                        runPendingTasks();
                    } else {
                        retried = true;
                        // The first code 1 halts the run for a location-only prompt; start is
                        // called again after the answer, and the next code 1 goes on without the
                        // address.
                        view.requestPermissions(addressRequester.getPermissions(), false);
                        cancelled = true;
                    }
                } else {
                    addressLoaded = true;
                    updateProgress();
                    runPendingTasks();
                }
            }

            @Override
            public void encode(GeoAddress address) {
                addressRequester.cancel();
                // Stats are sent without waiting for an answer.
                serverApi.sendStats(address);
                addressLoaded = true;
                updateProgress();
                runPendingTasks();
            }
        });
    }

    // Three fixed steps (texts, device data, address) plus one per pending task.
    private void updateProgress() {
        // Example: two tasks give totalSteps 5; with texts and data done, the address not done and
        // both tasks pending, 5 - 2 - 1 = 2, and 2/5 = 0.4 is shown as 40 percent.
        double v = totalSteps - pendingTasks.size();
        if (!textsLoaded) {
            v -= 1.0;
        }
        if (!dataLoaded) {
            v -= 1.0;
        }
        if (!addressLoaded) {
            v -= 1.0;
        }
        view.setProgress(v / totalSteps);
    }

    @Override
    public void start() {
        textsLoaded = false;
        dataLoaded = false;
        addressLoaded = false;
        view.showLoading();
        // Counted now, so tasks finished in an earlier run no longer count toward the total.
        totalSteps = pendingTasks.size() + 3;
        // Cleared so a restart after a stop or permission request can report again.
        cancelled = false;
        // Texts come from the server only when none are cached and keys were given; otherwise the
        // cached config goes to the view as it is.
        if (SessionState.INSTANCE.getConfig() == null && !textKeys.isEmpty()) {
            serverApi.fetchTexts(textKeys, new Converters.Converter<HashMap<String, String>, Integer>() {
                @Override
                public void encode(HashMap<String, String> map) {
                    SessionState.INSTANCE.setConfig(map);
                    view.saveTexts(map);
                    textsLoaded = true;
                    updateProgress();
                    restoreSession();
                }

                @Override
                public void decode(Integer code) {
                    switch (code) {
                        case 2:
                            throw new IllegalArgumentException("Неверные данные пришли вместо текстов");
                        default:
                            stopWithCode(code);
                    }
                }
            });
        } else {
            view.saveTexts(SessionState.INSTANCE.getConfig());
            textsLoaded = true;
            updateProgress();
            restoreSession();
        }
    }

    public void setServerApi(ServerApi serverApi) {
        this.serverApi = serverApi;
    }

    public void setDeviceInfo(DeviceInfoProvider deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setView(ConfiguratorView view) {
        this.view = view;
    }

    /**
     * Throws when there are no keys and neither texts nor a device is cached, since start would
     * have nothing to load texts from.
     */
    public void init(HashSet<String> textKeys, ArrayList<StatusEventSource> pendingTasks) {
        if (textKeys.isEmpty() && SessionState.INSTANCE.getConfig() == null && SessionState.INSTANCE.getDevice() == null) {
            throw new IllegalArgumentException("Забыл дать тексты на загрузку?");
        }
        this.textKeys = textKeys;
        this.pendingTasks = pendingTasks;
    }

    public void setAddressRequester(LocationRequester addressRequester) {
        this.addressRequester = addressRequester;
    }

    /**
     * Drops the collaborators, so start() must not be called after this. Sets cancelled, so the
     * guarded branches ignore results that come later.
     */
    public void release() {
        cancelled = true;
        view = null;
        serverApi = null;
        deviceInfo = null;
        textKeys = null;
        pendingTasks = null;
    }
}
