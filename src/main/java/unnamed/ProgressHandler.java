/*
 * Progress source that ConfiguratorPresenter starts, feeds whole percents through advance, and
 * listens to for each step and for completion.
 */
package unnamed;

public interface ProgressHandler {
    void start();
    void advance(int percent);
    void setListener(Listener listener);

    interface Listener {
        void onStep(int percent);
        void onFinished();
    }
}
