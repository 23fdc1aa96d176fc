/*
 * Robolectric tests of TutorialActivity's four-page pager: the page order, the dot indicator, back
 * navigation, page two's timed images and page three's log lines. open() sets up a fresh activity
 * and keeps its pager. showPage() jumps to a page and drains the main looper so that page-change
 * and fragment callbacks have run before a test asserts. page() finds a page's fragment among
 * those the manager holds, so the page is shown first to be sure it is attached.
 */
package com.evvono.tropiemoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {

	private ActivityController<TutorialActivity> controller;
	private TutorialActivity activity;
	private ViewPager pager;

	@Before
	public void open() {
		controller = Robolectric.buildActivity(TutorialActivity.class,
				TutorialActivity.newIntent(RuntimeEnvironment.getApplication())).setup();
		activity = controller.get();
		pager = (ViewPager) activity.findViewById(R.id.pager);
	}

	/** Robolectric draws nothing, so a smooth scroll never lands: move without it. */
	private void showPage(int page) {
		pager.setCurrentItem(page, false);
		// Running the queued main-thread work applies the page change before the caller looks at
		// the dots or fragments.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private List<Integer> selectedDots() {
		ViewGroup dots = (ViewGroup) activity.findViewById(R.id.image_count);
		// There must be exactly one dot per page.
		assertEquals(4, dots.getChildCount());
		List<Integer> selected = new ArrayList<>();
		for (int i = 0; i < dots.getChildCount(); i++) {
			if (dots.getChildAt(i).isSelected()) {
				selected.add(i);
			}
		}
		return selected;
	}

	private <T extends Fragment> T page(Class<T> type) {
		// Only fragments the manager currently holds are searched, and the error reports a page
		// that has not been attached.
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return type.cast(f);
			}
		}
		throw new AssertionError(type.getSimpleName() + " is not in the pager");
	}

	private String visibleImages(ViewGroup root) {
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < root.getChildCount(); i++) {
			// The result has one character per child, '+' when visible and '-' when invisible or
			// gone, so "+-+" means the first and third are shown.
			shown.append(root.getChildAt(i).getVisibility() == View.VISIBLE ? '+' : '-');
		}
		return shown.toString();
	}

	@Test
	public void pagesInOrderWithOneSelectedDotPerPage() {
		FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
		List<Class<?>> pages = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			pages.add(adapter.getItem(i).getClass());
		}
		assertEquals(Arrays.asList(TutorialPageOneFragment.class, TutorialPageTwoFragment.class,
				TutorialPageThreeFragment.class, TutorialPageFourFragment.class), pages);
		assertEquals(Arrays.asList(0), selectedDots());

		showPage(2);
		assertEquals(Arrays.asList(2), selectedDots());
		showPage(3);
		assertEquals(Arrays.asList(3), selectedDots());
	}

	@Test
	public void backStepsThroughPagesThenFinishesOnPageOne() {
		showPage(3);
		// From page 3, each back press steps down one page without finishing, until page 0 is
		// reached.
		for (int expected = 2; expected >= 0; expected--) {
			activity.onBackPressed();
			assertEquals(expected, pager.getCurrentItem());
			assertFalse(activity.isFinishing());
		}
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void pageTwoShowsOneMoreImageEachSecondThenHidesAllUntilPaused() {
		showPage(1);
		ViewGroup images = (ViewGroup) page(TutorialPageTwoFragment.class).getView();
		// The page was resumed while the pager was laid out; restart it to know when ticks fall.
		controller.pause();
		List<String> cycle = Arrays.asList("---", "+--", "++-", "+++");
		// Pausing freezes the pattern, and step records where it stopped so the expected states
		// can be counted from it.
		int step = cycle.indexOf(visibleImages(images));
		controller.resume();
		// One millisecond lets the tick queued on resume run, which advances the pattern to step +
		// 1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		for (int tick = 1; tick <= 5; tick++) {
			assertEquals(cycle.get((step + tick) % 4), visibleImages(images));
			// After 999 ms more the pattern is unchanged, and the next millisecond brings the next
			// tick, so ticks fall 1000 ms apart.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
			assertEquals(cycle.get((step + tick) % 4), visibleImages(images));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		}
		// The last loop pass ends on a sixth tick, so with step 0 the pattern is at index 2,
		// "++-".
		String paused = cycle.get((step + 6) % 4);
		assertEquals(paused, visibleImages(images));

		controller.pause();
		// Five seconds after the pause the pattern has not moved, so pausing stops the ticks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
		assertEquals(paused, visibleImages(images));
	}

	@Test
	public void pageThreeLogsChildCountThenStartAndStop() {
		ShadowLog.clear();
		showPage(2);
		int count = ((ViewGroup) page(TutorialPageThreeFragment.class).getView()).getChildCount();
		List<String> expected = new ArrayList<>();
		// Page three logs one "count:N" line per child, N being its child count, then START; with
		// 3 children that gives three "count:3" lines and START.
		for (int i = 0; i < count; i++) {
			expected.add("count:" + count);
		}
		expected.add("START");
		assertEquals(expected, messages());

		// Leaving page three for page 0 adds exactly one STOP after the earlier lines.
		showPage(0);
		expected.add("STOP");
		assertEquals(expected, messages());
	}

	private List<String> messages() {
		List<String> messages = new ArrayList<>();
		// Only messages under the "Tutorial" tag are kept; ShadowLog.clear() at the start of the
		// test drops any logged earlier.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tutorial")) {
			messages.add(item.msg);
		}
		return messages;
	}
}
