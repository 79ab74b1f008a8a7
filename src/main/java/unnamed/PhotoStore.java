/*
 * Keeps the screen's photos in a PhotoList and mirrors each change to the current PhotoManagerView
 * whenever one is attached. Changes are stored even while no view is set, so a view attached later
 * still receives them through publish.
 */
package unnamed;

import java.util.List;

public class PhotoStore implements PhotoListView {

    PhotoManagerView view;
    PhotoList photos = new PhotoList();

    public void publish() {
        if (view != null) {
            view.onResult(photos);
        }
    }

    @Override
    public void onPhotosLoaded(List<Photo> items) {
        photos.addAll(items);
        if (view != null) {
            view.showPhotos(items);
        }
    }

    @Override
    public void onStatus(Integer status) {
    }

    @Override
    public void onPhotoDeleted(Photo photo) {
        photos.removePhoto(photo);
        if (view != null) {
            view.removePhoto(photo);
        }
    }

    @Override
    public void onPhotoUploaded(UploadResult response) {
        // The list entry is built from the id and URL in the upload response.
        Photo p = new Photo();
        p.setPhotoId(response.getPhotoId());
        p.setPhotoUrl(response.getPhotoUrl());
        // a fresh upload waits for moderation
        p.setLevel(-1);
        photos.addPhoto(p);

        // The listener from settings, if one is set, learns of the new photo before the view does.
        PhotoClient.Listener listener = PhotoManagerSettings.INSTANCE.getPhotoListener();
        if(listener != null) {
            listener.onPhotoChanged(p);
        }
        if(view != null) {
            view.addUploadingPhoto(p);
        }
    }

    public void setView(PhotoManagerView view) {
        this.view = view;
    }
}
