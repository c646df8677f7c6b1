/*
 * Shows the user's chosen crack image as a full-screen overlay with a glass-breaking sound. It
 * shows it at once, or after a shake. onCreate builds the overlay window parameters and chooses
 * immediate display or shake detection. It then adds the view and posts an ongoing notification
 * that opens Splaish. The static flag called is shared with MyService_timer and forces immediate
 * display for a start that comes from the timer. onDestroy undoes what onCreate set up: the
 * overlay, the notifications, the shake detector and the media player.
 */
package com.selmenix.crack.screen.prank.Services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.selmenix.crack.screen.prank.Activities.Splaish;
import com.selmenix.crack.screen.prank.R;
import com.selmenix.crack.screen.prank.Utils.Shared;
import com.selmenix.crack.screen.prank.listener.Shake;

public class Crack_Service extends Service implements Shake.Listener {
    public static final String NOTIFICATION_CHANNEL_ID = "10001";
    /**
     * Set by MyService_timer before it starts this service; when true the crack shows immediately
     * and hearShake does nothing. Cleared in onDestroy, so that only that one start sees it.
     */
    static boolean called = false;
    /**
     * Static so onDestroy can reach it; it is only assigned inside the JELLY_BEAN branch of
     * onCreate, so it stays null on older devices and the cancel in onDestroy then fails inside
     * its try.
     */
    public static NotificationManager mNotificationManager;
    WindowManager wm;
    ImageView mImage;
    MediaPlayer player;
    Shake sd;
    NotificationManager notificationManager;
    /**
     * Lets hearShake act only once per service instance; later shakes leave the image and sound as
     * they are.
     */
    Boolean first_time = true;
    WindowManager.LayoutParams LLP;
    /**
     * Used both as the PendingIntent request code and as the id of the first notification, so a
     * repeat start replaces that notification instead of stacking a new one.
     */
    public int mId = 111;

