/*
 * Fetches a page of photos asynchronously through PhotoListApi and reports to a Converter: encode
 * receives the list, and decode receives an error code. The pending Call is held in call while it
 * is in flight and is cleared when either callback runs.
 */
package unnamed;

import java.util.List;

public class PhotoListLoader implements PhotoListSource {

    PhotoListApi api;
    Call call;

    public void setApi(PhotoListApi api) {
        this.api = api;
    }

    @Override
    public void loadPhotos(Long profileId, final Integer page, Integer limit, Integer offset, final Converter<List<Photo>, Integer> callback) {
        call = api.getPhotos(profileId, page, limit, offset);
        call.enqueue(new Callback<List<Photo>>() {
            @Override
            public void onResponse(Call<List<Photo>> call, Response<List<Photo>> response) {
                PhotoListLoader.this.call = null;
                // A response without a body reports code 1, the same code as a NoNetworkException
                // failure; any other failure reports 0.
                if (response.body() == null) {
                    callback.decode(1);
                } else {
                    callback.encode(response.body());
                }
            }

            @Override
            public void onFailure(Call<List<Photo>> call, Throwable t) {
                if (t instanceof NoNetworkException) {
                    callback.decode(1);
                } else {
                    callback.decode(0);
                }
                PhotoListLoader.this.call = null;
            }
        });
    }
}
