/*
 * Adapts Call return types by returning the call unchanged, so callbacks arrive however the
 * underlying call delivers them. Like the executor variant, it declines any return type whose raw
 * class is not Call, and it offers a shared instance.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

final class IdentityCallAdapterFactory extends CallAdapter.Factory {
    static final CallAdapter.Factory instance = new IdentityCallAdapterFactory();

    @Override
    public CallAdapter<?, ?> createAdapter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(type) != Call.class) return null;

        // Resolved once per adapter and reported for every call that the adapter returns.
        final Type responseType = TypeUtils.getCallResponseType(type);
        return new CallAdapter<Object, Object>() {
            @Override
            public Type getResponseType() {
                return responseType;
            }

            @Override
            public Object adapt(Call<Object> call) {
                return passThrough(call);
            }

            public Call<Object> passThrough(Call<Object> call) {
                return call;
            }
        };
    }
}
