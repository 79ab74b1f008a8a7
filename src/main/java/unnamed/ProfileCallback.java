package unnamed;

/**
 * What ProfilePresenter reports: the profile was saved, or a status code.
 */
public interface ProfileCallback {
    void onDone();

    void onStatus(int status);
}
