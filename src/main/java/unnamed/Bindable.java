package unnamed;

/**
 * An enum constant whose text comes from the back end, under its name as the tag.
 */
public interface Bindable {
    void setText(String text);
}
