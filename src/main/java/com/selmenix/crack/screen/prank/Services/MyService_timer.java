/*
 * Waits a delay stored in preferences, then starts Crack_Service with called set so the crack
 * appears immediately, and stops itself. Nothing else happens during the countdown.
 */
package com.selmenix.crack.screen.prank.Services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.preference.PreferenceManager;

import androidx.annotation.Nullable;

public class MyService_timer extends Service {
    Context context;
    public static int millisecs;

    SharedPreferences mysharedPreference;
    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        mysharedPreference = PreferenceManager.getDefaultSharedPreferences(this);

        // The delay comes from the default preferences key milliseconds, defaulting to 10000 ms
        // (10 seconds); it ticks every 1000 ms, but onTick does nothing.
        new CountDownTimer(mysharedPreference.getInt("milliseconds",10000), 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                // Must be set before startService, because Crack_Service reads it in onCreate.
                Crack_Service.called=true;
                context.startService(new Intent(MyService_timer.this,Crack_Service.class));
                stopSelf();
            }
        }.start();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
