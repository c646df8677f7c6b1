package com.selmenix.crack.screen.prank.Activities;

import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.selmenix.crack.screen.prank.R;
import com.selmenix.crack.screen.prank.Utils.Config;
import com.selmenix.crack.screen.prank.Utils.DrawView;

/**
 * Full-screen electric prank: its content is a DrawView, which draws lightning to the finger and
 * plays touchSound from soundPool while the finger is down.
 */
public class Electric_screen extends AppCompatActivity {
    public SoundPool soundPool;
    public int touchSound;
    public int statusBarHeight;
    DrawView drawView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before any content is added, so this stays ahead
        // of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // DrawView places its corners from these, so they are set before it is created.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        Config.screenWidth = displayMetrics.widthPixels;
        Config.screenHeight = displayMetrics.heightPixels;
        int statusBarId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is missing, and statusBarHeight then stays 0.
        if (statusBarId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(statusBarId);
        }

        // At most one stream of this pool plays at a time.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        // touchSound is the sample id that load returns, not the raw resource id, and it is what
        // gets played.
        touchSound = soundPool.load(this, R.raw.electric_sound, 1);

        drawView = new DrawView(this);
        drawView.setBackgroundColor(Color.BLACK);
        setContentView(drawView);
        drawView.updateSettings();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the vibration when the screen leaves the foreground, so it does not outlast the
        // screen.
        drawView.stopVibrate();
    }
}
