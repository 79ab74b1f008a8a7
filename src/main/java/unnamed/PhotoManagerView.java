/*
 * The callbacks through which PhotoStore updates the dialog: cache replay, new pages, removals,
 * uploads and status codes.
 */
package unnamed;

import java.util.List;

public interface PhotoManagerView {
    void onResult(PhotoList data);
    void onStatus(Integer status);

    void showPhotos(List<Photo> items);
    void removePhoto(Photo photo);
    void addUploadingPhoto(Photo photo);
}
