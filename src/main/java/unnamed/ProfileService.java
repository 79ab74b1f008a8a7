package unnamed;

public interface ProfileService {
    /**
     * Birthday and gender are boxed, so callers may pass null.
     */
    @afs(a = "ChangeName")
    aew<ChangeNameResponse> changeName(
        @agg(a = "new_name") String n,
        @agg(a = "birthday") Integer y,
        @agg(a = "gender") Integer g
    );
}
