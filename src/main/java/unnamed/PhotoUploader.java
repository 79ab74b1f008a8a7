/*
 * Sends delete and upload requests through PhotoApi and turns Retrofit callbacks into Converter
 * calls. A response with a body leads to encode; an empty body leads to decode with 1, and a
 * transport failure leads to decode with 0. An upload posts the image as a multipart part named
 * img with a random UUID file name, together with the profile id as a second part. The latest
 * request is held in call.
 */
package unnamed;

import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PhotoUploader implements PhotoRemoteSource {

    Call call;
    PhotoApi api;

    public void setApi(PhotoApi api) {
        this.api = api;
    }



    @Override
    public void deletePhoto(final Photo photo, final Converters.Converter<Photo, Integer> callback) {
        // On success, encode receives the same Photo that was passed in, not data read from the
        // response.
        call = api.deletePhoto(photo.getPhotoId());
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.body() == null) {
                    callback.decode(1);
                } else {
                    callback.encode(photo);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                callback.decode(0);
            }

        });
    }

    @Override
    public void uploadPhoto(byte[] data, final Converters.Converter<UploadResult, Integer> callback) {

        // Both parts are typed multipart/form-data, and each upload gets a new random file name.
        RequestBody dataBody = RequestBody.create(MediaType.parse("multipart/form-data"), data);
        MultipartBody.Part file = MultipartBody.Part.createFormData("img", UUID.randomUUID().toString() + ".jpeg", dataBody);
        // The profile id from settings is sent as its string form.
        RequestBody dataId = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(PhotoManagerSettings.INSTANCE.getProfileId()));


        call = api.uploadPhoto(dataId, file);
        call.enqueue(new Callback<UploadResult>() {
            @Override
            public void onResponse(Call<UploadResult> call, Response<UploadResult> response) {
                PhotoUploader.this.call = null;
                if (response.body() == null) {
                    callback.decode(1);
                } else {
                    callback.encode(response.body());
                }
            }

            @Override
            public void onFailure(Call<UploadResult> call, Throwable t) {
                t.printStackTrace();
                PhotoUploader.this.call = null;
                // Transport failures on upload report code 0, as on delete.
                callback.decode(0);
            }
        });
    }
}
