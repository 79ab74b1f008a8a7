/*
 * Supplies the built-in body converters. A raw response body is either passed through or read into
 * memory, a Void response is discarded, and a request body that is already a RequestBody passes
 * through unchanged. Any other type gets null, meaning this factory declines it. Each converter is
 * a stateless singleton held in a static instance field.
 */
package unnamed;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

final class DefaultConverterFactory extends Converter.Factory {
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        // Only the exact ResponseBody type matches here. With @Streaming the body comes back
        // unread; otherwise it is read fully into memory first.
        if (type == ResponseBody.class) {
            return TypeUtils.hasAnnotation(annotations, Streaming.class)
                    ? IdentityBodyConverter.instance
                    : BufferedBodyConverter.instance;
        }

        // A Void result has no value, so the body only needs closing.
        if (type == Void.class) {
            return DiscardingBodyConverter.instance;
        }

        return null;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // The check uses the raw type with isAssignableFrom, so any RequestBody subclass also gets
        // the identity converter.
        if (RequestBody.class.isAssignableFrom(TypeUtils.getRawType(type))) {
            return IdentityRequestConverter.instance;
        }

        return null;
    }

    /**
     * Converts any value by calling toString; a null value throws NullPointerException.
     */
    static final class ToStringConverter implements Converter<Object, String> {
        static final ToStringConverter instance = new ToStringConverter();

        @Override
        public String convert(Object value) {
            return value.toString();
        }
    }

    static final class BufferedBodyConverter implements Converter<ResponseBody, ResponseBody> {
        static final BufferedBodyConverter instance = new BufferedBodyConverter();

        @Override
        public ResponseBody convert(ResponseBody value) throws IOException {
            try {
                // The finally block closes the original body even when buffering throws, and the
                // caller receives only the in-memory copy.
                return TypeUtils.buffer(value);
            } finally {
                value.close();
            }
        }
    }

    static final class IdentityBodyConverter implements Converter<ResponseBody, ResponseBody> {
        static final IdentityBodyConverter instance = new IdentityBodyConverter();

        @Override
        public ResponseBody convert(ResponseBody value) {
            // Returns the body unread and still open, so the caller must consume it and close it.
            return value;
        }
    }

    static final class IdentityRequestConverter implements Converter<RequestBody, RequestBody> {
        static final IdentityRequestConverter instance = new IdentityRequestConverter();

        @Override
        public RequestBody convert(RequestBody value) {
            return value;
        }
    }

    static final class DiscardingBodyConverter implements Converter<ResponseBody, Void> {
        static final DiscardingBodyConverter instance = new DiscardingBodyConverter();

        @Override
        public Void convert(ResponseBody value) {
            // Closes the body without reading it, and returns null as the Void value.
            value.close();
            return null;
        }
    }
}
