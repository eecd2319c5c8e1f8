package ru.quavilio.djvureaderdocviewer;

import android.app.Application;

import unnamed.TaskExecutor;

public class App extends Application {
    public static App instance;
    public static final TaskExecutor executor = new TaskExecutor();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
