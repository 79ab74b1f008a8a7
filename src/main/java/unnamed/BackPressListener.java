/*
 * Receives BackPressHandler's outcomes: onFirstPress for a single press, onExit for a quick second
 * press.
 */
package unnamed;

public interface BackPressListener {
    void onExit();

    void onFirstPress();
}
