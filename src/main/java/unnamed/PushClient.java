package unnamed;

import android.app.Application;

public class PushClient {

    /**
     * Registers a status source that fetches push settings, and stores revision as the session
     * uuid. initialize must run before the source executes, since getApi throws until then.
     */
    public static PushClient create(String revision){

        StatusEventRegistry.INSTANCE.addSource(new StatusEventSource() {
            @Override
            public void execute(final StatusEventSource.ProgressCallback callback) {
                PushApiHolder.INSTANCE.getApi().getPushSettings().a(new aey<ServerSettings>() {
                    @Override
                    public void a(aew<ServerSettings> call, afg<ServerSettings> response) {
                        // A null body reports progress 1, not completion. Only a non-null body is
                        // stored, and the lifecycle tracker starts before completion is reported.
                        if (response.a() == null) {
                            callback.onProgress(1);
                        } else {
                            PushSession.INSTANCE.setSettings(response.a());
                            PushSession.INSTANCE.getLifecycleCallbacks().start();
                            callback.onComplete();
                        }
                    }

                    @Override
                    public void a(aew<ServerSettings> call, Throwable t) {
                        // A failed call also reports progress 1.
                        callback.onProgress(1);
                    }
                });
            }
        });
        PushSession.INSTANCE.setUuid(revision);
        return  new PushClient();
    }

    public void initialize(String baseUrl, String clientName, String clientVersion){
        PushApiHolder.INSTANCE.createApi(baseUrl, clientName, clientVersion);
    }

    public Application.ActivityLifecycleCallbacks getLifecycleCallbacks(){
        return PushSession.INSTANCE.getLifecycleCallbacks();
    }

}
