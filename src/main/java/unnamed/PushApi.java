/*
 * An HTTP GET to GetPushSettings whose body is a ServerSettings.
 */
package unnamed;

public interface PushApi {

    @GET("GetPushSettings")
    Call<ServerSettings> getPushSettings();
}
