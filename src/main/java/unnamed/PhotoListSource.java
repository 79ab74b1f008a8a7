/*
 * An asynchronous contract for loading one page of a profile's photos and reporting through a
 * Converter callback.
 */
package unnamed;

import java.util.List;

public interface PhotoListSource extends Converters {

    void loadPhotos(Long profileId, Integer page, Integer limit, Integer offset, Converter<List<Photo>, Integer> callback);
}
