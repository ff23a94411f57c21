package alralor.com.alralor.splash.api;

public class AlraLorApiProvider {

    public static AlraLorApi provideApi(){
        return RetrofitClient.createRetrofit("https://service.example/").create(AlraLorApi.class);
    }
}
