/*
 * Connects the photo sources to a PhotoListView. Loading goes through PhotoListSource, while
 * upload and delete go through PhotoRemoteSource, and each success is forwarded to the view. All
 * three collaborators must be set with the setters before any request, because the methods
 * dereference them directly.
 */
package unnamed;

import java.util.List;

public class PhotoListPresenter {

    PhotoListView view;
    PhotoListSource loader;
    PhotoRemoteSource remoteSource;

    public void loadPhotos(Integer page, Integer offset, Integer limit) {
        // Takes the profile id from PhotoManagerSettings and passes the arguments in the source's
        // page, limit, offset order, which differs from this method's page, offset, limit order.
        loader.loadPhotos(PhotoManagerSettings.INSTANCE.getProfileId(), page, limit, offset, new Converters.Converter<List<Photo>, Integer>() {
            @Override
            public void decode(Integer error) {
                view.onStatus(error);
            }

            @Override
            public void encode(List<Photo> photos) {
                view.onPhotosLoaded(photos);
            }
        });
    }

    public void setView(PhotoListView view) {
        this.view = view;
    }

    public void setLoader(PhotoListSource loader) {
        this.loader = loader;
    }

    public void setRemoteSource(PhotoRemoteSource remoteSource) {
        this.remoteSource = remoteSource;
    }

    public void uploadPhoto(byte[] data) {
        remoteSource.uploadPhoto(data, new Converters.Converter<UploadResult, Integer>() {
            @Override
            public void decode(Integer error) {

            }

            @Override
            public void encode(UploadResult value) {
                view.onPhotoUploaded(value);
            }
        });
    }

    public void deletePhoto(Photo photo) {
        remoteSource.deletePhoto(photo, new Converters.Converter<Photo, Integer>() {
            @Override
            public void decode(Integer error) {
                // Error codes from a delete reach the view through onStatus, as they do for
                // loading.
                view.onStatus(error);
            }

            @Override
            public void encode(Photo photo) {
                view.onPhotoDeleted(photo);
            }
        });
    }
}
