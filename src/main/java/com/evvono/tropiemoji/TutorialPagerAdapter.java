/*
 * Supplies the four tutorial fragments to the pager, creating one per position and reporting the
 * page count from the activity's pageCount field.
 */
package com.evvono.tropiemoji;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class TutorialPagerAdapter extends FragmentPagerAdapter {

	final TutorialActivity activity;

	/**
	 * Keeps the activity so getCount can read its pageCount.
	 */
	public TutorialPagerAdapter(TutorialActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment f;
		switch( position ) {
			case 0:
				f = TutorialPageOneFragment.newInstance();
				break;
			case 1:
				f = TutorialPageTwoFragment.newInstance();
				break;
			case 2:
				f = TutorialPageThreeFragment.newInstance();
				break;
			case 3:
				f = TutorialPageFourFragment.newInstance();
				break;
			// Any position outside 0 to 3 falls back to page one instead of returning null.
			default:
				f = TutorialPageOneFragment.newInstance();
		}
		return f;
	}

	/**
	 * TutorialActivity's pageCount must stay in step with the cases above.
	 */
	@Override
	public int getCount() {
		// One page per tutorial fragment
		return activity.pageCount;
	}
}
