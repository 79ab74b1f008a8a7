/*
 * Message keys whose display text is set at runtime through Bindable.setText. The text stays null
 * until then.
 */
package unnamed;

public enum ExitMessage implements Bindable{
    TOUCH_AGAIN_TO_EXIT;

    private String text;

    public String getText() {
        return text;
    }

    @Override
    public void setText(String text) {
        this.text = text;
    }
}
