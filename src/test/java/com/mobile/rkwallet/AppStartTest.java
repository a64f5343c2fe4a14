/*
 * Robolectric test that resolves the app's launcher intent and starts the activity it names. It
 * then waits for the next activity that screen starts and starts that one too. With no sign-in
 * done beforehand, the second screen must be the login screen and the first must be finishing. It
 * also prints the class names, the visible texts and a screenshot path so a run can be inspected.
 */
package com.mobile.rkwallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.mobile.rkwallet.activitynew.login.NewLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The app's start: the launcher intent, followed to the screen that it opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launcherOpensLoginWithNoAccountSaved() throws Exception {
        Intent launch = TestSupport.app().getPackageManager().getLaunchIntentForPackage(TestSupport.app().getPackageName());
        assertNotNull(launch);
        Activity splash = TestSupport.follow(launch);
        final Intent[] next = new Intent[1];
        // The start screen hands off asynchronously, so the next started intent is polled until
        // one appears. The one-element array lets the lambda store it.
        TestSupport.waitFor(() -> (next[0] = TestSupport.nextStarted()) != null);
        Activity screen = TestSupport.follow(next[0]);
        String texts = TestSupport.texts(screen.getWindow().getDecorView());
        System.out.println("Started " + splash.getClass().getSimpleName() + " -> " + screen.getClass().getName());
        System.out.println(texts);
        System.out.println("Picture: " + TestSupport.screenshot(screen, "start").getAbsolutePath());
        assertEquals(NewLoginActivity.class, screen.getClass());
        assertTrue(splash.isFinishing());
    }
}
