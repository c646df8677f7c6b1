package com.selmenix.crack.screen.prank.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.selmenix.crack.screen.prank.MainActivity;
import com.selmenix.crack.screen.prank.R;
import com.selmenix.crack.screen.prank.Utils.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSoundPool;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ElectricPrankTest {

    /** Sets the electric settings on MainActivity as a user would and opens Electric_screen from it. */
    private static Electric_screen open(int colour, boolean vibration, boolean borders, boolean sound) {
        // The clicks save the settings to preferences, and Electric_screen reads them when it is
        // created.
        MainActivity menu = Robolectric.setupActivity(MainActivity.class);
        menu.findViewById(colour).performClick();
        setSwitch(menu, R.id.electric_vibration, vibration);
        setSwitch(menu, R.id.electric_borders, borders);
        setSwitch(menu, R.id.electric_sound, sound);
        menu.findViewById(R.id.open_electric).performClick();
        // Builds Electric_screen from the exact intent the menu started.
        return Robolectric.buildActivity(Electric_screen.class, shadowOf(menu).getNextStartedActivity()).setup().get();
    }

    private static void setSwitch(MainActivity menu, int id, boolean on) {
        CompoundButton button = menu.findViewById(id);
        // performClick toggles the switch, so it is clicked only when its state differs.
        if (button.isChecked() != on) {
            button.performClick();
        }
    }

    private static View drawView(Electric_screen screen) {
        // setContentView(drawView) makes the DrawView the only child of the content frame.
        return ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static void touch(Electric_screen screen, int action) {
        touch(screen, action, 200, 300);
    }

    private static void touch(Electric_screen screen, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        drawView(screen).dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** The colours of the paths that one frame of the view draws. */
    private static List<Integer> drawnPaths(Electric_screen screen) {
        final List<Integer> colours = new ArrayList<>();
        // Only drawPath is overridden, so the list holds one colour per path and ignores other
        // drawing.
        drawView(screen).draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawPath(Path path, Paint paint) {
                colours.add(paint.getColor());
            }
        });
        return colours;
    }

    private static boolean vibrating(Electric_screen screen) {
        return shadowOf((Vibrator) screen.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating();
    }

    @Test
    public void holdingAFingerDrawsBoltsWithSoundAndVibrationUntilItLifts() {
        Electric_screen screen = open(R.id.color_red, true, false, true);
        // With no finger down, nothing is drawn.
        assertTrue(drawnPaths(screen).isEmpty());

        touch(screen, MotionEvent.ACTION_DOWN);
        List<Integer> paths = drawnPaths(screen);
        // Eight bolts, each a wide and a narrow glow and a white core; no border bolts.
        assertEquals(24, paths.size());
        // The first path drawn with red selected has this colour.
        assertEquals(0x77FF6F6F, (int) paths.get(0));
        assertTrue(vibrating(screen));
        ShadowSoundPool sounds = shadowOf(screen.soundPool);
        // A loop of -1 makes SoundPool repeat the sound until it is stopped.
        assertEquals(-1, sounds.getResourcePlaybacks(R.raw.electric_sound).get(0).loop);

        touch(screen, MotionEvent.ACTION_UP);
        assertTrue(drawnPaths(screen).isEmpty());
        assertFalse(vibrating(screen));

        // A finger on the top row, two pixels left of the top right corner.
        touch(screen, MotionEvent.ACTION_DOWN, Config.screenWidth - 2, 0);
        assertEquals(24, drawnPaths(screen).size());
        // A gesture that the system cancels ends like a lift.
        touch(screen, MotionEvent.ACTION_CANCEL);
        assertTrue(drawnPaths(screen).isEmpty());
        assertFalse(vibrating(screen));
    }

    @Test
    public void closingTheScreenStopsItsRedraws() {
        ActivityController<Electric_screen> controller = Robolectric.buildActivity(Electric_screen.class).setup();
        View view = drawView(controller.get());
        controller.pause().stop().destroy();
        // The redraw already queued runs once more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
        shadowOf(view).clearWasInvalidated();
        // A whole second with no invalidation shows that no redraw is scheduled any more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(shadowOf(view).wasInvalidated());
    }

    @Test
    public void bordersEffectAddsBorderBoltsAndSwitchesTurnSoundAndVibrationOff() {
        Electric_screen screen = open(R.id.color_green, false, true, false);
        touch(screen, MotionEvent.ACTION_DOWN);
        List<Integer> paths = drawnPaths(screen);
        // Border bolts add 12 paths to the 24 of the touch bolts.
        assertEquals(36, paths.size());
        assertEquals(0x77ACFFA6, (int) paths.get(0));
        assertFalse(vibrating(screen));
        assertFalse(shadowOf(screen.soundPool).wasResourcePlayed(R.raw.electric_sound));
    }
}
