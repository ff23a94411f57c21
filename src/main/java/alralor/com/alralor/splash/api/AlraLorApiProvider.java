/*
 * Creates the API, taking the base URL from the alralor.api.url system property when it is set.
 */
package alralor.com.alralor.splash.api;

public class AlraLorApiProvider {

    public static AlraLorApi provideApi(){
        return RetrofitClient.createRetrofit(System.getProperty("alralor.api.url", "https://service.example/")).create(AlraLorApi.class);
    }
}
