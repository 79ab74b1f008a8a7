/*
 * A tag/value pair that Gson reads under the JSON names tag and value; ServerApiClient.fetchTexts
 * folds a list of them into a map from tag to value.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class KeyValue implements Serializable {

    @Expose
    @SerializedName("tag")
    private String tag;
    @Expose
    @SerializedName("value")
    private String value;

    public String getTag() {
        return tag;
    }

    public String getValue() {
        return value;
    }

}
