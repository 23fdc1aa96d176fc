package com.evvono.tropiemoji;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;

/**
 * Splash screen: posts the launch notification, then opens the tutorial after a short delay.
 */
public class SplashActivity extends android.support.v7.app.AppCompatActivity {

    /** Length of time to show splash screen **/
    private static int SPLASH_DELAY_MS = 2000;

    private final Handler handler = new Handler();
    private final LaunchTutorialTask launchTutorialTask = new LaunchTutorialTask(this);


    //Posts a notification that opens the emoji screen when selected.
    public void showNotification() {
        // A fixed id means each launch replaces the earlier notification rather than adding
        // another.
        int notificationId = 0;
        // The PendingIntent to launch our activity if the user selects this notification
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                EmojiActivity.newIntent(this), 0);

        // Build the notification
        Notification noti = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.notification_title))
                .setContentText(getString(R.string.notification_text))
                .setContentIntent(contentIntent)
                .build();

        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);


        manager.notify(notificationId, noti);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        showNotification();

        // The Handler is created on the main thread, so the task runs there after SPLASH_DELAY_MS
        // (2000 ms).
        handler.postDelayed(launchTutorialTask, SPLASH_DELAY_MS);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the splash (Back or Home) cancels the pending tutorial; coming back restarts the delay.
        handler.removeCallbacks(launchTutorialTask);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        handler.postDelayed(launchTutorialTask, SPLASH_DELAY_MS);
    }

}
