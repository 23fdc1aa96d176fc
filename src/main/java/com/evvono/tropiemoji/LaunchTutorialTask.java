/*
 * Opens the tutorial and finishes the splash so Back does not return to it.
 */
package com.evvono.tropiemoji;

class LaunchTutorialTask implements Runnable {

	final SplashActivity activity;

	LaunchTutorialTask(SplashActivity splashActivity) {
		activity = splashActivity;
	}

	@Override
	public void run() {
		activity.startActivity(TutorialActivity.newIntent( activity));
		activity.finish();
	}
}
