/*
 * Describes an asynchronous call that can be queued, canceled, checked for cancellation and
 * duplicated.
 */
package unnamed;

public interface Call<T> extends Cloneable {

    void cancel();

    void enqueue(Callback<T> callback);


    boolean isCanceled();

    Call<T> copy();
}
