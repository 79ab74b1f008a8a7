/*
 * View fed by ConfiguratorPresenter: encode takes progress, onStep takes a stage code, and
 * askPermissions asks for permissions.
 */
package unnamed;

interface RegistrationView extends Codec<PercentProgress, Integer> {
    void onStep(Integer step);
    void askPermissions(String[] permissions, boolean needRationale);
}
