/*
 * Third tutorial page: it inflates fragment_tutorial_3, gathers its direct children into a local
 * list and logs its lifecycle under the Tutorial tag.
 */
package com.evvono.tropiemoji;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class TutorialPageThreeFragment extends Fragment {

	final Handler handler =  new Handler();

	public static TutorialPageThreeFragment newInstance() {
		return new TutorialPageThreeFragment();
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_tutorial_3, container, false);

		// The layout root must be a ViewGroup for the cast above; its direct children are
		// collected in inflation order.
		List<View> iViews = new ArrayList<>();
		int count = view.getChildCount();
		for(int i = 0; i < count; i++){
			Log.d("Tutorial", "count:" + count);
			iViews.add(view.getChildAt(i));
		}

		return view;
	}


	/**
	 * Logs START and STOP as the fragment is started and stopped with its host, for tracing the
	 * lifecycle.
	 */
	@Override
	public void onStart() {
		super.onStart();
		Log.d("Tutorial", "START");

	}

	@Override
	public void onStop() {
		super.onStop();
		Log.d("Tutorial", "STOP");

	}


}
