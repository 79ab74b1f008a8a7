/*
 * create registers an EnumBinder for ProfileText so that its strings get bound. setMinAge returns
 * this for chaining. init must run before a profile dialog binds, because ProfileConfigurator
 * pulls its API from ProfileApiHolder.
 */
package unnamed;

public class ProfileSdk {

    public static ProfileSdk create() {
        EnumBinderRegistry.INSTANCE.register(new EnumBinder() {
            @Override
            protected Class getEnumClass() {
                return ProfileText.class;
            }
        });
        return new ProfileSdk();
    }

    public ProfileSdk setMinAge(int minAge) {
        AgeRange.INSTANCE.setMinAge(minAge);
        return this;
    }

    public void init(String baseUrl, String appId, String appSecret) {
        ProfileApiHolder.INSTANCE.init(baseUrl, appId, appSecret);
    }
}
