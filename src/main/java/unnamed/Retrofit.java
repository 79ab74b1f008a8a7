/*
 * Builds service proxies over OkHttp. Each interface call is turned at once into an OkHttp Request
 * plus a response converter, wrapped in an HttpCall, and returned through the call adapter. The
 * Builder fixes the base URL, client, converter order and adapter; after build these are only read
 * and are shared by every proxy. No network work happens until the returned Call is enqueued, and
 * each HttpCall can be enqueued once.
 */
package unnamed;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Turns a service interface into calls. Each method's GET or POST path is resolved against the
 * base URL, its parameters become query, form or multipart values, the body is read by the first
 * converter factory that takes the type (the built-in one first), and the call adapter hands the
 * Call on: through the callback executor when one is set, unchanged otherwise.
 */
public final class Retrofit {
    private final HttpUrl baseUrl;
    private final OkHttpClient client;
    /**
     * Order matters: lookups walk this list and stop at the first factory that returns a
     * converter.
     */
    private final List<Converter.Factory> converterFactories;
    /**
     * Chosen once at build time, depending on whether a callback executor was given.
     */
    private final CallAdapter.Factory callAdapterFactory;

    private Retrofit(HttpUrl baseUrl, OkHttpClient client, List<Converter.Factory> converterFactories,
                     CallAdapter.Factory callAdapterFactory) {
        this.baseUrl = baseUrl;
        this.client = client;
        this.converterFactories = converterFactories;
        this.callAdapterFactory = callAdapterFactory;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                // Object methods such as toString and equals are run on the handler itself instead
                // of building a request.
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                // The adapter is picked from the method's generic return type; a null adapter
                // means that type cannot be served.
                CallAdapter<Object, Object> adapter = (CallAdapter<Object, Object>) callAdapterFactory
                        .createAdapter(method.getGenericReturnType(), method.getAnnotations(), Retrofit.this);
                if (adapter == null) {
                    throw new IllegalArgumentException("Unsupported return type of " + method);
                }
                // The converter is chosen for the type the adapter reports, not for the raw return
                // type.
                Converter<ResponseBody, Object> converter = responseBodyConverter(adapter.getResponseType(), method.getAnnotations());
                // A method with no parameters, such as getMarketCategories, gets null args, so an
                // empty array keeps the loop in buildRequest working. The adapter, converter and
                // request are rebuilt on every invocation; nothing is cached.
                return adapter.adapt(new HttpCall<>(client, buildRequest(method, args == null ? new Object[0] : args), converter));
            }
        });
    }

    @SuppressWarnings("unchecked")
    private Converter<ResponseBody, Object> responseBodyConverter(Type type, Annotation[] annotations) {
        for (Converter.Factory factory : converterFactories) {
            Converter<ResponseBody, ?> converter = factory.responseBodyConverter(type, annotations, this);
            if (converter != null) {
                return (Converter<ResponseBody, Object>) converter;
            }
        }
        throw new IllegalArgumentException("No converter for " + type);
    }

    @SuppressWarnings("unchecked")
    private RequestBody requestBody(Type type, Object value, Annotation[] parameterAnnotations, Method method) throws IOException {
        // Same first-match walk as for responses, with the method's annotations passed as well.
        for (Converter.Factory factory : converterFactories) {
            Converter<?, RequestBody> converter = factory.requestBodyConverter(type, parameterAnnotations, method.getAnnotations(), this);
            if (converter != null) {
                return ((Converter<Object, RequestBody>) converter).convert(value);
            }
        }
        throw new IllegalArgumentException("No request body converter for " + type);
    }

    private Request buildRequest(Method method, Object[] args) throws IOException {
        GET get = method.getAnnotation(GET.class);
        POST post = method.getAnnotation(POST.class);
        if (get == null && post == null) {
            throw new IllegalArgumentException("No GET or POST on " + method);
        }
        // Resolves like a browser link. With a base path of /api/ and GetPhotos the result is
        // /api/GetPhotos, but with a base path of /api the last segment is replaced and the result
        // is /GetPhotos.
        HttpUrl.Builder url = baseUrl.resolve(get != null ? get.value() : post.value()).newBuilder();
        FormBody.Builder form = new FormBody.Builder();
        MultipartBody.Builder multipart = null;
        // One converter turns every query value, field value, and map key and value into a string.
        Converter<Object, String> toString = DefaultConverterFactory.ToStringConverter.instance;
        Annotation[][] parameterAnnotations = method.getParameterAnnotations();
        Type[] types = method.getGenericParameterTypes();
        for (int i = 0; i < args.length; i++) {
            // A null argument adds nothing at all, so optional Integer or Long parameters simply
            // drop out.
            if (args[i] == null) {
                continue;
            }
            // Each annotation on the parameter is checked; a parameter with none of the four
            // recognised ones adds nothing.
            for (Annotation annotation : parameterAnnotations[i]) {
                if (annotation instanceof Query) {
                    // An array is spread into repeated parameters, so ids {1, 2} under Query("id")
                    // give id=1&id=2.
                    List<?> values = args[i] instanceof Object[] ? Arrays.asList((Object[]) args[i]) : Arrays.asList(args[i]);
                    for (Object value : values) {
                        url.addQueryParameter(((Query) annotation).value(), toString.convert(value));
                    }
                } else if (annotation instanceof Field) {
                    form.add(((Field) annotation).value(), toString.convert(args[i]));
                } else if (annotation instanceof FieldMap) {
                    for (Map.Entry<?, ?> entry : ((Map<?, ?>) args[i]).entrySet()) {
                        form.add(toString.convert(entry.getKey()), toString.convert(entry.getValue()));
                    }
                } else if (annotation instanceof Part) {
                    // Created only when a Part parameter has a non-null value, which is how the
                    // POST body type is chosen later.
                    if (multipart == null) {
                        multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    }
                    // A ready part is added as is, under its own name, so the annotation's value
                    // is not used; uploadPhoto's img goes this way.
                    if (args[i] instanceof MultipartBody.Part) {
                        multipart.addPart((MultipartBody.Part) args[i]);
                    } else {
                        // Any other value, such as uploadPhoto's profileId, becomes a form-data
                        // part with this name and no filename, its body made by the first factory
                        // that offers a request converter.
                        multipart.addFormDataPart(((Part) annotation).value(), null,
                                requestBody(types[i], args[i], parameterAnnotations[i], method));
                    }
                }
            }
        }
        RequestBody body = null;
        // A GET has no body, so form and multipart values given to a GET are dropped.
        if (post != null) {
            // When any Part value was present, the multipart body is sent and form fields are not;
            // a POST with neither sends an empty form.
            body = multipart != null ? multipart.build() : form.build();
        }
        return new Request.Builder().url(url.build()).method(post != null ? "POST" : "GET", body).build();
    }

    /**
     * One request run on OkHttp's dispatcher. A reply outside 2xx, or 204/205, has a null body.
     */
    static final class HttpCall<T> implements Call<T> {
        private final OkHttpClient client;
        private final Request request;
        private final Converter<ResponseBody, T> converter;
        /**
         * Null until enqueue, and this is what marks the call as used.
         */
        private okhttp3.Call raw;
        /**
         * Volatile so that a cancel on another thread is seen by enqueue without taking the lock.
         */
        private volatile boolean canceled;

        HttpCall(OkHttpClient client, Request request, Converter<ResponseBody, T> converter) {
            this.client = client;
            this.request = request;
            this.converter = converter;
        }

        @Override
        public void enqueue(final Callback<T> callback) {
            // Takes the same lock as cancel, so raw is written and read consistently; a second
            // enqueue throws.
            synchronized (this) {
                if (raw != null) {
                    throw new IllegalStateException("Already executed.");
                }
                raw = client.newCall(request);
            }
            // Covers a cancel that came before raw existed. Cancelling the fresh OkHttp call makes
            // it report through onFailure.
            if (canceled) {
                raw.cancel();
            }
            raw.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(okhttp3.Call call, IOException e) {
                    callback.onFailure(HttpCall.this, e);
                }

                @Override
                public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                    T body;
                    try {
                        // Any error from reading or converting, IOException or not, is sent to
                        // onFailure instead of escaping on OkHttp's thread.
                        body = parse(response);
                    } catch (Throwable t) {
                        callback.onFailure(HttpCall.this, t);
                        return;
                    }
                    // Runs even when parse returned null, so an error status still reaches
                    // onResponse with a null body, not onFailure.
                    callback.onResponse(HttpCall.this, new Response<>(body));
                }
            });
        }

        private T parse(okhttp3.Response response) throws IOException {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || response.code() == 204 || response.code() == 205) {
                // Closed here because no converter will read it, which releases the connection.
                body.close();
                return null;
            }
            // The converter closes what it reads; a @Streaming body is handed on open.
            return converter.convert(body);
        }

        @Override
        public void cancel() {
            // Set before taking the lock so that an enqueue racing with this call still sees it.
            canceled = true;
            synchronized (this) {
                if (raw != null) {
                    raw.cancel();
                }
            }
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }

        @Override
        public Call<T> copy() {
            // Shares the request and converter but starts with no raw call and not cancelled, so
            // the copy can be enqueued again.
            return new HttpCall<>(client, request, converter);
        }
    }

    public static final class Builder {
        private HttpUrl baseUrl;
        private OkHttpClient client;
        private final List<Converter.Factory> converterFactories = new ArrayList<>();
        private Executor callbackExecutor;

        public Builder baseUrl(String baseUrl) {
            // HttpUrl.get throws IllegalArgumentException for a string that is not an http or
            // https URL.
            this.baseUrl = HttpUrl.get(baseUrl);
            return this;
        }

        public Builder client(OkHttpClient client) {
            // May stay null; build then supplies a default OkHttpClient.
            this.client = client;
            return this;
        }

        public Builder addConverterFactory(Converter.Factory factory) {
            converterFactories.add(factory);
            return this;
        }

        public Builder callbackExecutor(Executor executor) {
            callbackExecutor = executor;
            return this;
        }

        public Retrofit build() {
            if (baseUrl == null) {
                throw new IllegalStateException("Base URL required.");
            }
            // The default factory is put first, so the added factories, such as the JSON one, only
            // get the types it declines.
            List<Converter.Factory> factories = new ArrayList<>();
            factories.add(new DefaultConverterFactory());
            factories.addAll(converterFactories);
            // Without an executor, the identity factory hands the HttpCall back as it is, so
            // callbacks run on OkHttp's own threads.
            return new Retrofit(baseUrl, client != null ? client : new OkHttpClient(), factories,
                    callbackExecutor != null ? new ExecutorCallAdapterFactory(callbackExecutor) : IdentityCallAdapterFactory.instance);
        }
    }
}
