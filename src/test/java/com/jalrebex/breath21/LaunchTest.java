/*
 * Finds the launcher activity the way a home screen does, by resolving ACTION_MAIN with
 * CATEGORY_LAUNCHER in this package, then builds it and follows the intent it starts. The test
 * asserts only that the launcher hands off to HomeActivity and finishes. HomeActivity is then
 * built from that same intent, and its URL is printed rather than asserted.
 */
package com.jalrebex.breath21;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as a phone's launcher does; README's start command runs this test alone. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherActivityOpensHomeActivityAndFinishes() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // If the manifest declares no launcher activity, resolveActivity returns null and this
        // line throws.
        ActivityInfo launcher = context.getPackageManager().resolveActivity(launch, 0).activityInfo;
        // Loading the resolved name covers whichever class the manifest marks as the launcher,
        // rather than a hardcoded one.
        Activity main = Robolectric.buildActivity(Class.forName(launcher.name).asSubclass(Activity.class), launch)
                .setup().get();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        WebView site = home.findViewById(R.id.site);
        // Output only; it reports whatever URL the WebView holds after setup.
        System.out.println("Started " + launcher.name + ", which opened " + home.getLocalClassName()
                + " showing " + site.getUrl());
    }
}
