/*
 * Callbacks for delivering list state and error codes to the category screen.
 */
package unnamed;

public interface AppListScreen {
    void onUpdate(Object outcome);

    void onEvent(Integer error);
}
