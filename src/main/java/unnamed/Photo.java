/*
 * A Gson data holder for one user photo, holding its id, image URL and level, each mapped to an
 * uphoto_ JSON key through @Expose and @SerializedName.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Photo {
    @Expose
    @SerializedName("uphoto_id")
    private Long photoId;

    @Expose
    @SerializedName("uphoto_url")
    private String photoUrl;

    /**
     * PhotoViewHolder draws level -1 as under moderation and every other value as approved, and
     * PhotoStore gives -1 to each fresh upload.
     */
    @Expose
    @SerializedName("uphoto_level")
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
