/*
 * Holds a photo id and photo URL that Gson fills from the JSON keys photo_id and photo_url; the
 * getters only read them.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UploadResult {
    @Expose
    @SerializedName("photo_id")
    private Long photoId;
    @Expose
    @SerializedName("photo_url")
    private String photoUrl;

    public Long getPhotoId() {
        return photoId;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
