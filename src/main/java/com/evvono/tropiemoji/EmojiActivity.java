/*
 * Shares an emoji picture and keeps a newest-first row of up to five shared emojis. A click reads
 * the tapped view's tag, decodes the matching share_ drawable, saves it to the media store and
 * offers a share chooser, then moves the tag to the front of the recent list and redraws the row.
 * The list is read from private preferences in onCreate and written back in onDestroy under keys
 * recent_0 onward.
 */
package com.evvono.tropiemoji;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 *
 * Shares the selected emoji image and keeps a list of the recently shared ones.
 *
 */
public class EmojiActivity extends android.support.v7.app.AppCompatActivity {


	private static final String TAG = EmojiActivity.class.getSimpleName();

	/**
	 * Holds drawable names, newest first; updateRecent keeps it at five entries or fewer.
	 */
	private ArrayList<String> recentEmojis = new ArrayList<>(5 );

	private SharedPreferences prefs;

	public static Intent newIntent(Context context) {
		Intent intent = new Intent(context, EmojiActivity.class);
		// Single-top plus clear-top brings an already running instance forward and clears
		// activities above it, rather than creating a new one.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return intent;
	}

	private void shareImage(Bitmap imageBitmap) {

		String bitmapPath = MediaStore.Images.Media.insertImage(this.getApplicationContext().getContentResolver(), imageBitmap, "Title", "Description");
		// insertImage returns null when the media store write fails, and then nothing is shared.
		if (bitmapPath != null) {
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/png");
			shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(bitmapPath));

			startActivity(Intent.createChooser(shareIntent, "Share"));
		}
	}

	//Here we will look up the resource id of the drawable resource
	//This uses a naming convention where the prefix of the resource contains "share_"
	private int getEmojiResId(String tag) {
		return getResources().getIdentifier("share_" + tag, "drawable", getPackageName());
	}

	private void updateRecent(String tag) {
		//Add the tag back into the recents stack and populate the view with it
		if (recentEmojis.contains( tag )) {
			recentEmojis.remove( tag );
		} else {
			// A new tag on a full list drops the oldest entry: [a,b,c,d,e] plus f gives
			// [f,a,b,c,d], while c instead gives [c,a,b,d,e].
			if (recentEmojis.size() == 5) {
				recentEmojis.remove(recentEmojis.size() - 1);
			}
		}
		recentEmojis.add(0, tag);

		LinearLayout recent = (LinearLayout) findViewById(R.id.recent);
		// Assumes the recent row has at least as many ImageView children as list entries, that is
		// five.
		for (int i = 0; i < recentEmojis.size(); i++) {
			ImageView iv = (ImageView) recent.getChildAt(i);
			int resId = getResources().getIdentifier(recentEmojis.get(i), "drawable", getPackageName());
			if (resId > 0) {
				iv.setTag(recentEmojis.get(i));
				iv.setImageResource(resId);
			}
		}

	}

	//On click handler for our emoji views
	public void click(View view) {
		if(view.getTag() == null){
			Log.d(TAG, "No tag found in selected view " + view);
			return;
		}
		int resId = getEmojiResId( view.getTag().toString() );
		shareImage(BitmapFactory.decodeResource(this.getResources(), resId));
		// Runs even when the share was skipped, so the recent row still updates.
		updateRecent(view.getTag().toString());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_emoji);
		prefs = getSharedPreferences(TAG, MODE_PRIVATE);

		LinearLayout recent = (LinearLayout) findViewById(R.id.recent);
		// Slots whose stored name resolves to no drawable are skipped, leaving that slot's layout
		// image and tag untouched.
		for (int i = 0; i < recent.getChildCount(); i++) {
			ImageView iv = (ImageView) recent.getChildAt(i);
			String tag = prefs.getString("recent_" + i, "");
			int resId = getResources().getIdentifier(tag, "drawable", getPackageName());
			if (resId > 0) {
				recentEmojis.add(tag);
				iv.setTag(tag);
				iv.setImageResource(resId);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SharedPreferences.Editor editor = prefs.edit();
		for (int i = 0; i < recentEmojis.size(); i++) {
			editor.putString("recent_" + i, recentEmojis.get(i));
		}
		editor.commit();
	}


}
