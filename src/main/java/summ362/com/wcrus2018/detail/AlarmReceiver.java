/*
 * Turns a received alarm broadcast into a notification titled with the "judul" extra, creating the
 * notification channel first on Android O and later.
 */
package summ362.com.wcrus2018.detail;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import summ362.com.wcrus2018.R;

/**
 * Match alarm set by JadwalDetailActivity: posts a notification titled with extra "judul".
 */
public class AlarmReceiver extends BroadcastReceiver {

    private static final String CHANNEL_ID = "jadwal";

    @Override
    public void onReceive(Context context, Intent intent) {
        String judul = intent.getStringExtra("judul");
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from API 26. Creating one again with the same id does not
            // duplicate it, so repeating this on every alarm keeps a single channel.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Jadwal Pertandingan", NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_comment)
                .setContentTitle(judul)
                .setAutoCancel(true);
        // The id is the title's hash, so a second alarm with the same title replaces the earlier
        // notification rather than adding another.
        manager.notify(judul.hashCode(), builder.build());
    }
}
