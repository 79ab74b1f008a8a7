/*
 * Host callbacks PermissionFragment needs from its context to cancel, restart or complete the
 * flow.
 */
package unnamed;

public interface RegistrationRouter {
    void onCancelled();
    void onRestart();
    void onComplete();
}
