/*
 * Receives the category list or an error code from a category load.
 */
package unnamed;

import java.util.List;

public interface AppSearchSink {
    void showStatus(int error);

    void showResults(List<MarketCategory> results);
}
