package unnamed;

/**
 * The data field is set only by deserialization; there is no setter.
 */
public class ChangeNameResponse {
    @qk
    @qm(a = "ChangeName")
    private ChangeNameData data;

    public ChangeNameData getData() {
        return data;
    }
}
