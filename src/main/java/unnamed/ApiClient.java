package unnamed;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Builds the services of the app's back end. Every request carries the key, the language and the
 * user's id; without a network it fails with NoNetworkException; callbacks arrive on the main
 * thread.
 */
public class ApiClient {
    /**
     * When this system property holds an address (such as http://127.0.0.1:8080), it takes the
     * place of the scheme, host and port of every fixed address.
     */
    public static final String ADDRESS_SETTING = "backend.address";

    public static String userId;
    public static String userLevel;
    public static int timeoutSeconds = 30;
    private static ConnectivityManager connectivityManager;

    public static void setConnectivityManager(ConnectivityManager manager) {
        connectivityManager = manager;
    }

    static String resolve(String url) {
        String address = System.getProperty(ADDRESS_SETTING);
        if (address == null || address.isEmpty()) {
            return url;
        }
        HttpUrl to = HttpUrl.get(address);
        return HttpUrl.get(url).newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build().toString();
    }

    /** Hands each callback to the main thread. */
    static Executor mainThread() {
        final Handler mainThread = new Handler(Looper.getMainLooper());
        return new Executor() {
            @Override
            public void execute(Runnable command) {
                mainThread.post(command);
            }
        };
    }

    public static <S> S createService(Class<S> serviceClass, String baseUrl, final String key, final String language) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        NetworkInfo network = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
                        if (connectivityManager != null && (network == null || !network.isConnected())) {
                            throw new NoNetworkException();
                        }
                        HttpUrl.Builder url = chain.request().url().newBuilder()
                                .addQueryParameter("key", key)
                                .addQueryParameter("lang", language);
                        if (userId != null) {
                            url.addQueryParameter("user_id", userId);
                        }
                        return chain.proceed(chain.request().newBuilder().url(url.build()).build());
                    }
                })
                .build();
        return new Retrofit.Builder()
                .baseUrl(resolve(baseUrl))
                .client(client)
                .addConverterFactory(JsonConverterFactory.create())
                .callbackExecutor(mainThread())
                .build()
                .create(serviceClass);
    }
}
