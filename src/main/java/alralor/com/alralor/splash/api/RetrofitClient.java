/*
 * Lazily builds one shared Retrofit instance with a Gson converter and an OkHttp client that logs
 * each exchange.
 */
package alralor.com.alralor.splash.api;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    private static Retrofit instance;

    /**
     * base_url only matters on the first call; later calls return the cached instance whatever
     * they pass. Retrofit rejects a base URL that lacks a trailing slash.
     */
    public static Retrofit createRetrofit(String base_url){
        if (instance== null){

            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            // Only request/response lines, so auth headers, tokens and OTPs stay out of the log
            interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

            OkHttpClient.Builder client = new OkHttpClient.Builder();
            client.addInterceptor(interceptor);

            instance = new Retrofit.Builder()
                    .baseUrl(base_url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client.build())
                    .build();
        }
        return instance;
    }
}
