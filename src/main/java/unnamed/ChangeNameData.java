/*
 * Gson model of the ChangeName result; a saveresult of 1 tells ProfilePresenter that the save
 * succeeded.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChangeNameData {
    @Expose
    @SerializedName("saveresult")
    private Integer saveResult;

    public Integer getSaveResult() {
        return saveResult;
    }
}
