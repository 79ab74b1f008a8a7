/*
 * Process-wide values that PhotoClient sets and the photo manager reads: the profile, the photo
 * host's base URL and the listener. Each field starts null and keeps its value until it is set
 * again; nothing here checks them.
 */
package unnamed;

public enum PhotoManagerSettings {
    INSTANCE;

    private Long profileId;
    private String baseUrl;
    private PhotoClient.Listener photoListener;

    public Long getProfileId() {
        return profileId;
    }

    public void setProfileId(Long profileId) {
        this.profileId = profileId;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public PhotoClient.Listener getPhotoListener() {
        return photoListener;
    }

    public void setPhotoListener(PhotoClient.Listener photoListener) {
        this.photoListener = photoListener;
    }
}
