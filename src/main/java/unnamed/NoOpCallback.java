package unnamed;

/**
 * For calls whose outcome nobody waits for.
 */
public class NoOpCallback<T> implements Callback<T> {
    @Override
    public void onResponse(Call<T> call, Response<T> response) {
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
    }
}
