/*
 * Gson model of the server reply, holding the ChangeName object under which saveresult sits.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChangeNameResponse {
    @Expose
    @SerializedName("ChangeName")
    private ChangeNameData data;

    public ChangeNameData getData() {
        return data;
    }
}
