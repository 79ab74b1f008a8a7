/*
 * Asynchronous source of a category's app summaries.
 */
package unnamed;

import java.util.List;

public interface AppListService extends Converters {
    void loadApps(long categoryId, Integer photoSize, Converter<List<MarketAppSummary>, Integer> callback);
}
