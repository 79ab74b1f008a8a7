/*
 * Keys for the dialog's UI strings. Each text is set through Bindable.setText by the EnumBinder
 * that ProfileSdk.create registers, and getText returns null until then.
 */
package unnamed;

public enum ProfileText implements Bindable {
    UNDER18_LEAVE,
    WARNING_MESSAGE,
    ENTER_BIRTHDAY,
    ENTER,
    WRONG_YEAR,
    LIKE_VOTE,
    LATER,
    YES,
    NO,
    PROFILE,
    NAME,
    YEAR_OF_BIRTH,
    YOU,
    MALE,
    FEMALE,
    UPDATE_INFO,
    SAVE,
    UNKNOWN,
    NAME_IS_REQUIRED;

    private String text;

    public String getText() {
        return text;
    }

    @Override
    public void setText(String text) {
        this.text = text;
    }
}
