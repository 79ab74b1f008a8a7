/*
 * Forwards a submission to the remote source and routes the answer. Error codes go to the view's
 * onStatus. A response whose saveresult is 1 first stores the gender, name and birth year on the
 * session Device, and onDone then runs for any response.
 */
package unnamed;

public class ProfilePresenter implements ProfileSubmitter {
    ProfileRemoteSource source;
    ProfileCallback view;

    @Override
    public void submit(final String name, final Integer birthYear, final Integer gender) {
        source.submitProfile(name, birthYear, gender, new Converters.Converter<ChangeNameResponse, Integer>() {
            @Override
            public void decode(Integer status) {
                view.onStatus(status);
            }

            @Override
            public void encode(ChangeNameResponse response) {
                if (response.getData().getSaveResult() == 1) {
                    Device device = SessionState.INSTANCE.getDevice();
                    device.setUserGender(gender);
                    device.setUserName(name);
                    // A null year leaves the stored birthday unchanged.
                    if (birthYear != null) {
                        device.setUserBirthday(birthYear.toString());
                    }
                }
                view.onDone();
            }
        });
    }

    public void setSource(ProfileRemoteSource source) {
        this.source = source;
    }

    public void setView(ProfileCallback view) {
        this.view = view;
    }
}
