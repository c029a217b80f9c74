package com.jalvazo.skateboardboy.net.api;

import android.text.TextUtils;

import com.orhanobut.hawk.Hawk;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The server's addresses and the Retrofit client. The base URL is a setting: the system property
 * "skateboardboy.baseUrl" (it must end with "/"), by default a server on this machine.
 */
public class Api {

    public static String baseUrl = System.getProperty("skateboardboy.baseUrl", "http://localhost:8080/");
    public static String FILE_URL = baseUrl + "file/";
    public static String webSocketUrl = baseUrl.replaceFirst("^http", "ws") + "ws";

    private static ApiService apiService;
    private static String apiServiceUrl;

    /**
     * Built for the current baseUrl; every request carries the saved token in the "token" header.
     */
    public static synchronized ApiService getApiService() {
        if (apiService == null || !baseUrl.equals(apiServiceUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(chain -> {
                        Request.Builder request = chain.request().newBuilder();
                        String token = Hawk.get("token");
                        if (!TextUtils.isEmpty(token)) {
                            request.header("token", token);
                        }
                        return chain.proceed(request.build());
                    })
                    .build();
            apiService = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
            apiServiceUrl = baseUrl;
        }
        return apiService;
    }
}
