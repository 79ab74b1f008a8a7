/*
 * Callbacks SessionLoader uses to report loading, fractional progress, stage codes, results,
 * fetched texts and permission requests.
 */
package unnamed;

import java.util.HashMap;

public interface ConfiguratorView {
    void showLoading();
    void setProgress(double percent);
    void setStage(int step);
    void showResult(Device device);
    void saveTexts(HashMap<String, String> texts);
    void requestPermissions(String[] permissions, boolean continueLoad);
}
