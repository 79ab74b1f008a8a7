/*
 * Declares the GET ChangeName request, which carries the new name, birth year and gender as query
 * parameters.
 */
package unnamed;

public interface ProfileService {
    @GET("ChangeName")
    Call<ChangeNameResponse> changeName(
        @Query("new_name") String name,
        @Query("birthday") Integer birthday,
        @Query("gender") Integer gender
    );
}
