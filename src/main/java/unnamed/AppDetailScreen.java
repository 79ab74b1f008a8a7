/*
 * Callbacks through which the detail updater pushes new states and action events to the screen.
 */
package unnamed;

public interface AppDetailScreen {
    void onUpdate(Object outcome);

    void onEvent(MarketAppResult result);
}
