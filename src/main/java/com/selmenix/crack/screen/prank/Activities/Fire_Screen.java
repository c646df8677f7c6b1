/*
 * Shows a full-screen activity that draws small animated fire images on a layout, either where the
 * user touches or, in voice mode, at random spots when the level read from Detect_noise goes above
 * 12. Touch events call FireMethod directly with the touch point. A voice trigger starts
 * RepeatLoop, whose Timer calls FireMethod every 300 ms on the UI thread. FireMethod, the touch
 * listener and mPollTask share x, y, the fire count no, the timer t, bol_soundcounterContrl and
 * the static POLL_INTERVAL. Preferences from Shared turn sound, touch and voice on or off, and
 * fire_touch_pref set to false enables noise monitoring, which onResume starts and onStop stops.
 */
package com.selmenix.crack.screen.prank.Activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.selmenix.crack.screen.prank.R;
import com.selmenix.crack.screen.prank.Utils.Shared;
import com.selmenix.crack.screen.prank.listener.Detect_noise;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class Fire_Screen extends AppCompatActivity {
    //variables
    ImageView image_view;

    /**
     * Timer that drives RepeatLoop; a cancelled java.util.Timer cannot schedule again, so every
     * cancel is followed by a new Timer.
     */
    Timer t;
    int image[] = {R.mipmap.z, R.mipmap.y, R.mipmap.x, R.mipmap.w, R.mipmap.v, R.mipmap.u, R.mipmap.t, R.mipmap.s, R.mipmap.r, R.mipmap.z, R.mipmap.y, R.mipmap.x, R.mipmap.w, R.mipmap.v, R.mipmap.u, R.mipmap.t, R.mipmap.s, R.mipmap.r, R.mipmap.z, R.mipmap.y, R.mipmap.x, R.mipmap.w, R.mipmap.v, R.mipmap.u, R.mipmap.t, R.mipmap.s, R.mipmap.r};

    RelativeLayout custom_layout;
    /**
     * Like image above, this array is never read.
     */
    int image_ids[] = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};
    /**
     * Number of fires placed since the last clear, from 0 to 10; FireMethod adds one per call
     * until it reaches 10 and clears the layout on the next call.
     */
    int no = 0;
    //here we receive x  y on layout
    int x = 0;
    int y = 0;
    Random randomX;
    Random randomY;

    Boolean first_time = false;
    ImageView fire_animation_imageview, fire_wind_show;
    AnimationDrawable animationDrawable;
    /**
     * Stream id of the last touch sound, kept so onStop and onBackPressed can stop it.
     */
    int stream_id = 0;
    /**
     * Stream id of the last voice fire sound, stopped before the next one plays.
     */
    int stream_id1 = 0;
    SoundPool soundPool;
    AnimationDrawable animationDrawable1;
    AnimationDrawable animationDrawable_fire_wind;
    SoundPool soundPool1;


    //sound variables
    private static int POLL_INTERVAL = 300;
    /**
     * Set by onResume before start() so that a second resume does not begin a second polling
     * chain; stop() clears it.
     */
    private boolean mRunning = false;
    /**
     * Created while the activity is constructed on the main thread, so the tasks it runs may
     * change views directly.
     */
    private Handler mHandler = new Handler();
    /**
     * True while a voice burst from RepeatLoop is running; it stops later voice triggers from
     * cancelling the timer or starting another burst, and FireMethod clears it when it empties the
     * layout.
     */
    boolean bol_soundcounterContrl = false;
    boolean bolSound = false;
    boolean bolTouch = false;
    boolean bolVoice = false;

    //Sound Variables
    private AudioManager audioManager = null;
    /**
     * Replaced in onCreate by the id that SoundPool.load returns.
     */
    private int soundID = 420;
    private int soundID_1 = 320;


    /**
     * This task only starts voice monitoring, and only while fire_touch_pref is false. Nothing
     * posts it. stop() removes it anyway.
     */
    private Runnable mSleepTask = new Runnable() {
        @Override
        public void run() {
            boolean fire_touch_pref = Shared.getInstance().getBooleanValueFromPreference(getResources().getString(R.string.fire_touch_pref), false, Fire_Screen.this);
            if (!fire_touch_pref) {
                start();
            }
        }
    };


    /**
     * Screen size in pixels, reduced in onCreate to four fifths of the height and nine tenths of
     * the width before it is used as the bounds for fire positions.
     */
    int height;
    int width;
    /**
     * Noise source read through getAmplitude by mPollTask; start() starts it and stop() stops it.
     */
    private Detect_noise mSensor;
    /**
     * Held only while monitoring runs, so the screen stays on; start() acquires it if it is not
     * held and stop() releases it.
     */
    private PowerManager.WakeLock mWakeLock;


    /**
     * Sets up the window, the sounds, the touch listener, the sensor and the wake lock. Noise
     * monitoring itself begins in onResume, not here.
     */
    @SuppressLint("InvalidWakeLockTag")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //making Activity FullScreen
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_fire__screen);

        custom_layout = findViewById(R.id.imageLayout);


        //it will measure the height and weight of the device
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;

        fire_animation_imageview = findViewById(R.id.fire_animation_imageview);
        fire_wind_show = findViewById(R.id.fire_wind_show);

        // soundPool plays the touch sound and soundPool1 plays the voice fire sound, each with up
        // to 10 streams at once.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        soundPool1 = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);


        ///// Load on  Sounds
        soundID = soundPool.load(this, R.raw.free_fire, 1);
        soundID_1 = soundPool1.load(this, R.raw.sound, 1);

        //it will show image on top to down in the screen
        height = height - height / 5;
        width = width - width / 10;


        //timer and audio settings

        t = new Timer();

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // Forces the music stream to volume 7 whenever the screen opens, overriding the user's
            // setting.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        }

        // Here we receiving on axis of x and y
        custom_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, MotionEvent event) {
                bolSound = Shared.getInstance().getBooleanValueFromPreference(getResources().getString(R.string.Sound_pref), true, Fire_Screen.this);
                bolTouch = Shared.getInstance().getBooleanValueFromPreference(getResources().getString(R.string.TouchMode_pref), true, Fire_Screen.this);
                bolVoice = Shared.getInstance().getBooleanValueFromPreference(getResources().getString(R.string.VoiceMode_pref), true, Fire_Screen.this);
                //it will receive touch x and y
                x = (int) event.getX();
                y = (int) event.getY();

                // A touch cancels any running voice burst and leaves a fresh timer for the next
                // RepeatLoop.
                t.cancel();
                t = new Timer();
                //here we setting default fire count, once the last fires have been cleared
                if (custom_layout.getChildCount() == 0) {
                    no = 0;
                }


                // FireMethod runs for every event action, moves included, so a short drag fills
                // all 10 fires and the next event clears them.
                if (bolTouch) {
                    if (bolSound) {
                        playTouchSound();
                    }
                    FireMethod();
                }


                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;

                    case MotionEvent.ACTION_MOVE:
                        break;

                    case MotionEvent.ACTION_UP:
                        break;
                }
                // Returning true claims the gesture from ACTION_DOWN on, which is needed for the
                // later MOVE and UP events to reach this listener.
                return true;
            }

        });


        mSensor = new Detect_noise();

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "NoiseAlert");


        // The looping wind animation is only shown when noise monitoring is enabled.
        boolean fire_touch_pref = Shared.getInstance().getBooleanValueFromPreference(getResources().getString(R.string.fire_touch_pref), false, this);
        if (!fire_touch_pref) {
            fire_wind_show.setBackgroundResource(R.drawable.fire_wind_aniamtion);
            animationDrawable_fire_wind = (AnimationDrawable) fire_wind_show.getBackground();
            animationDrawable_fire_wind.start();
        }

    }

    /**
     * Any IllegalStateException from the sensor or the wake lock is swallowed, so polling begins
     * anyway. Each call adds another mPollTask chain that reposts itself, which is why onResume
     * guards the call with mRunning.
     */
    private void start() {
        try {
            mSensor.start();
            if (! mWakeLock.isHeld()) {
                mWakeLock.acquire();
            }
        } catch (IllegalStateException e) {
        }
        mHandler.postDelayed(mPollTask, POLL_INTERVAL);
    }

    /**
     * Removing the callbacks ends the self-reposting poll chain, and clearing mRunning lets the
     * next onResume start monitoring again.
     */
    private void stop() {

        if (mWakeLock.isHeld()) {
            mWakeLock.release();
        }
        mHandler.removeCallbacks(mSleepTask);
        mHandler.removeCallbacks(mPollTask);
        mSensor.stop();
        updateDisplay("stopped...", 0.0);
        mRunning = false;

    }
    /**
     * Polls the amplitude every POLL_INTERVAL ms on the main thread and reacts when it is above
     * 12.
     */
    private Runnable mPollTask = new Runnable() {
        @Override
        public void run() {
            double amp = mSensor.getAmplitude();
            updateDisplay("Monitoring Voice...", amp);

            if (amp > 12) {
                bolSound = Shared.getInstance().getBooleanValueFromPreference(getResources().getString(R.string.Sound_pref), true, Fire_Screen.this);
                bolTouch = Shared.getInstance().getBooleanValueFromPreference(getResources().getString(R.string.TouchMode_pref), true, Fire_Screen.this);
                bolVoice = Shared.getInstance().getBooleanValueFromPreference(getResources().getString(R.string.VoiceMode_pref), true, Fire_Screen.this);
                randomX = new Random();
                randomY = new Random();
                // The bounds are reduced a second time here; with width 972 and height 1536, x
                // falls in 0..874 and y in 0..1228.
                x = randomX.nextInt(width - width / 10);
                y = randomY.nextInt(height - height / 5);

                //it will check if sound is true then it will not run
                if (!bol_soundcounterContrl) {
                    // RepeatLoop schedules on t, and scheduling on a cancelled timer throws, so it
                    // is renewed before a new burst.
                    t.cancel();
                    t = new Timer();
                }

                // The count resets on every trigger, even during a burst, so a loud sound
                // mid-burst lets up to 10 more fires be added at the new point before the clear.
                no = 0;

                if (bolVoice) {
                    if (bolSound) {
                        playFireSound();
                    }

                    if (!bol_soundcounterContrl) {
                        // POLL_INTERVAL is static, so after the first voice trigger polling slows
                        // to every 3 s. RepeatLoop places the fires at x, y, and FireMethod sets
                        // it back to 300 once 10 fires have been placed and cleared.
                        POLL_INTERVAL = 3000;
                        bol_soundcounterContrl = true;
                        RepeatLoop();
                    }

                }
                // Runs on every trigger, whatever the voice setting; a fresh drawable is set, and
                // stop() before start() plays it from its first frame.
                fire_animation_imageview.setBackgroundResource(R.drawable.frame_aniamtion);
                animationDrawable = (AnimationDrawable) fire_animation_imageview.getBackground();
                animationDrawable.stop();
                animationDrawable.start();

            }


            // Always reposts itself with the current interval, so a 3000 set above takes effect on
            // the next poll, and only stop() ends the chain.
            mHandler.postDelayed(mPollTask, POLL_INTERVAL);

        }
    };

    private void updateDisplay(String status, double signalEMA) {
    }


    //Touch sound
    private void playTouchSound() {
        try {
            // Playing, stopping and then playing again restarts the touch sound from its start
            // rather than stacking streams. The last stream id is kept so onStop can stop it.
            // Note that stop(soundID) passes a sound id where a stream id is expected.
            stream_id = soundPool.play(soundID, 3, 100, 1, 0, 1f);
            try {
                soundPool.autoPause();
                soundPool.stop(stream_id);
            } catch (NullPointerException e) {

            }
            try {
                soundPool.stop(soundID);
            } catch (NullPointerException e) {

            }
            first_time = true;
            stream_id = soundPool.play(soundID, 3, 100, 1, 0, 1f);
        } catch (NullPointerException e) {
        }

    }


    /**
     * Stopping the previous stream first keeps at most one fire sound playing. The catches cover
     * soundPool1 being null after onBackPressed.
     */
    private void playFireSound() {

        try {
            soundPool1.stop(stream_id1);
        } catch (NullPointerException e) {

        }
        try {
            stream_id1 = soundPool1.play(soundID_1, 3, 100, 1, 0, 1f);
        } catch (Exception e) {

        }

    }

    //this method will repetit the fire
    protected void RepeatLoop() {
        // Runs FireMethod every 300 ms on the UI thread. After the 10th fire, each further tick
        // clears the layout. The voice branch of mPollTask calls it.
        t.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        FireMethod();
                    }
                });

            }
        }, 0, 300);
    }

    /**
     * Example: x = 500 and y = 800 give margins left 400 and top 600, so the 200 x 300 fire spans
     * 400..600 across and 600..900 down, centred on x and ending 100 px below y. At no = 10, each
     * later call clears the layout, because no is not reset here; it goes back to 0 only when a
     * touch finds the layout empty or a voice trigger occurs.
     */
    private void FireMethod() {
        if (no < 10) {
            no = no + 1;
            ImageView imageView = new ImageView(Fire_Screen.this);
            RelativeLayout.LayoutParams mImageViewParams = new RelativeLayout.LayoutParams(200, 300);
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
            imageView.setId(1);
            mImageViewParams.setMargins(x - 100, y - 200, width - x - 100, height - y - 100);
            imageView.setBackgroundResource(R.drawable.small_fire_aniamtion);
            animationDrawable1 = (AnimationDrawable) imageView.getBackground();

            animationDrawable1.start();


            custom_layout.addView(imageView, mImageViewParams);

        } else if (no >= 10) {
            custom_layout.removeAllViews();
            bol_soundcounterContrl = false;
            POLL_INTERVAL = 300;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean fire_touch_pref = Shared.getInstance().getBooleanValueFromPreference(getResources().getString(R.string.fire_touch_pref), false, this);
        if (!fire_touch_pref) {
            if (!mRunning) {
                mRunning = true;
                start();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        stop();
        try {
            soundPool.stop(stream_id);
        } catch (NullPointerException e) {

        }
        try {
            soundPool.stop(soundID);
        } catch (NullPointerException e) {

        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            soundPool.autoPause();
            soundPool.stop(stream_id);
        } catch (NullPointerException e) {

        }
        try {
            soundPool.stop(soundID);
        } catch (NullPointerException e) {

        }

        try {
            soundPool1.autoPause();
        } catch (NullPointerException e) {

        }
        try {
            soundPool1.stop(stream_id1);
        } catch (NullPointerException e) {

        }
        // Both pools are released and dropped, and the activity is finishing. The sounds are
        // stopped just above.
        soundPool.release();
        soundPool1.release();
        soundPool=null;
        soundPool1=null;
        startActivity(new Intent(this, Fire_Activity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        t.cancel();
    }

}
