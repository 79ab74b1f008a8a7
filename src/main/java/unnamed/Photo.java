package unnamed;

/**
 * Photo record exchanged as JSON under the uphoto_ field names. A level of -1 marks a fresh upload
 * that is still awaiting moderation.
 */
public class Photo {
    @JsonExposed
    @JsonName(value = "uphoto_id")
    private Long photoId;

    @JsonExposed
    @JsonName(value = "uphoto_url")
    private String photoUrl;

    @JsonExposed
    @JsonName(value = "uphoto_level")
    private int level;

    public Long getPhotoId() { return photoId; }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setPhotoId(Long photoId) { this.photoId = photoId; }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getPhotoUrl() { return photoUrl; }

    public int getLevel() { return level; }
}
