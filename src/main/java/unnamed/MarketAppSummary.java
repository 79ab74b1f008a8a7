/*
 * The card-sized view of one app, built by Gson for each element of the MarketAppsByCategory list.
 * Fields are filled by reflection from their SerializedName keys, and a missing key leaves id at 0
 * and the strings null.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One market app as a card of a category list.
 */
public class MarketAppSummary {
    @Expose
    @SerializedName("id")
    private long id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("picture_url")
    private String pictureUrl;
    @Expose
    @SerializedName("package_name")
    private String packageName;
    /**
     * Comes under download_count here rather than download_count_text, and is kept as a String.
     */
    @Expose
    @SerializedName("download_count")
    private String downloadCount;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDownloadCount() {
        return downloadCount;
    }
}
