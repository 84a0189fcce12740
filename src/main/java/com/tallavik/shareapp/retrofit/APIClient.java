package com.tallavik.shareapp.retrofit;

import com.tallavik.shareapp.BuildConfig;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIClient {
    /**
     * The base URL is BuildConfig.My_api unless the system property "shareapp.api" names another.
     */
    public static APIInterface getInterface() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("shareapp.api", BuildConfig.My_api))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(APIInterface.class);
    }
}
