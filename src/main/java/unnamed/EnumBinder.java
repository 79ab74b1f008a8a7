package unnamed;

/**
 * Names an enum of Bindable constants whose texts are loaded.
 */
public abstract class EnumBinder {
    protected abstract Class getEnumClass();
}
