/*
 * Receives a value of the class named by getValueType, or an error, for the channel that the
 * parameters describe.
 */
package unnamed;

public interface ChannelCallback<T> {
    Class<T> getValueType();
    void onSuccess(WebSocketChannelParams params, T object);
    void onFailure(WebSocketChannelParams params, Throwable error);

}
