package com.selmenix.crack.screen.prank.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.selmenix.crack.screen.prank.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FirePrankTest {
    private Application app;
    private Fire_Screen screen;
    /**
     * volatile because the recorder may be read from a thread other than the test's.
     */
    private volatile short level;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Every read fills the request with level, so the peak that Detect_noise sees equals
        // level.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                Arrays.fill(audioData, offsetInShorts, offsetInShorts + sizeInShorts, level);
                return sizeInShorts;
            }
        });
    }

    @After
    public void stopFires() {
        if (screen != null) {
            // Cancels Fire_Screen's Timer, so its task does not keep running into the next test.
            screen.t.cancel();
        }
    }

    /** Sets the fire switches on Fire_Activity as a user would, starts, and opens the Fire_Screen it asks for. */
    private Fire_Screen open(boolean sound, boolean touchMode, boolean voiceMode, boolean touchOnly) {
        // Granted in advance, so start opens Fire_Screen without asking.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Fire_Activity settings = Robolectric.setupActivity(Fire_Activity.class);
        setSwitch(settings, R.id.fire_sound, sound);
        setSwitch(settings, R.id.fire_touch_mode, touchMode);
        setSwitch(settings, R.id.fire_voice_mode, voiceMode);
        setSwitch(settings, R.id.fire_touch_only, touchOnly);
        settings.findViewById(R.id.start_fire).performClick();
        // Starting finishes Fire_Activity, as openFireScreen does.
        assertTrue(settings.isFinishing());
        Intent intent = shadowOf(settings).getNextStartedActivity();
        screen = Robolectric.buildActivity(Fire_Screen.class, intent).setup().get();
        return screen;
    }

    private static void setSwitch(Fire_Activity settings, int id, boolean on) {
        CompoundButton button = settings.findViewById(id);
        if (button.isChecked() != on) {
            button.performClick();
        }
    }

    private static void touch(Fire_Screen screen, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        screen.findViewById(R.id.imageLayout).dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static int fires(Fire_Screen screen) {
        return ((RelativeLayout) screen.findViewById(R.id.imageLayout)).getChildCount();
    }

    private static boolean played(SoundPool pool, int sound) {
        return shadowOf(pool).wasResourcePlayed(sound);
    }

    @Test
    public void touchesAddFiresAtTheFingerWithTheTouchSound() {
        Fire_Screen screen = open(true, true, true, true);
        touch(screen, MotionEvent.ACTION_DOWN, 300, 400);
        assertEquals(1, fires(screen));
        RelativeLayout.LayoutParams fire = (RelativeLayout.LayoutParams)
                ((RelativeLayout) screen.findViewById(R.id.imageLayout)).getChildAt(0).getLayoutParams();
        // The fire sits up and left of the finger: 300 − 100 = 200 across and 400 − 200 = 200
        // down.
        assertEquals(200, fire.leftMargin);
        assertEquals(200, fire.topMargin);
        assertTrue(played(screen.soundPool, R.raw.free_fire));

        // Ten fires at most: the next touch clears them, and the one after starts again.
        for (int i = 2; i <= 10; i++) {
            touch(screen, MotionEvent.ACTION_MOVE, 300, 400);
        }
        assertEquals(10, fires(screen));
        touch(screen, MotionEvent.ACTION_MOVE, 300, 400);
        assertEquals(0, fires(screen));
        touch(screen, MotionEvent.ACTION_UP, 300, 400);
        assertEquals(1, fires(screen));

        // Touch only: no wind and no listening, even to a loud sound.
        assertNull(screen.findViewById(R.id.fire_wind_show).getBackground());
        // 32767 / 2700 ≈ 12.1, above the level that lights the big fire.
        level = Short.MAX_VALUE;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(screen.findViewById(R.id.fire_animation_imageview).getBackground());

        screen.onBackPressed();
        assertEquals(Fire_Activity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void listeningAsksForTheMicrophoneBeforeOpeningTheScreen() {
        // No permission is granted, and touch only defaults to off, so start must ask for the
        // microphone.
        Fire_Activity settings = Robolectric.setupActivity(Fire_Activity.class);
        settings.findViewById(R.id.start_fire).performClick();
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(settings).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(settings.isFinishing());
        shadowOf(settings).clearNextStartedActivities();

        shadowOf(settings).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Only the request code matters to Fire_Activity; the grant result is not checked.
        settings.onRequestPermissionsResult(shadowOf(settings).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{0});
        assertEquals(Fire_Screen.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void touchesFollowTheSoundAndTouchSwitches() {
        Fire_Screen silent = open(false, true, true, true);
        touch(silent, MotionEvent.ACTION_DOWN, 300, 400);
        assertEquals(1, fires(silent));
        assertFalse(played(silent.soundPool, R.raw.free_fire));

        Fire_Screen noTouch = open(true, false, true, true);
        touch(noTouch, MotionEvent.ACTION_DOWN, 300, 400);
        assertEquals(0, fires(noTouch));
    }

    @Test
    public void aLoudSoundLightsTheBigFireAndPlacesTenFiresThenClearsThem() throws InterruptedException {
        Fire_Screen screen = open(true, true, true, false);
        assertTrue(screen.findViewById(R.id.fire_wind_show).getBackground() instanceof AnimationDrawable);

        // 20000 / 2700 ≈ 7.4, below 12, so the big fire stays unlit.
        level = 20000;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertNull(screen.findViewById(R.id.fire_animation_imageview).getBackground());

        level = Short.MAX_VALUE;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(screen.findViewById(R.id.fire_animation_imageview).getBackground() instanceof AnimationDrawable);
        assertTrue(played(screen.soundPool1, R.raw.sound));

        // RepeatLoop adds a fire every 300 ms on a Timer; the tick after the tenth clears them.
        int most = 0;
        // Real time passes here because the Timer thread runs on the wall clock, not on the idled
        // looper. The loop stops after 10 s at most.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            most = Math.max(most, fires(screen));
            if (most == 10 && fires(screen) == 0) {
                break;
            }
        }
        assertEquals(10, most);
        assertEquals(0, fires(screen));
    }

    @Test
    public void withVoiceModeOffALoudSoundPlacesNoFires() throws InterruptedException {
        Fire_Screen screen = open(true, true, false, false);
        level = Short.MAX_VALUE;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(screen.findViewById(R.id.fire_animation_imageview).getBackground() instanceof AnimationDrawable);
        // 700 ms covers more than two 300 ms ticks, which would have placed fires if voice mode
        // were on.
        Thread.sleep(700);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, fires(screen));
        assertFalse(played(screen.soundPool1, R.raw.sound));
    }
}
