/*
 * Declares the back end's endpoints as paths relative to the base URL given to
 * ApiClient.createService, which turns this interface into a service. Every call also gets the
 * key, language and user id query parameters that ApiClient's interceptor adds.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;

/**
 * The back end's device and text calls; ServerApiClient uses it through ApiHolder.
 */
public interface AppApi {

    @GET("GetProfile")
    Call<Device> getProfile(@Query("android_id") String androidId, @Query("app_user_id") String appUserId,
                            @Query("sdk_version") String sdkVersion, @Query("android_version") String androidVersion,
                            @Query("app_version") String appVersion);

    @POST("PostDeviceInfo")
    Call<Device> postDeviceInfo(@FieldMap HashMap<String, String> params);

    @GET("GetTexts")
    Call<List<KeyValue>> getTexts(@Query("tags") String[] tags);

    @POST("PostStats")
    Call<Void> postStats(@Field("country_code") String countryCode, @Field("locality") String locality,
                         @Field("latitude") double latitude, @Field("longitude") double longitude);
}
