/*
 * First tutorial page, also the adapter's fallback for unknown positions; it only inflates
 * fragment_tutorial_1, leaving attachment to the container.
 */
package com.evvono.tropiemoji;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class TutorialPageOneFragment extends Fragment {


	/**
	 * Factory used by the pager adapter.
	 */
	public static TutorialPageOneFragment newInstance() {
		return new TutorialPageOneFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.fragment_tutorial_1, container, false);
	}

}
