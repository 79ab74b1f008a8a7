/*
 * Implemented by the host context to handle taps on the profile photo.
 */
package unnamed;

public interface ProfileRouter {
    void onPhotoClick();
}
