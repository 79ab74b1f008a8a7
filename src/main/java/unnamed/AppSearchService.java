/*
 * Asynchronous source of the market category list.
 */
package unnamed;

import java.util.List;

public interface AppSearchService extends Converters {
    void loadResults(Converter<List<MarketCategory>, Integer> callback);
}
