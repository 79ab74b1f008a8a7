/*
 * Callback state on the view side that keeps a ProfileData copied from the session Device and
 * pushes it to the attached ProfileView. refresh fills the data and encodes it into the view;
 * onDone refills it after a save and closes the view. The view is null after release, so both
 * methods check for it.
 */
package unnamed;

public class ProfileState implements ProfileCallback {
    ProfileView view;

    ProfileData profile = new ProfileData();

    private void fillProfile() {
        Device device = SessionState.INSTANCE.getDevice();
        profile.setName(device.getUserName());
        profile.setGender(device.getUserGender());
        profile.setBirthYear(device.getUserBirthday());
        profile.setPhotoUrl(device.getUserAva());
    }

    @Override
    public void onDone() {
        fillProfile();
        if (view != null) view.close();
    }

    @Override
    public void onStatus(int data) {

    }

    public void setView(ProfileView view) {
        this.view = view;
    }

    public void refresh() {
        fillProfile();
        if (view != null) view.encode(profile);
    }
}
