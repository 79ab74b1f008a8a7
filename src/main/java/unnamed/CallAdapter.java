/*
 * Turns a Call into some other return type and reports the response type it carries; a factory
 * picks the adapter for a given method return type.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public interface CallAdapter<R, T> {

    T adapt(Call<R> call);

    Type getResponseType();

    abstract class Factory {
        /**
         * The implementations in this document return null when the raw return type is not Call.
         */
        public abstract CallAdapter<?, ?> createAdapter(Type returnType, Annotation[] annotations,
                                                        Retrofit retrofit);

        protected static Class<?> getRawType(Type type) {
            return TypeUtils.getRawType(type);
        }
    }
}
