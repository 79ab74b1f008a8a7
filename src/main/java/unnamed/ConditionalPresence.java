/*
 * Adds a start timestamp, taken when the object is built, to the inherited level. Gson serializes
 * it under init_conditions.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConditionalPresence extends Presence{
    @Expose
    @SerializedName("init_conditions")
    private InitialConditions initialConditions;

    public ConditionalPresence() {
        // The no-argument form gives level 0.
        setLevel(0);
        initialConditions = new InitialConditions();
    }

    public ConditionalPresence(boolean isInitialized) {
        // true gives level 1 and false gives level 2. Either way a fresh start timestamp is
        // captured.
        setLevel(isInitialized ? 1 : 2);
        initialConditions = new InitialConditions();
    }

    @Override
    public String toString() {
        return "BasePresence{" +
                "level=" + getLevel() +
                ", initialConditions=" + initialConditions +
                '}';
    }


}
