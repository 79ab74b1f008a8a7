/*
 * Read-only market category with an id and a header, filled only by Gson from the category_id and
 * header JSON keys.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MarketCategory {

    @Expose
    @SerializedName("category_id")
    private long categoryId;
    @Expose
    @SerializedName("header")
    private String header;

    public long getCategoryId() {
        return categoryId;
    }

    public String getHeader() {
        return header;
    }
}
