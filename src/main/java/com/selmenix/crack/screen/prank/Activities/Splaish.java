/*
 * Shows a full-screen splash with a rotating image, stops two app services and prepares an
 * interstitial ad. Each onResume calls startHandler, which starts a new ad load and posts a
 * runnable for 5 seconds later. The runnable shows the ad if it has loaded, or goes straight to
 * MainActivity. Closing the ad also opens MainActivity. onStop removes the pending runnable, so
 * leaving and coming back restarts the wait and the ad request.
 */
package com.selmenix.crack.screen.prank.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.selmenix.crack.screen.prank.MainActivity;
import com.selmenix.crack.screen.prank.R;
import com.selmenix.crack.screen.prank.Services.Crack_Service;
import com.selmenix.crack.screen.prank.Services.My_Service;

import io.fabric.sdk.android.Fabric;

public class Splaish extends AppCompatActivity {
    InterstitialAd mInterstitialAd;
    ImageView progressBar;
    /**
     * Delay in milliseconds before the runnable decides between the ad and MainActivity.
     */
    private int SPLASH_TIME_OUT = 5000;
    Handler handler;
    Runnable runnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        // Crash reporting is set up before the rest of the screen, so failures that follow are
        // captured.
        Fabric.with(this, new Crashlytics());

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splaish);

        // Both services are stopped whenever the splash is created.
        stopService(new Intent(this, Crack_Service.class));
        stopService(new Intent(this, My_Service.class));

        mInterstitialAd=new InterstitialAd(this);
        progressBar = findViewById(R.id.progressBar);

        // Initialize animation
        Animation rotateAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate);

        // Start animation
        progressBar.startAnimation(rotateAnimation);
        // The ad unit must be set before loadAd; onResume runs after onCreate, so startHandler
        // always finds it set.
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial));
        handler=new Handler();

    }
    /**
     * Each call starts a new load; isLoaded in the runnable reports whether this load finished in
     * time.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID_1")
                .addTestDevice("YOUR_TEST_DEVICE_ID_2").build();
        mInterstitialAd.loadAd(adRequest);
    }

    void startHandler(){
        handler.removeCallbacks(runnable);
        requestNewInterstitial();
        runnable = new Runnable() {
            @Override
            public void run() {
                // If the ad has not loaded within the 5 seconds, the ad is skipped.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }else{
                    startActivity(new Intent(Splaish.this, MainActivity.class));
                    finish();
                }
                // The listener only takes effect when show() was called; otherwise the activity is
                // already finishing.
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        startActivity(new Intent(Splaish.this, MainActivity.class));
                        finish();
                    }
                });

            }
        };
        // Each onResume removes the runnable still pending, posts a new one and replaces the
        // reference, so only the latest one is ever pending.
        handler.postDelayed(runnable, SPLASH_TIME_OUT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        startHandler();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removing the runnable here keeps the splash from showing an ad or navigating while it is
        // in the background.
        handler.removeCallbacks(runnable);
    }
}
