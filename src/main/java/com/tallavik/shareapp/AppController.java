package com.tallavik.shareapp;

import android.app.Application;

import com.tallavik.shareapp.model.AppDataModel;

/**
 * Application class: keeps the running instance for code without a Context, and the app that
 * the info screen shows.
 */
public class AppController extends Application {
    private static AppController instance;
    private static AppDataModel appDataModel;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static AppController getInstance() {
        return instance;
    }

    public static AppDataModel getAppDataModel() {
        return appDataModel;
    }

    public static void setAppDataModel(AppDataModel appDataModel) {
        AppController.appDataModel = appDataModel;
    }
}
