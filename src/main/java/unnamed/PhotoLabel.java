/*
 * A fixed set of UI labels whose text is assigned at run time through Bindable.setText and read by
 * PhotoManagerFragment.
 */
package unnamed;

public enum PhotoLabel implements Bindable {

    UPLOAD,
    CHOOSE_PHOTO,
    APPROVED,
    MODERATION;

    private String text;

    public String getText() {
        return text;
    }

    @Override
    public void setText(String text) {
        this.text = text;
    }
}
