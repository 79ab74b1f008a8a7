package unnamed;

import java.io.Serializable;

/**
 * One text entry. fetchTexts maps each tag to its value.
 */
public class KeyValue implements Serializable {

    @qk
    @qm(a = "tag")
    private String tag;
    @qk
    @qm(a = "value")
    private String value;

    public String getTag() {
        return tag;
    }

    public String getValue() {
        return value;
    }

}
