/*
 * Each constant holds one text, unset until setText stores it; getText returns whatever was stored
 * last.
 */
package unnamed;

/**
 * Texts of the loading screens.
 */
public enum TextKey implements Bindable {
    INSUFFICIENT_PERMISSIONS,
    ACCESS_MEMORY;

    private String text;

    public String getText() {
        return text;
    }

    @Override
    public void setText(String text) {
        this.text = text;
    }
}
