package unnamed;

/**
 * Starts the loading flow; PermissionFragment calls it again after each permission answer.
 */
public interface RegistrationPresenter {
    void start();
}
