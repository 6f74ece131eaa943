/*
 * Builds and caches Retrofit instances for two servers. getLongRetrofit uses a client with
 * 60-second timeouts and no connection retry; getStatisticsRetrofit uses a client with 15-second
 * timeouts, a RetryInterceptor and logging, and also stores that client in the static client
 * field. Both getters use double-checked locking on the class lock with volatile fields, so
 * concurrent first calls build one instance each. The URL system property is read only on that
 * first build, so setting it later has no effect.
 */
package com.bridarel.knifehit.bounty.base.stat.retrofit;

import com.bridarel.knifehit.bounty.base.stat.retrofit.interceptor.RetryInterceptor;
import app.account.converter.JsonConverterFactory;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import java.security.SecureRandom;
import java.security.cert.CertificateException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;
import java.util.concurrent.TimeUnit;

/**
 * Holds two lazily built Retrofit singletons, each on its own OkHttpClient. The reward server URL
 * comes from the system property knifehit.reward.url and the statistics server URL from
 * knifehit.stat.url; without them, BASE_URL_RELEASE and STATISTICS_URL_RELEASE are used.
 */
public class BaseRetrofit {
    public static final String BASE_URL_RELEASE = "https://reward.app.example";
    public static final String STATISTICS_URL_RELEASE = "https://stat.app.example";

    public static final String BASE_URL_DEBUG = "http://172.25.181.1:8083";
    public static final String STATISTICS_URL_DEBUG = "http://172.25.181.1:8081";

    /**
     * Set only inside getStatisticsRetrofit, so it stays null until that first call;
     * getLongRetrofit builds a local variable of the same name that shadows this field.
     */
    public static OkHttpClient client;

    public static volatile Retrofit sLongRetrofit;

    public static volatile Retrofit statisticsRetrofit;

    /**
     * Passes null key and trust manager arrays to init; any exception from getInstance or init is
     * swallowed, and the method then returns null, so callers must handle a null factory.
     */
    public static SSLSocketFactory createSSLSocketFactory() {
        SSLSocketFactory sSLSocketFactory=null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // default trust managers, so server certificates are verified
            sc.init(null, null,new SecureRandom());
            sSLSocketFactory = sc.getSocketFactory();
        } catch (Exception ignored) {
        }
        return sSLSocketFactory;
    }

    public static class TrustAllCerts implements X509TrustManager {
        private TrustAllCerts() {
        }

        @Override
        public void checkClientTrusted(java.security.cert.X509Certificate[] chain, String authType) throws CertificateException {

        }

        @Override
        public void checkServerTrusted(java.security.cert.X509Certificate[] chain, String authType) throws CertificateException {

        }
        @Override
        public java.security.cert.X509Certificate[] getAcceptedIssuers() {
            return new java.security.cert.X509Certificate[0];
        }
    }

    public static class TrustAllHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return true;
        }
    }

    public static Retrofit getLongRetrofit() {

        // The unsynchronized read is the fast path once the instance is built; volatile on
        // sLongRetrofit makes the fully built instance visible to other threads.
        if (sLongRetrofit == null) {
            // Shares the class lock with getStatisticsRetrofit, so the first build of one blocks
            // the first build of the other until it finishes.
            synchronized (BaseRetrofit.class) {
                if (sLongRetrofit == null) {
                    HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
                    httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

                    OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                    clientBuilder.connectTimeout(60, TimeUnit.SECONDS);
                    clientBuilder.readTimeout(60, TimeUnit.SECONDS);
                    clientBuilder.writeTimeout(60, TimeUnit.SECONDS);
                    // With retry off, a failed connection surfaces as an error instead of OkHttp
                    // retrying the request on its own.
                    clientBuilder.retryOnConnectionFailure(false);

                    OkHttpClient client = clientBuilder.build();
                    Retrofit.Builder retrofitBuilder = new Retrofit.Builder();

                    // Retrofit's builder throws if the base URL has path segments without a
                    // trailing slash, so an override such as host/api must end in /.
                    retrofitBuilder.baseUrl(System.getProperty("knifehit.reward.url", BASE_URL_RELEASE));
                    retrofitBuilder.client(client);
                    // The RxJava 1 adapter lets service interfaces return Observable types instead
                    // of Call.
                    retrofitBuilder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
                    retrofitBuilder.addConverterFactory(JsonConverterFactory.create());

                    sLongRetrofit = retrofitBuilder.build();
                }
            }
        }

        return sLongRetrofit;
    }

    public static Retrofit getStatisticsRetrofit() {
        if (statisticsRetrofit == null) {
            synchronized (BaseRetrofit.class) {
                if (statisticsRetrofit == null) {
                    HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();

                    OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                    // Added before the logging interceptor; OkHttp runs application interceptors
                    // in the order they are added, so RetryInterceptor wraps the logging one.
                    clientBuilder.addInterceptor(new RetryInterceptor(new RetryInterceptor.Builder()));
                    // No level is set here, and HttpLoggingInterceptor defaults to Level.NONE, so
                    // this logs nothing until a level is set.
                    clientBuilder.addInterceptor(httpLoggingInterceptor);
                    clientBuilder.connectTimeout(15, TimeUnit.SECONDS);
                    clientBuilder.readTimeout(15, TimeUnit.SECONDS);
                    clientBuilder.writeTimeout(15, TimeUnit.SECONDS);
                    // Unlike the reward client, OkHttp's own connection retry stays on here,
                    // alongside RetryInterceptor.
                    clientBuilder.retryOnConnectionFailure(true);

                    // Assigns the shared static field rather than a local, so the statistics
                    // OkHttpClient is reachable through BaseRetrofit.client after this first
                    // build.
                    client = clientBuilder.build();
                    Retrofit.Builder retrofitBuilder = new Retrofit.Builder();

                    retrofitBuilder.baseUrl(System.getProperty("knifehit.stat.url", STATISTICS_URL_RELEASE));
                    retrofitBuilder.client(client);
                    retrofitBuilder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
                    retrofitBuilder.addConverterFactory(JsonConverterFactory.create());

                    statisticsRetrofit = retrofitBuilder.build();
                }
            }
        }

        return statisticsRetrofit;
    }
}
