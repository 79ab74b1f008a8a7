/*
 * Process-wide list of market header items. The list is created on the first addHeader, so
 * getHeaders returns null until something is added or set. setHeaders replaces the list by
 * reference.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public enum MarketHeaderStore {
    INSTANCE;

    public List<MarketItem> headers;

    public List<MarketItem> getHeaders() {
        return headers;
    }

    public void addHeader(MarketItem item) {
        if (headers == null) {
            headers = new ArrayList<>();
        }
        headers.add(item);
    }

    public void setHeaders(List<MarketItem> headers) {
        this.headers = headers;
    }
}
