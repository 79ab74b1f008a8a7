/*
 * Receives the outcome of a queued call, either as a response or as a throwable.
 */
package unnamed;

public interface Callback<T> {
    void onResponse(Call<T> call, Response<T> response);
    void onFailure(Call<T> call, Throwable t);
}
