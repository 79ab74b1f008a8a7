/*
 * One market entry: Gson maps id, icon URL and header text from JSON. count has no @Expose, so a
 * Gson instance set to require it leaves count at 0. MenuAdapter treats a positive count as a
 * drawable resource id when icon is absent.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MarketItem {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("icon")
    private String icon;
    @Expose
    @SerializedName("header")
    private String header;

    private int count;

    public String getId() {
        return id;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getIcon() {
        return icon;
    }

    public int getCount(){
        return count;
    }

}
