/*
 * Robolectric tests that drive the prank from the MainActivity menu through its services.
 * startFromMenu clicks an image, a mode, the 5-second delay and start, then returns the service
 * intent the menu asked for. Robolectric only records started services, so each test builds that
 * service itself and creates or destroys it through a ServiceController. Overlays are read from
 * the shadow window manager, the shown crack from the resource id its drawable came from, and
 * notifications from the shadow notification manager. setUp grants the overlay permission before
 * each test; the last two tests take it away or refuse every window.
 */
package com.selmenix.crack.screen.prank.Services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerImpl;

import com.selmenix.crack.screen.prank.Activities.Splaish;
import com.selmenix.crack.screen.prank.MainActivity;
import com.selmenix.crack.screen.prank.R;
import com.selmenix.crack.screen.prank.Utils.Shared;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CrackPrankTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Gives every media source a 100 ms duration with no preparation delay, so the services'
        // player can load its sound; ShadowMediaPlayer rejects a data source it has no info for.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // With the permission granted, the start button goes on to start a service; the last test
        // turns it off to reach the settings path instead.
        ShadowSettings.setCanDrawOverlays(true);
    }

    /** Chooses the crack image and the mode on MainActivity, starts, and returns the started service. */
    private Intent startFromMenu(int imageButton, int modeButton) {
        MainActivity menu = Robolectric.setupActivity(MainActivity.class);
        menu.findViewById(imageButton).performClick();
        menu.findViewById(modeButton).performClick();
        menu.findViewById(R.id.delay_5).performClick();
        menu.findViewById(R.id.start_crack).performClick();
        assertTrue(menu.isFinishing());
        // Started services sit in a queue and each call takes the next one, or null when none is
        // left, as the timer test relies on.
        return shadowOf(app).getNextStartedService();
    }

    private List<View> overlays() {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // getViews lists only the views currently added, so contains tells whether an overlay is
        // up right now.
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    private static int shownImage(Crack_Service service) {
        // 0 means no crack shown yet; otherwise the mipmap id the drawable was created from, so it
        // compares directly with R.mipmap values.
        return service.mImage.getDrawable() == null ? 0
                : shadowOf(service.mImage.getDrawable()).getCreatedFromResId();
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void touchModeShowsTheChosenCrackAtTheFirstTouchAndTheNotificationRemovesIt() {
        Intent intent = startFromMenu(R.id.crack_2, R.id.mode_touch);
        assertEquals(My_Service.class.getName(), intent.getComponent().getClassName());
        // Touch mode starts My_Service first, which already puts its own full-screen view in the
        // window manager before any crack shows.
        My_Service waiting = Robolectric.buildService(My_Service.class, intent).create().get();
        assertTrue(overlays().contains(waiting.mImage));

        long now = SystemClock.uptimeMillis();
        // One ACTION_DOWN at (50, 50) is enough: the waiting service stops itself and starts
        // Crack_Service.
        waiting.mImage.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        assertTrue(shadowOf(waiting).isStoppedBySelf());
        Intent crack = shadowOf(app).getNextStartedService();
        assertEquals(Crack_Service.class.getName(), crack.getComponent().getClassName());

        // The controller is kept so that destroy can be called later, which is what takes the
        // overlay and notification away.
        ServiceController<Crack_Service> controller = Robolectric.buildService(Crack_Service.class, crack).create();
        Crack_Service service = controller.get();
        assertTrue(overlays().contains(service.mImage));
        assertEquals(R.mipmap.crack_2, shownImage(service));
        assertTrue(service.player.isPlaying());
        Notification notification = notifications().get(0);
        assertEquals("Tap to remove the broken screen effect",
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Tapping the notification opens Splaish, which stops the services.
        Intent[] tapped = shadowOf(notification.contentIntent).getSavedIntents();
        // A PendingIntent built from several intents saves them in order, and the last one is the
        // activity that opens.
        Intent opened = tapped[tapped.length - 1];
        assertEquals(Splaish.class.getName(), opened.getComponent().getClassName());
        Splaish splash = Robolectric.buildActivity(Splaish.class, opened).setup().get();
        // stopService is only recorded, not run, so destroy below plays the part of the system
        // stopping the service.
        assertEquals(Crack_Service.class.getName(), shadowOf(splash).getNextStoppedService().getComponent().getClassName());
        controller.destroy();
        assertFalse(overlays().contains(service.mImage));
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void shakeModeShowsTheCrackOnceAtTheFirstRealShake() {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // Without adding the sensor, the sensor manager would have no accelerometer for the
        // service to listen to.
        shadowOf(sensors).addSensor(accelerometer);

        Intent intent = startFromMenu(R.id.crack_1, R.id.mode_shake);
        assertEquals(Crack_Service.class.getName(), intent.getComponent().getClassName());
        Crack_Service service = Robolectric.buildService(Crack_Service.class, intent).create().get();
        // Shake mode creates Crack_Service directly, but it shows no image and plays no sound
        // until a shake.
        assertEquals(0, shownImage(service));
        assertFalse(service.player.isPlaying());

        // Resting (gravity only) and strong readings too far apart are no shake.
        long second = 1_000_000_000L;
        float[] resting = {0, 9.8f, 0};
        float[] strong = {12, 9.8f, 6};
        // Resting magnitude is 9.8, strong is about 16.6 (sqrt(144 + 96.04 + 36)); the strong
        // readings at 1, 2 and 3 s are still not counted, because they are a full second apart.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, resting).setTimestamp(0).build());
        for (int i = 1; i <= 3; i++) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, strong).setTimestamp(i * second).build());
        }
        assertEquals(0, shownImage(service));

        for (int i = 1; i <= 3; i++) {
            // The same three readings at 10.1, 10.2 and 10.3 s, a tenth of a second apart, do
            // count as a shake.
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, strong).setTimestamp(10 * second + i * second / 10).build());
        }
        assertEquals(R.mipmap.crack_1, shownImage(service));
        assertTrue(service.player.isPlaying());

        // A later shake changes nothing.
        Shared.getInstance().setIntValueToPreference(app.getString(R.string.crack_image_pref), R.mipmap.crack_2, app);
        for (int i = 1; i <= 3; i++) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, strong).setTimestamp(20 * second + i * second / 10).build());
        }
        assertEquals(R.mipmap.crack_1, shownImage(service));
    }

    @Test
    public void timerModeShowsTheCrackAfterTheChosenDelayOnlyForThatStart() {
        Intent intent = startFromMenu(R.id.crack_1, R.id.mode_timer);
        assertEquals(MyService_timer.class.getName(), intent.getComponent().getClassName());
        // Choosing delay_5 stores 5000 ms under "milliseconds", the delay MyService_timer waits.
        assertEquals(5000, PreferenceManager.getDefaultSharedPreferences(app).getInt("milliseconds", 0));
        Service timer = Robolectric.buildService(MyService_timer.class, intent).create().get();

        // At 4900 ms nothing has started; the next 200 ms carries the clock to 5100, past the 5000
        // ms delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertNull(shadowOf(app).getNextStartedService());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(shadowOf(timer).isStoppedBySelf());
        Intent crack = shadowOf(app).getNextStartedService();
        ServiceController<Crack_Service> controller = Robolectric.buildService(Crack_Service.class, crack).create();
        assertEquals(R.mipmap.crack_1, shownImage(controller.get()));
        assertTrue(controller.get().player.isPlaying());
        controller.destroy();

        // A shake prank started afterwards waits for its shake again.
        Shared.getInstance().setBooleanValueToPreference(app.getString(R.string.touch_broken_screen_pref), false, app);
        Crack_Service next = Robolectric.buildService(Crack_Service.class).create().get();
        assertEquals(0, shownImage(next));
        // Calls the shake callback directly instead of sending sensor events, since the shake test
        // above covers the readings.
        next.hearShake();
        assertEquals(R.mipmap.crack_1, shownImage(next));
    }

    /** Refuses every window, as the system refuses an overlay that lacks the permission. */
    @Implements(value = WindowManagerImpl.class, isInAndroidSdk = false)
    public static class RefusingWindowManager extends ShadowWindowManagerImpl {
        @Implementation
        @Override
        public void addView(View view, ViewGroup.LayoutParams params) {
            // BadTokenException is what addView throws for a window the system refuses; each
            // service must catch it rather than crash.
            throw new WindowManager.BadTokenException("permission denied for window type");
        }
    }

    @Test
    @Config(shadows = RefusingWindowManager.class)
    public void servicesRefusedTheOverlayStopThemselvesWithoutCrashing() {
        // No intent is needed here; only the refused overlay matters, and the service must stop
        // itself at create.
        ServiceController<My_Service> waiting = Robolectric.buildService(My_Service.class).create();
        assertTrue(shadowOf(waiting.get()).isStoppedBySelf());
        waiting.destroy();

        ServiceController<Crack_Service> crack = Robolectric.buildService(Crack_Service.class).create();
        assertTrue(shadowOf(crack.get()).isStoppedBySelf());
        crack.destroy();
        // Neither refused service leaves a notification behind.
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void withoutTheOverlayPermissionTheUserIsSentToGrantIt() {
        ShadowSettings.setCanDrawOverlays(false);
        MainActivity menu = Robolectric.setupActivity(MainActivity.class);
        // Start is clicked without choosing anything, as only the permission check matters.
        menu.findViewById(R.id.start_crack).performClick();
        Intent asked = shadowOf(menu).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.getAction());
        // The package: URI opens the overlay settings for this app alone, and no service is
        // started until permission is granted.
        assertEquals("package:" + app.getPackageName(), asked.getDataString());
        assertNull(shadowOf(app).getNextStartedService());
    }
}
