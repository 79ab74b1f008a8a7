/*
 * Receives the outcomes of presenter requests; PhotoStore implements it to update its cached
 * photos.
 */
package unnamed;

import java.util.List;

public interface PhotoListView {

    void onPhotosLoaded(List<Photo> photos);
    void onStatus(Integer status);
    void onPhotoUploaded(UploadResult response);
    void onPhotoDeleted(Photo photo);
}
