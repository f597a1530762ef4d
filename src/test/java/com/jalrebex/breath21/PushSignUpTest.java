/*
 * Checks that starting HomeActivity initialises OneSignal with the application context and makes
 * the SDK ask for the notification permission. Notifications are switched off on the shadow
 * NotificationManager before the activity is built, so the prompt path runs. The stored context is
 * read from OneSignal's private static appContext by reflection. The prompt is then followed into
 * the SDK's PermissionsActivity to see which Android permission it requests.
 */
package com.jalrebex.breath21;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.onesignal.OneSignal;
import com.onesignal.PermissionsActivity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushSignUpTest {

    @Test
    public void homeActivityInitialisesOneSignalAndPromptsForNotifications() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationsEnabled(false);

        Robolectric.buildActivity(HomeActivity.class).setup();

        Field appContext = OneSignal.class.getDeclaredField("appContext");
        appContext.setAccessible(true);
        // assertSame checks identity, so the SDK must hold the very Application instance
        // Robolectric created, not just an equal context.
        assertSame(app, appContext.get(null));

        // The SDK's prompt opens its own activity, which asks Android for the notification permission.
        Intent prompt = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionsActivity.class.getName(), prompt.getComponent().getClassName());
        Activity permissions = Robolectric.buildActivity(PermissionsActivity.class, prompt).setup().get();
        // POST_NOTIFICATIONS is the runtime permission Android added in API level 33, so this
        // passes only where Robolectric runs at that level or higher.
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS},
                shadowOf(permissions).getLastRequestedPermission().requestedPermissions);
    }
}
