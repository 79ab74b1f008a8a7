/*
 * Records the wall-clock time of construction, which Gson serializes as start_timestamp. Two
 * instances are equal only when their millisecond stamps match.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InitialConditions {
    @Expose
    @SerializedName("start_timestamp")
    private final long startTimeMillis;

    public InitialConditions() {
        startTimeMillis = System.currentTimeMillis();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        InitialConditions that = (InitialConditions) o;

        return startTimeMillis == that.startTimeMillis;

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit stamp into 32 bits by XORing its high half into its low half. For
        // example, 2^32 + 5 gives 1 XOR 5 = 4.
        return (int) (startTimeMillis ^ (startTimeMillis >>> 32));
    }

    @Override
    public String toString() {
        return "InitialConditions{" +
                "startTimeMillis=" + startTimeMillis +
                '}';
    }
}
