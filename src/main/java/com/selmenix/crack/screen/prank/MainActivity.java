package com.selmenix.crack.screen.prank;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.selmenix.crack.screen.prank.Activities.Electric_screen;
import com.selmenix.crack.screen.prank.Activities.Fire_Activity;
import com.selmenix.crack.screen.prank.Services.Crack_Service;
import com.selmenix.crack.screen.prank.Services.MyService_timer;
import com.selmenix.crack.screen.prank.Services.My_Service;
import com.selmenix.crack.screen.prank.Utils.Shared;

/**
 * Main menu, opened by Splaish. It sets up and starts the crack prank, opens the fire prank's
 * screen, and holds the settings of the electric prank that DrawView reads.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    RadioGroup crackImage, crackMode, crackDelay, electricColor;
    SharedPreferences electricSettings;
    SharedPreferences defaultPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        crackImage = findViewById(R.id.crack_image);
        crackMode = findViewById(R.id.crack_mode);
        crackDelay = findViewById(R.id.crack_delay);
        electricColor = findViewById(R.id.electric_color);
        // The electric settings live in their own file named by app_pref_name, not in Shared's
        // file.
        electricSettings = getSharedPreferences(getString(R.string.app_pref_name), MODE_PRIVATE);
        // The timer delay is kept here under "milliseconds".
        defaultPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        Shared shared = Shared.getInstance();
        int image = shared.getIntValueFromPreference(getString(R.string.crack_image_pref), R.mipmap.crack_1, this);
        // Any stored image other than crack_2 shows as crack_1.
        crackImage.check(image == R.mipmap.crack_2 ? R.id.crack_2 : R.id.crack_1);
        boolean touch = shared.getBooleanValueFromPreference(getString(R.string.touch_broken_screen_pref), true, this);
        // The saved flag only tells shake from the rest, so a saved timer mode comes back as
        // touch.
        crackMode.check(touch ? R.id.mode_touch : R.id.mode_shake);
        // MyService_timer's default delay is 10 s.
        checkTagged(crackDelay, String.valueOf(defaultPreferences.getInt("milliseconds", 10000)));

        // The defaults are the ones DrawView.updateSettings reads with.
        checkTagged(electricColor, electricSettings.getString(getString(R.string.preference_color), "blue"));
        // Attached after the saved colour is checked, so restoring it does not write it again.
        electricColor.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The radio button's tag is the stored value, for example "blue".
                electricSettings.edit().putString(getString(R.string.preference_color),
                        (String) findViewById(checkedId).getTag()).apply();
            }
        });
        bindSwitch(R.id.electric_vibration, R.string.preference_vibration);
        bindSwitch(R.id.electric_borders, R.string.preference_borders_effect);
        bindSwitch(R.id.electric_sound, R.string.preference_sound);

        findViewById(R.id.start_crack).setOnClickListener(this);
        findViewById(R.id.open_fire).setOnClickListener(this);
        findViewById(R.id.open_electric).setOnClickListener(this);
    }

    /**
     * If no button carries the tag, the group keeps the state from its layout.
     */
    private void checkTagged(RadioGroup group, String tag) {
        View button = group.findViewWithTag(tag);
        if (button != null) {
            group.check(button.getId());
        }
    }

    private void bindSwitch(int switchId, final int keyId) {
        CompoundButton button = findViewById(switchId);
        // All three electric switches default to on.
        button.setChecked(electricSettings.getBoolean(getString(keyId), true));
        button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                electricSettings.edit().putBoolean(getString(keyId), isChecked).apply();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.open_fire) {
            startActivity(new Intent(this, Fire_Activity.class));
        } else if (v.getId() == R.id.open_electric) {
            startActivity(new Intent(this, Electric_screen.class));
        } else {
            // Every other click, that is start_crack, starts the crack prank.
            startCrack();
        }
    }

    /**
     * The crack services draw over other apps, so without that permission the user is sent to
     * grant it instead.
     */
    private void startCrack() {
        // The menu stays open, so the user taps start again after granting the permission.
        if (!Settings.canDrawOverlays(this)) {
            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName())));
            return;
        }
        Shared shared = Shared.getInstance();
        // Any other checked id, including none, saves crack_1.
        int image = crackImage.getCheckedRadioButtonId() == R.id.crack_2 ? R.mipmap.crack_2 : R.mipmap.crack_1;
        shared.setIntValueToPreference(getString(R.string.crack_image_pref), image, this);
        int mode = crackMode.getCheckedRadioButtonId();
        // Crack_Service waits for a shake only when this is false; the touch and timer modes
        // start it when the crack is due.
        shared.setBooleanValueToPreference(getString(R.string.touch_broken_screen_pref), mode != R.id.mode_shake, this);

        // Shake mode, and a mode group with nothing checked, start Crack_Service.
        Class<?> service = Crack_Service.class;
        if (mode == R.id.mode_touch) {
            service = My_Service.class;
        } else if (mode == R.id.mode_timer) {
            // The radio tag holds the delay in milliseconds as text, for example "10000".
            String delay = (String) findViewById(crackDelay.getCheckedRadioButtonId()).getTag();
            defaultPreferences.edit().putInt("milliseconds", Integer.parseInt(delay)).apply();
            service = MyService_timer.class;
        }
        startService(new Intent(this, service));
        finish();
    }
}
