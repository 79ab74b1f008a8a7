/*
 * An HTTP GET to the relative path GameHeaders whose body is a list of MarketItem.
 */
package unnamed;

import java.util.List;

public interface MarketService {

    @GET("GameHeaders")
    Call<List<MarketItem>> getGameHeaders();

}
