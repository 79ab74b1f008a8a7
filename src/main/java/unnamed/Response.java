package unnamed;

/**
 * The outcome of a call that got an answer; the body is null when the server gave none.
 */
public final class Response<T> {
    private final T body;

    Response(T body) {
        this.body = body;
    }

    public T body() {
        return body;
    }
}
