/*
 * Requests the market category list from a service and forwards it to an AppSearchSink: the
 * categories on success, an error code on failure. The service and sink must be set before search.
 */
package unnamed;

import java.util.List;

public class AppSearchController {

    AppSearchService service;
    AppSearchSink sink;

    public void search() {
        // The converter routes the single outcome to either showStatus or showResults.
        service.loadResults(new Converters.Converter<List<MarketCategory>, Integer>() {
            @Override
            public void decode(Integer error) {
                sink.showStatus(error);
            }
            @Override
            public void encode(List<MarketCategory> results) {
                sink.showResults(results);
            }
        });
    }

    public void setService(AppSearchService service) {
        this.service = service;
    }

    public void setSink(AppSearchSink sink) {
        this.sink = sink;
    }
}
