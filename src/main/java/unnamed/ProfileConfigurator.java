/*
 * Builds and wires the profile pieces once per uuid: ProfileState as the presenter's callback,
 * ProfileModel as its source, and ProfilePresenter as the dialog's submitter. bind creates each
 * piece only if it is missing, so a configurator taken back from PendingRegistry keeps its
 * presenter and model. release detaches the view and re-registers the configurator under the uuid.
 */
package unnamed;

public class ProfileConfigurator implements PendingRequest<ProfileDialogBase> {
    ProfilePresenter presenter;
    ProfileModel model;
    ProfileState state;

    public static ProfileConfigurator forUuid(String uuid) {
        ProfileConfigurator configurator = (ProfileConfigurator) PendingRegistry.INSTANCE.take(uuid);
        if (configurator == null) configurator = new ProfileConfigurator();
        return configurator;
    }

    public void bind(ProfileDialogBase view) {
        if (state == null) state = new ProfileState();
        state.setView(view);
        state.refresh();

        if (model == null) {
            model = new ProfileModel();
            // This throws if ProfileSdk.init has not run yet.
            model.setApi(ProfileApiHolder.INSTANCE.getApi());
        }

        if (presenter == null) {
            presenter = new ProfilePresenter();
            presenter.setView(state);
            presenter.setSource(model);
        }

        view.setSubmitter(presenter);
    }

    public void release(String uuid) {
        state.setView(null);
        PendingRegistry.INSTANCE.register(uuid, this);
    }
}
