/*
 * Second tutorial page: its child images are revealed one per second, then hidden together,
 * looping while the page is resumed. onCreateView fills blinkViews, onResume schedules
 * BlinkRunnable on the handler and onPause removes it; the runnable reads and advances blinkIndex.
 */
package com.evvono.tropiemoji;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

public class TutorialPageTwoFragment extends Fragment {

	public static final String TAG =  TutorialPageTwoFragment.class.getSimpleName();

	static int BLINK_INTERVAL_MS = 1000;
	ArrayList<ImageView> blinkViews;
	int blinkIndex;
	Handler handler = new Handler();

	private Runnable blinkRunnable = new BlinkRunnable(this);

	public static TutorialPageTwoFragment newInstance() {
		return new TutorialPageTwoFragment();
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_tutorial_2, container, false);
		blinkViews = new ArrayList<>( view.getChildCount() );
		// Every direct child of the layout root must be an ImageView, or the cast throws.
		for(int i = 0; i < view.getChildCount(); i++){
			blinkViews.add((ImageView)view.getChildAt(i));
		}
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// blinkIndex is not reset, so the blink resumes where it stopped.
		handler.postDelayed( blinkRunnable, 1 );
	}

	@Override
	public void onPause() {
		super.onPause();
		handler.removeCallbacks( blinkRunnable );

	}


}
