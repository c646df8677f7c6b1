/*
 * Covers the screen with a full-screen ImageView overlay that has no image set. The first touch on
 * it starts Crack_Service and stops this service. onDestroy then removes the overlay, so the
 * cracked overlay takes the place of this invisible one. Crack_Service is started without called
 * set, so its own touch preference and shake logic decide when the crack shows.
 */
package com.selmenix.crack.screen.prank.Services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;

public class My_Service extends Service {

    Context context;
    ImageView mImage;
    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        mImage = new ImageView(this);
        mImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // Before O: system alert type that is not focusable and not touch-modal, so the view
        // itself still receives the touches that trigger the listener below.
        WindowManager.LayoutParams parameters = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL|WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH ,
                PixelFormat.TRANSLUCENT);
        parameters.gravity = Gravity.BOTTOM|Gravity.RIGHT;
        parameters.setTitle("Load Average");
        // On O and later the parameters are replaced completely, so the gravity and title set
        // above do not apply there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            parameters = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                            WindowManager.LayoutParams.FLAG_FULLSCREEN,PixelFormat.TRANSPARENT);
        }

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        // A refused overlay stops the service; the touch listener is still attached below but
        // never fires on an unattached view.
        try {
            wm.addView(mImage, parameters);
        } catch (RuntimeException e) {
            stopSelf();
        }


        // Returning false leaves the event unconsumed. Starting an already-running Crack_Service
        // does not run its onCreate again.
        mImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                context.startService(new Intent(getApplicationContext(), Crack_Service.class));
                stopSelf();

                return false;
            }
        });


    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        final WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // If addView failed in onCreate, the view was never attached and there is nothing to remove.
        try {
            windowManager.removeView(mImage);
        } catch (IllegalArgumentException e) {
        }
        mImage = null;
    }
}
