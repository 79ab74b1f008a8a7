/*
 * A serializable level value, stored by Gson under level. Equality needs the same runtime class
 * and the same level, so a Presence never equals a ConditionalPresence. Two ConditionalPresence
 * objects with the same level are equal whatever their InitialConditions, since that class adds no
 * equals of its own. hashCode is the level itself.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class Presence implements Serializable{

    @Expose
    @SerializedName("level")
    private int level;

    public Presence() {
    }

    public Presence(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Presence presence = (Presence) o;

        return level == presence.level;

    }

    @Override
    public int hashCode() {
        return level;
    }

    @Override
    public String toString() {
        return "Presence{" +
                "level=" + level +
                '}';
    }
}
