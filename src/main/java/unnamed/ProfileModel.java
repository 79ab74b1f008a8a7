/*
 * Sends a profile change through ProfileService and converts the outcome: the parsed
 * ChangeNameResponse goes to encode and every error goes to decode as a code. The codes are 2 for
 * an empty name (no request is made), 1 for an empty body or NoNetworkException, and 0 for any
 * other failure. setApi must be called before submitProfile. The pending call is kept in call and
 * cleared when it completes.
 */
package unnamed;

public class ProfileModel implements ProfileRemoteSource {
    Call<ChangeNameResponse> call;
    ProfileService api;

    @Override
    public void submitProfile(final String name, final Integer year, final Integer gender, final Converter<ChangeNameResponse, Integer> callback) {
       if (name == null || name.isEmpty()) {
           callback.decode(2);
           return;
       }

       call = api.changeName(name, year,gender);
       call.enqueue(new Callback<ChangeNameResponse>() {
            @Override
            public void onResponse(Call<ChangeNameResponse> call, Response<ChangeNameResponse> response) {
                ProfileModel.this.call = null;
                if (response.body() == null) {
                    callback.decode(1);
                } else {
                    callback.encode(response.body());
                }
            }

            @Override
            public void onFailure(Call<ChangeNameResponse> call, Throwable t) {
                if (t instanceof NoNetworkException) {
                    callback.decode(1);
                } else {
                    callback.decode(0);
                }
                ProfileModel.this.call = null;
            }
        });
    }

    public void setApi(ProfileService api) {
        this.api = api;
    }
}
