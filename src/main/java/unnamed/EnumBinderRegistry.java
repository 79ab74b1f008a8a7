/*
 * Collects the registered binders and turns their enums' constant names into the set of tags to
 * request. It then writes each returned text back into the constant of the same name.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * The enums whose texts the loading flow fetches; each constant's tag is its name.
 */
public enum EnumBinderRegistry {
    INSTANCE;

    private final ArrayList<EnumBinder> binders = new ArrayList<>();

    public void register(EnumBinder binder) {
        binders.add(binder);
    }

    public HashSet<String> getTextKeys() {
        // Because the keys form a set, a name shared by two enums is requested only once.
        HashSet<String> keys = new HashSet<>();
        for (EnumBinder binder : binders) {
            for (Object constant : binder.getEnumClass().getEnumConstants()) {
                keys.add(((Enum<?>) constant).name());
            }
        }
        return keys;
    }

    public void setTexts(HashMap<String, String> texts) {
        for (EnumBinder binder : binders) {
            // A constant whose name has no returned text is given null.
            for (Object constant : binder.getEnumClass().getEnumConstants()) {
                ((Bindable) constant).setText(texts.get(((Enum<?>) constant).name()));
            }
        }
    }
}
