/*
 * Loads the app list of one category and forwards the result to an AppListSink: the list on
 * success, an error code on failure. The service and sink must be set before loadApps.
 */
package unnamed;

import java.util.List;

public class AppListController {

    AppListService service;
    AppListSink sink;

    public void loadApps(long categoryId, Integer photoSize) {
        // Exactly one of decode or encode runs per request, carrying either the error code or the
        // loaded list.
        service.loadApps(categoryId, photoSize, new Converters.Converter<List<MarketAppSummary>, Integer>() {
            @Override
            public void decode(Integer error) {
                sink.showStatus(error);
            }
            @Override
            public void encode(List<MarketAppSummary> apps) {
                sink.showApps(apps);
            }
        });
    }

    public void setService(AppListService service) {
        this.service = service;
    }

    public void setSink(AppListSink sink) {
        this.sink = sink;
    }
}
