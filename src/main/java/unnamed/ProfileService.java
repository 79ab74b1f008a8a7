package unnamed;

public interface ProfileService {
    /**
     * Birthday and gender are boxed, so callers may pass null.
     */
    @GET("ChangeName")
    Call<ChangeNameResponse> changeName(
        @Query("new_name") String n,
        @Query("birthday") Integer y,
        @Query("gender") Integer g
    );
}
