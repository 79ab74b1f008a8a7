package unnamed;

/**
 * The whole percent of the loading flow that the screen shows.
 */
public class PercentProgress {
    private int percent;

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }
}
