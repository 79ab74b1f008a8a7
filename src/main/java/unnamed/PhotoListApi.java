/*
 * Declares the paged photo list request; a null argument leaves that query parameter out.
 */
package unnamed;

import java.util.List;

public interface PhotoListApi {

    @GET("GetPhotos")
    Call<List<Photo>> getPhotos(@Query("profile_id") Long profileId, @Query("page") Integer page,
                                @Query("limit") Integer limit, @Query("offset") Integer offset);
}
