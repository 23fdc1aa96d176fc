/*
 * Robolectric test of the launch flow: the package's launcher intent must open SplashActivity. The
 * lifecycle is driven step by step so the clock can be read right after creation. Once the
 * activity is visible, the test checks that it has one content view and posts a notification whose
 * tap opens EmojiActivity. The paused main looper is then advanced to just before, and then
 * exactly to, 2000 ms after creation, to show that TutorialActivity starts and the splash finishes
 * at that moment and not sooner.
 */
package com.evvono.tropiemoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Test
	public void launchShowsSplashPostsNotificationThenOpensTutorial() {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

		// Only create() runs here so that the next line records the time of onCreate, before the
		// rest of the lifecycle adds any delay.
		ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launch).create();
		long created = SystemClock.uptimeMillis();
		SplashActivity activity = controller.start().postCreate(null).resume().visible().get();
		assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());

		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification is looked up by id 0.
		Notification notification = shadowOf(manager).getNotification(0);
		assertEquals(context.getString(R.string.notification_title), notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(context.getString(R.string.notification_text), notification.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(R.mipmap.ic_launcher, notification.getSmallIcon().getResId());
		Intent content = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(EmojiActivity.class.getName(), content.getComponent().getClassName());
		int flags = Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP;
		// Masking with both flags checks that both are set while letting the intent carry other
		// flags.
		assertEquals(flags, content.getFlags() & flags);

		ShadowActivity splash = shadowOf(activity);
		// Time already spent in start and resume is subtracted, so the looper stops at created +
		// 1999; with created at 100 and now at 100, it idles 1999 ms, one short of 2000.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 1999 - SystemClock.uptimeMillis()));
		assertNull(splash.getNextStartedActivity());
		assertFalse(activity.isFinishing());

		// One more millisecond reaches created + 2000, which is when the tutorial must start.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertEquals(TutorialActivity.class.getName(), splash.getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}
