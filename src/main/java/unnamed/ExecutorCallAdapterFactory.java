/*
 * Adapts Call return types so that results are delivered through a given executor. createAdapter
 * accepts only types whose raw class is Call, resolves the response type, and wraps each call in
 * an ExecutorCallbackCall. The wrapper forwards cancel, enqueue, isCanceled and copy to its
 * delegate. It also re-posts each delegate callback onto the executor and passes itself, not the
 * delegate, to the user's callback.
 */
package unnamed;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

final class ExecutorCallAdapterFactory extends CallAdapter.Factory {
    /**
     * Runs the callbacks of every call wrapped by adapters from this factory.
     */
    final Executor callbackExecutor;

    ExecutorCallAdapterFactory(Executor callbackExecutor) {
        this.callbackExecutor = callbackExecutor;
    }

    @Override
    public CallAdapter<?, ?> createAdapter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Declines any other return type by returning null.
        if (getRawType(type) != Call.class) return null;

        // Resolved once per adapter and reported for every call that the adapter wraps.
        final Type responseType = TypeUtils.getCallResponseType(type);
        return new CallAdapter<Object, Call<?>>() {
            @Override
            public Type getResponseType() {
                return responseType;
            }

            @Override
            public Call<Object> adapt(Call<Object> call) {
                return wrap(call);
            }

            public Call<Object> wrap(Call<Object> call) {
                return new ExecutorCallbackCall<>(callbackExecutor, call);
            }
        };
    }

    /**
     * Delivers the delegate's callbacks on the callback executor.
     */
    static final class ExecutorCallbackCall<T> implements Call<T> {
        final Executor callbackExecutor;
        final Call<T> delegate;

        ExecutorCallbackCall(Executor callbackExecutor, Call<T> delegate) {
            this.callbackExecutor = callbackExecutor;
            this.delegate = delegate;
        }

        @Override
        public void cancel() {
            delegate.cancel();
        }

        @Override
        public void enqueue(final Callback<T> callback) {
            // Rejects null before the delegate is queued, so the error reaches the caller instead
            // of surfacing later on a callback thread.
            if (callback == null) {
                throw new NullPointerException("callback == null");
            }

            // Each delegate callback is wrapped in a Runnable for callbackExecutor, so the user
            // callback runs wherever that executor runs its tasks.
            delegate.enqueue(new Callback<T>() {
                @Override
                public void onResponse(Call<T> call, final Response<T> response) {
                    callbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // The check happens when the task runs, not when the response arrived,
                            // so a cancel that falls between the two still turns the response into
                            // a failure.
                            if (delegate.isCanceled()) {
                                // A canceled call is reported as a failure.
                                callback.onFailure(ExecutorCallbackCall.this, new IOException("Canceled"));
                            } else {
                                // The wrapper is passed, so the callback sees the same Call object
                                // that it was enqueued on.
                                callback.onResponse(ExecutorCallbackCall.this, response);
                            }
                        }
                    });
                }

                @Override
                public void onFailure(Call<T> call, final Throwable t) {
                    callbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Failures are forwarded unchanged, only moved onto the executor.
                            callback.onFailure(ExecutorCallbackCall.this, t);
                        }
                    });
                }
            });
        }

        /**
         * 是否取消
         *
         * @return 返回是否取消
         */
        @Override
        public boolean isCanceled() {
            return delegate.isCanceled();
        }

        @Override
        public Call<T> copy() {
            // Copies the delegate and wraps the copy with the same executor, so the copy keeps
            // executor delivery.
            return new ExecutorCallbackCall<>(callbackExecutor, delegate.copy());
        }

        @Override
        public Object clone() {
            // Returns a fresh wrapper from copy rather than a field-by-field clone.
            return copy();
        }
    }
}
