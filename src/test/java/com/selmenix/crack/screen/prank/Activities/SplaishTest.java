package com.selmenix.crack.screen.prank.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selmenix.crack.screen.prank.MainActivity;
import com.selmenix.crack.screen.prank.Services.Crack_Service;
import com.selmenix.crack.screen.prank.Services.My_Service;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplaishTest {

    @Test
    public void stopsThePranksThenOpensTheMenuAfterTheSplashTime() {
        Splaish splash = Robolectric.buildActivity(Splaish.class).create().start().resume().get();
        ShadowActivity shadow = shadowOf(splash);
        // On start, Splaish stops Crack_Service first and then My_Service.
        assertEquals(Crack_Service.class.getName(), shadow.getNextStoppedService().getComponent().getClassName());
        assertEquals(My_Service.class.getName(), shadow.getNextStoppedService().getComponent().getClassName());

        // Nothing opens at 4900 ms; the menu opens at 5000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertNull(shadow.getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aSplashSentToTheBackgroundOpensNothing() {
        ActivityController<Splaish> controller = Robolectric.buildActivity(Splaish.class).setup();
        controller.pause().stop();
        // Ten seconds is well past the 5 s splash time, yet nothing opens after the pause and
        // stop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
