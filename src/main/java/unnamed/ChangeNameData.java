package unnamed;

public class ChangeNameData {
    @qk
    @qm(a = "saveresult")
    private Integer saveResult;

    /**
     * Boxed, so callers must handle a null result before unboxing it.
     */
    public Integer getSaveResult() {
        return saveResult;
    }
};
