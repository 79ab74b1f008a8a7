package unnamed;

/**
 * Sets up the photo manager for one profile: its photo host, its list API and who hears of a new
 * photo.
 */
public class PhotoClient {

    public interface Listener {
        void onPhotoChanged(Photo photo);
    }

    public static PhotoClient create(long profileId) {
        PhotoManagerSettings.INSTANCE.setProfileId(profileId);
        return new PhotoClient();
    }

    public PhotoClient setListener(Listener listener) {
        PhotoManagerSettings.INSTANCE.setPhotoListener(listener);
        return this;
    }

    public PhotoClient setHost(String host) {
        PhotoManagerSettings.INSTANCE.setBaseUrl(ApiClient.resolve(host));
        return this;
    }

    public void initialize(String baseUrl, String key, String language) {
        PhotoListApiProvider.INSTANCE.createApi(baseUrl, key, language);
    }
}
