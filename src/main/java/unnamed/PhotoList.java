/*
 * A mutable holder for the photos that PhotoStore keeps between views. getPhotos returns the live
 * list, not a copy.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class PhotoList {

    private List<Photo> photos = new ArrayList<>();

    public PhotoList() { }

    public List<Photo> getPhotos() {
        return photos;
    }

    public void addAll(List<Photo> items) {
        photos.addAll(items);
    }

    public void removePhoto(Photo photo) {
        // Removal is skipped on an empty list, and a photo that is not present leaves the list
        // unchanged.
        if(!isEmpty()) {
            getPhotos().remove(photo);
        }
    }

    public void addPhoto(Photo photo) {
        photos.add(photo);
    }

    public boolean isEmpty() {
        return photos.isEmpty();
    }
}
