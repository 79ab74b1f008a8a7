package unnamed;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * The photo host's calls; PhotoManagerConfigurator builds it on PhotoManagerSettings' base URL.
 */
public interface PhotoApi {

    @GET("DeletePhoto")
    Call<ResponseBody> deletePhoto(@Query("uphoto_id") Long photoId);

    @POST("UploadPhoto")
    Call<UploadResult> uploadPhoto(@Part("profile_id") RequestBody profileId, @Part MultipartBody.Part img);
}