    @Override
    public void onCreate() {
        super.onCreate();

        mImage = new ImageView(this);
        // The player is created here whether or not the sound plays, and it is released in
        // onDestroy.
        player = MediaPlayer.create(this, R.raw.broken_glass_sounds);
        mImage.setScaleType(ImageView.ScaleType.FIT_XY);

        LLP = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY);
        LLP.format = PixelFormat.RGBA_8888;

// The timer path: MyService_timer sets called before startService, so the image and sound come up
// without waiting for a shake.
if (called){
    mImage.setImageResource(Shared.getInstance().getIntValueFromPreference(getResources().getString(R.string.crack_image_pref), R.mipmap.crack_1,getApplicationContext()));
    player.start();
}
wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int LAYOUT_FLAG;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
            }

            // Full-screen, transparent overlay on Android O and later. NOT_TOUCHABLE and
            // NOT_FOCUSABLE let taps and keys pass through to the apps underneath, so the phone
            // stays usable beneath the crack.
            LLP = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    LAYOUT_FLAG,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSPARENT);

        }
        else {
            // Before O, the system overlay type is used, with keyguard and show-when-locked flags
            // so the overlay also covers the lock screen.
            LLP = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                    PixelFormat.TRANSPARENT);
        }
        // The preference defaults to true. On a fresh install with nothing saved, the crack
        // therefore shows immediately; only an explicit false switches to shake detection.
        if(Shared.getInstance().getBooleanValueFromPreference(getResources().getString(R.string.touch_broken_screen_pref), true,getApplicationContext())){
            mImage.setImageResource(Shared.getInstance().getIntValueFromPreference(getResources().getString(R.string.crack_image_pref), R.mipmap.crack_1,getApplicationContext()));
            player.start();
        }
        else{
            SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            // The Shake detector gets this service as its listener; sd stays null on the immediate
            // path, which onDestroy tolerates.
            sd = new Shake(Crack_Service.this) {
                @Override
                public void hearShake() {
                }
            };
            sd.start(sensorManager);
        }

        // If the window manager refuses the overlay, the service asks to stop. onCreate still runs
        // on, so the notification below is posted in this call anyway.
        try {
            wm.addView(mImage, LLP);
        } catch (RuntimeException e) {
stopSelf();

        } catch (Exception e) {
            stopSelf();
        }

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(Crack_Service.this)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle("Broken Screen Prank")
                        .setContentText("Tap to remove the broken screen effect").setOngoing(true)
                .setAutoCancel(false);

        Intent notificationIntent = new Intent(this, Splaish.class);
        // Everything from here to the end of onCreate sits inside this check, including the O-only
        // second notification, so devices older than JELLY_BEAN get no notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(Crack_Service.this);
        stackBuilder.addParentStack(Splaish.class);
        stackBuilder.addNextIntent(notificationIntent);
        // FLAG_UPDATE_CURRENT makes a repeat start reuse the same PendingIntent (request code mId)
        // with the new intent's data.
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(
                        mId,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );
        mBuilder.setContentIntent(resultPendingIntent);
        mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // mId allows you to update the notification later on.
            Notification notification = mBuilder.build();
            notification.flags |= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONLY_ALERT_ONCE;
            mNotificationManager.notify(mId, mBuilder.build());
        // On O and later a notification needs a channel and the builder above was created without
        // one, so a second notification is posted through showNotification under id 11.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            showNotification(getApplicationContext(),"Broken Screen Prank","Tap to remove the broken screen effect", notificationIntent, resultPendingIntent);
        }

    }}

    public void getting_oreo_notification() {

        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            }
        } catch (Exception e2) {
        }
    }



    /**
     * Creates channel-01 with high importance on O and later. It builds a notification whose tap
     * starts the given intent through a task stack with request code 0, and posts it as id 11. Any
     * failure is swallowed. It also stores the manager in notificationManager, which onDestroy
     * uses to cancel.
     */
    public void showNotification(Context context, String title, String body, Intent intent, PendingIntent resultPendingIntent) {

        try {

            notificationManager = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Temporary variable
            Notification notification;

                // Create or update.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    String id = "channel-01";
                    String name = "Channel Name";
                    int importance = NotificationManager.IMPORTANCE_HIGH;
                    NotificationChannel mChannel = new NotificationChannel(id, name, importance);
                    notificationManager.createNotificationChannel(mChannel);
                }

                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "channel-01")
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(title)
                        .setContentText(body);


                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);


                    stackBuilder.addNextIntent(intent);

                    builder.setContentIntent(stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT));

                }

                notification = builder.build();


                notificationManager.notify(11, notification);
        } catch (Exception e) {
            // just suppress the error
        }

    }


    /**
     * Started-only service; it does not support binding.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so that a later start that does not come from the timer follows the touch
        // preference and shake path again.
        called = false;

        final WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Removes the overlay added in onCreate. If addView had failed, the view was never
        // attached and there is nothing to remove.
        try {
            windowManager.removeView(mImage);
        } catch (IllegalArgumentException e) {
            // just suppress the error
        }
        mImage = null;

        try {
            // notificationManager is only set once showNotification has run, so before O it is
            // null; the catch absorbs that. cancelAll removes this app's notifications, ids 11 and
            // 111 alike.
            notificationManager.cancelAll();
        } catch (Exception e) {
            // just suppress the error
        }

        try {
            Crack_Service.mNotificationManager.cancelAll();
        } catch (Exception e) {
            // just suppress the error
        }


        try {
            // sd is null when the crack was shown immediately; the catch covers that case.
            sd.stop();
        } catch (Exception e) {
            // just suppress the error
        }
        player.release();
    }

    @Override
    public void hearShake() {
        // Example: called is false and this is the first shake, so the image and sound appear. On
        // a second shake first_time is already false, so nothing happens. After a timer start,
        // called is true, so shakes never replay the sound.
        if (first_time && !called) {
            mImage.setImageResource(Shared.getInstance().getIntValueFromPreference(getResources().getString(R.string.crack_image_pref), R.mipmap.crack_1,getApplicationContext()));
            player.start();
        }
        first_time = false;
    }


}
