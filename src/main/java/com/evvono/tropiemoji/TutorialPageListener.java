/*
 * Keeps the tutorial's dot row in step with the pager: on every scroll callback it clears all dots
 * and selects the one at the current position.
 */
package com.evvono.tropiemoji;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

//Quick page listener for handling visual updates as pager is scrolled.
class TutorialPageListener implements ViewPager.OnPageChangeListener {

	final TutorialActivity activity;

	TutorialPageListener(TutorialActivity tutorialActivity) {
		activity = tutorialActivity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		for (int i = 0; i < activity.pageCount; i++) {
			activity.dots.get(i).setSelected( false );
		}
		// position is the leftmost page currently shown, so during a drag the dot moves only when
		// that page changes.
		ImageView iv = activity.dots.get(position);
		iv.setSelected( true );
	}

	@Override
	public void onPageSelected(int position) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
}
