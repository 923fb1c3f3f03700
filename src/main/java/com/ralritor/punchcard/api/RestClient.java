/*
 * Builds the Retrofit ApiInterface over one shared OkHttpClient. Its interceptor adds the current
 * token as the Authorization header; on a 401 it refreshes the token once and replays the request.
 * The TokenManager is created lazily by getTokenManager on the first 401, so before that withToken
 * sends requests unchanged. The base URL comes from the punchcard.api_server system property, or
 * from BuildConfig.API_SERVER when that property is unset.
 */
package com.ralritor.punchcard.api;

import com.ralritor.punchcard.BuildConfig;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestClient {

    public interface TokenManagerCallback {
        String getToken();

        boolean hasToken();

        void clearToken();

        String refreshToken();
    }

    /**
     * Created on the first 401, so the native key library is only loaded when a token is needed.
     */
    private static volatile TokenManagerCallback tokenManager;
    private static OkHttpClient httpClient;

    private static synchronized TokenManagerCallback getTokenManager() {
        if (tokenManager == null) {
            tokenManager = new TokenManager();
        }
        return tokenManager;
    }

    private static Request withToken(Request request) {
        TokenManagerCallback manager = tokenManager;
        return manager == null || !manager.hasToken() ? request
                : request.newBuilder().header("Authorization", manager.getToken()).build();
    }

    public static synchronized ApiInterface getClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    Response response = chain.proceed(withToken(request));
                    // Requests to the token endpoint itself are not retried, so a 401 while
                    // fetching a token cannot start another refresh. Any other 401 gets exactly
                    // one retry with whatever token refreshToken left.
                    if (response.code() == 401 && !request.url().encodedPath().endsWith("/api/dev/token")) {
                        // The first response is closed before the retry so its connection is
                        // released.
                        response.close();
                        getTokenManager().refreshToken();
                        response = chain.proceed(withToken(request));
                    }
                    return response;
                }
            }).build();
        }
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("punchcard.api_server", BuildConfig.API_SERVER))
                .client(httpClient)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiInterface.class);
    }
}
