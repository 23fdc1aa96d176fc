/*
 * Advances the fragment's blink one tick, then reposts itself on the fragment's handler, so it
 * runs until its callbacks are removed.
 */
package com.evvono.tropiemoji;

import android.view.View;
import android.widget.ImageView;

//Quick runnable for blinking the emoji views
class BlinkRunnable implements Runnable {

	final TutorialPageTwoFragment fragment;

	BlinkRunnable(TutorialPageTwoFragment tutorialPageTwoFragment) {
		fragment = tutorialPageTwoFragment;
	}

	@Override
	public void run() {
		// With three views the cycle is show, show, show, hide all: four ticks.
		if( fragment.blinkIndex < fragment.blinkViews.size() ){
			fragment.blinkViews.get(fragment.blinkIndex).setVisibility( View.VISIBLE );
			fragment.blinkIndex++;
		} else {
			for(ImageView iv : fragment.blinkViews){
				iv.setVisibility(View.INVISIBLE);
			}

			fragment.blinkIndex = 0;
		}
		fragment.handler.postDelayed( this, TutorialPageTwoFragment.BLINK_INTERVAL_MS);
	}
}
