/*
 * Holds one app's detail as Gson fills it from the MarketAppInfo call. Each private field is set
 * by reflection from the JSON key in its SerializedName, and only getters are offered, so the rest
 * of the code reads the values but cannot change them. A key absent from the reply leaves its
 * field at its default: 0 for id and null for every string.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One market app in full, as the detail screen shows it.
 */
public class MarketAppInfo {
    @Expose
    @SerializedName("id")
    private long id;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("teaser_text")
    private String teaserText;
    @Expose
    @SerializedName("detail_text")
    private String detailText;
    /**
     * Kept as the text the server sends; nothing here parses it into a number.
     */
    @Expose
    @SerializedName("download_count_text")
    private String downloadCountText;
    @Expose
    @SerializedName("picture_url")
    private String pictureUrl;
    @Expose
    @SerializedName("package_name")
    private String packageName;
    /**
     * The install and download addresses are separate keys, and either may be null when the reply
     * leaves it out.
     */
    @Expose
    @SerializedName("install_url")
    private String installUrl;
    @Expose
    @SerializedName("download_url")
    private String downloadUrl;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTeaserText() {
        return teaserText;
    }

    public String getDetailText() {
        return detailText;
    }

    public String getDownloadCountText() {
        return downloadCountText;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getInstallUrl() {
        return installUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
