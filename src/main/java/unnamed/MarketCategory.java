package unnamed;

/**
 * There are no setters; the fields are filled only by deserialization.
 */
public class MarketCategory {

    @qk
    @qm(a = "category_id")
    private long categoryId;
    @qk
    @qm(a = "header")
    private String header;

    public long getCategoryId() {
        return categoryId;
    }

    public String getHeader() {
        return header;
    }
}
