/*
 * Wires push setup into the session. create registers a SessionState listener and records the
 * revision as the session uuid, and initialize builds the PushApi. When the listener runs, it
 * fetches push settings asynchronously, so initialize must have been called by then or getApi
 * throws.
 */
package unnamed;

import android.app.Application;

public class PushClient {

    public static PushClient create(String revision){

        SessionState.INSTANCE.addListener(new StatusEventSource() {
            @Override
            public void execute(final StatusEventSource.ProgressCallback callback) {
                PushApiHolder.INSTANCE.getApi().getPushSettings().enqueue(new Callback<ServerSettings>() {
                    @Override
                    public void onResponse(Call<ServerSettings> call, Response<ServerSettings> response) {
                        // A missing body is reported the same way as a failure, through
                        // onProgress(1). Only when a body is present is it stored, the lifecycle
                        // tracker started and the callback completed.
                        if (response.body() == null) {
                            callback.onProgress(1);
                        } else {
                            PushSession.INSTANCE.setSettings(response.body());
                            PushSession.INSTANCE.getLifecycleCallbacks().start();
                            callback.onComplete();
                        }
                    }

                    @Override
                    public void onFailure(Call<ServerSettings> call, Throwable t) {
                        callback.onProgress(1);
                    }
                });
            }
        });
        // Each create call adds another listener and overwrites the uuid.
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
