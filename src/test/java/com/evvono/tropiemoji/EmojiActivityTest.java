/*
 * Robolectric tests that drive EmojiActivity by clicking its grid and recent-row views, then check
 * what gets shared and how the recent row is ordered. Before each test, open() builds the activity
 * and maps each emoji tag to the grid view carrying that tag. recentRow() reads the filled recent
 * slots, and sharedImage() and assertShared() check the chooser intent that the last click
 * started. A test may call open() again to rebuild the activity, and the grid map is then refilled
 * with the new activity's views.
 */
package com.evvono.tropiemoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class EmojiActivityTest {

	/**
	 * Each name must be the tag of a grid view, or grid holds null for it and the click in a test
	 * throws.
	 */
	private static final String[] EMOJIS = {"sun", "palm", "wave", "coconut", "pineapple", "flower"};

	private ActivityController<EmojiActivity> controller;
	private EmojiActivity activity;
	/**
	 * Each call to open() overwrites the entries, so after a rebuild the map points at the new
	 * activity's views.
	 */
	private final Map<String, View> grid = new HashMap<>();

	@Before
	public void open() {
		// setup() takes the activity through create, start, postCreate, resume and visible, so the
		// views are ready for clicks.
		controller = Robolectric.buildActivity(EmojiActivity.class,
				EmojiActivity.newIntent(RuntimeEnvironment.getApplication())).setup();
		activity = controller.get();
		for (String emoji : EMOJIS) {
			grid.put(emoji, activity.getWindow().getDecorView().findViewWithTag(emoji));
		}
	}

	private ViewGroup recent() {
		return (ViewGroup) activity.findViewById(R.id.recent);
	}

	/** Tags of the filled recent slots, each checked to show its emoji. */
	private List<Object> recentRow() {
		List<Object> tags = new ArrayList<>();
		// Slots whose tag is null are empty and skipped, so the list holds only the filled slots,
		// in their order on screen.
		for (int i = 0; i < recent().getChildCount(); i++) {
			ImageView slot = (ImageView) recent().getChildAt(i);
			if (slot.getTag() != null) {
				// The tag doubles as a drawable name, so every filled slot must show the drawable
				// of that name.
				int resId = activity.getResources().getIdentifier((String) slot.getTag(), "drawable", activity.getPackageName());
				assertEquals(resId, shadowOf(slot.getDrawable()).getCreatedFromResId());
				tags.add(slot.getTag());
			}
		}
		return tags;
	}

	/** Returns the image that the next started chooser shares, or null when none was started. */
	private Bitmap sharedImage() throws Exception {
		// Each call consumes one started intent, so repeated calls walk through the clicks in
		// order.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		if (chooser == null) {
			return null;
		}
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("image/png", share.getType());
		Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
		try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
			return BitmapFactory.decodeStream(in);
		}
	}

	/** Checks that the next chooser shares the given image; JPEG leaves its colour a little off. */
	private void assertShared(int resId) throws Exception {
		Bitmap expected = BitmapFactory.decodeResource(activity.getResources(), resId);
		Bitmap shared = sharedImage();
		assertEquals(expected.getWidth(), shared.getWidth());
		// The centre pixel is read at (width/2, width/2), so the image's height must be more than
		// half its width.
		int centre = expected.getWidth() / 2;
		int want = expected.getPixel(centre, centre);
		int got = shared.getPixel(centre, centre);
		// Shifts 0, 8 and 16 compare the blue, green and red bytes and skip alpha; each must
		// differ by less than 8, so a red of 200 against 194 passes but against 208 fails.
		for (int shift = 0; shift < 24; shift += 8) {
			assertTrue(Math.abs((want >> shift & 0xff) - (got >> shift & 0xff)) < 8);
		}
	}

	@Test
	public void tappingAnEmojiSharesItsImageAndAnEmptySlotSharesNothing() throws Exception {
		// On a fresh activity the first slot is empty, so tapping it must start no chooser.
		recent().getChildAt(0).performClick();
		assertNull(sharedImage());

		grid.get("palm").performClick();
		assertShared(R.drawable.share_palm);
	}

	@Test
	public void recentRowKeepsFiveNewestFirstWithoutDuplicates() throws Exception {
		grid.get("sun").performClick();
		grid.get("palm").performClick();
		assertEquals(Arrays.asList("palm", "sun"), recentRow());
		// Tapping sun again moves it to the front without adding a second copy.
		grid.get("sun").performClick();
		assertEquals(Arrays.asList("sun", "palm"), recentRow());

		for (String emoji : Arrays.asList("wave", "coconut", "pineapple", "flower")) {
			grid.get(emoji).performClick();
		}
		// Six distinct emojis have now been tapped, and palm, the oldest, drops off to keep the
		// row at five.
		assertEquals(Arrays.asList("flower", "pineapple", "coconut", "wave", "sun"), recentRow());

		// The earlier clicks each queued a chooser, so clear them so that assertShared reads only
		// the one from the slot tap.
		shadowOf(activity).clearNextStartedActivities();
		// Slot 4 holds sun, the oldest entry; tapping it shares sun and moves it to the front.
		recent().getChildAt(4).performClick();
		assertShared(R.drawable.share_sun);
		assertEquals(Arrays.asList("sun", "flower", "pineapple", "coconut", "wave"), recentRow());
	}

	@Test
	public void recentRowIsKeptAfterTheActivityIsDestroyed() {
		grid.get("wave").performClick();
		grid.get("sun").performClick();
		// Destroying and rebuilding the activity shows that the row is stored beyond the activity
		// instance.
		controller.pause().stop().destroy();

		open();
		assertEquals(Arrays.asList("sun", "wave"), recentRow());
	}
}
