/*
 * Declares the single POST to ads-properties, which sends a JSON body and parses the reply into
 * GoogleAdsModel.
 */
package com.tallavik.shareapp.retrofit;

import com.tallavik.shareapp.model.GoogleAdsModel;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface APIInterface {
    @POST("ads-properties")
    Call<GoogleAdsModel> getGoolgeAdsProperties(@Body JsonObject body);
}
