/*
 * Singleton holding the age bounds, 17 and 99 by default, used to build the year list; ProfileSdk
 * can change only the minimum.
 */
package unnamed;

public enum AgeRange {
    INSTANCE;

    private int minAge = 17;
    private int maxAge = 99;

    public int getMaxAge() {
        return maxAge;
    }

    public void setMinAge(int min) {
        minAge = min;
    }

    public int getMinAge() {
        return minAge;
    }
}
