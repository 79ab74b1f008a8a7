/*
 * Receives the form input from ProfileDialog; ProfilePresenter implements it to start the save.
 */
package unnamed;

public interface ProfileSubmitter {
    void submit(String name, Integer birthYear, Integer gender);
}
