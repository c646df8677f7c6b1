package com.selmenix.crack.screen.prank.Activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.selmenix.crack.screen.prank.R;
import com.selmenix.crack.screen.prank.Utils.Shared;

/**
 * The fire prank's settings, saved through Shared where Fire_Screen reads them, and its start.
 * Fire_Screen's back opens this screen again.
 */
public class Fire_Activity extends AppCompatActivity {
    /**
     * Only a permission result with this code opens Fire_Screen.
     */
    private static final int RECORD_AUDIO_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fire);

        // The defaults are the ones Fire_Screen reads with.
        bindSwitch(R.id.fire_sound, R.string.Sound_pref, true);
        bindSwitch(R.id.fire_touch_mode, R.string.TouchMode_pref, true);
        bindSwitch(R.id.fire_voice_mode, R.string.VoiceMode_pref, true);
        bindSwitch(R.id.fire_touch_only, R.string.fire_touch_pref, false);

        findViewById(R.id.start_fire).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unless touch only is set, Fire_Screen listens to the microphone.
                boolean listening = !Shared.getInstance().getBooleanValueFromPreference(getString(R.string.fire_touch_pref), false, Fire_Activity.this);
                // With touch only set, nothing listens, so the screen opens without asking for the
                // microphone.
                if (listening && ContextCompat.checkSelfPermission(Fire_Activity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    // This screen stays open; onRequestPermissionsResult opens Fire_Screen once
                    // the answer arrives.
                    ActivityCompat.requestPermissions(Fire_Activity.this, new String[]{Manifest.permission.RECORD_AUDIO}, RECORD_AUDIO_REQUEST);
                } else {
                    openFireScreen();
                }
            }
        });
    }

    /**
     * Shows the saved value and writes every change back through Shared at once. The switch is set
     * before its listener is attached, so restoring the value writes nothing.
     */
    private void bindSwitch(int switchId, final int keyId, boolean defaultValue) {
        CompoundButton button = findViewById(switchId);
        button.setChecked(Shared.getInstance().getBooleanValueFromPreference(getString(keyId), defaultValue, this));
        button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Shared.getInstance().setBooleanValueToPreference(getString(keyId), isChecked, Fire_Activity.this);
            }
        });
    }

    /**
     * Opens Fire_Screen whatever the answer: without the microphone only touch makes fire.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for any other request code are ignored.
        if (requestCode == RECORD_AUDIO_REQUEST) {
            openFireScreen();
        }
    }

    private void openFireScreen() {
        startActivity(new Intent(this, Fire_Screen.class));
        // Finishing here keeps only one copy on the stack, because Fire_Screen's back starts this
        // screen anew.
        finish();
    }
}
