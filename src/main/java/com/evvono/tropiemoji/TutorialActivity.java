package com.evvono.tropiemoji;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class TutorialActivity extends FragmentActivity {


	private ViewPager pager;
	private PagerAdapter adapter;
	private LinearLayout imageCountContainer;
	ArrayList<ImageView> dots;
	/**
	 * Also the adapter's page count (4); the page listener indexes dots by pager
	 * position.
	 */
	int pageCount = 4;

	private int dpToPx(float dp) {
		DisplayMetrics r = getResources().getDisplayMetrics();
		// The cast truncates, so fractional pixel values are dropped.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r);
	}

	public static Intent newIntent(Context context) {
		Intent intent = new Intent(context, TutorialActivity.class);
		// NO_HISTORY keeps the tutorial off the back stack once the user leaves it.
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION );
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		return intent;
	}

	@Override
	public void onBackPressed() {
		// Back steps through the pages one at a time and leaves the activity only from the first
		// page.
		if (pager.getCurrentItem() == 0) {
			// If the user is currently looking at the first step, allow the system to handle the
			// Back button. This calls finish() on this activity and pops the back stack.
			super.onBackPressed();
		} else {
			// Otherwise, select the previous step.
			pager.setCurrentItem(pager.getCurrentItem() - 1);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tutorial);

		pager = (ViewPager) findViewById(R.id.pager);
		adapter = new TutorialPagerAdapter(this, getSupportFragmentManager());
		pager.setAdapter( adapter );
		pager.setOnPageChangeListener(new TutorialPageListener( this ));
		imageCountContainer= (LinearLayout) findViewById(R.id.image_count);

		// At density 2.0 this gives 10 px padding and a 40 px square dot.
		int padding =  dpToPx( 5 );
		int wide =  dpToPx( 20 );

		dots =  new ArrayList<>( pageCount );
		for (int i = 0; i < pageCount; i++) {
			ImageView iv = new ImageView( this );
			iv.setImageResource( R.drawable.dot_selector );
			iv.setPadding(padding, padding, padding, padding);
			iv.setLayoutParams( new LinearLayout.LayoutParams(wide, wide) );

			// The first dot starts selected because the pager opens on page 0.
			if (i == 0) {
				iv.setSelected( true );
			}

			dots.add(iv);
			imageCountContainer.addView( iv );
		}


	}
}
