/*
 * Sets up Firestore and Firebase Analytics once per process in Application.onCreate, before any
 * activity runs.
 */
package summ362.com.wcrus2018;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreSettings;

public class MyApp extends Application{

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate() {
        super.onCreate();

        // [START fs_initialize]
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();

        // Firestore settings must be set before the instance is used for any other call, so they
        // are set first here; with timestamps enabled, snapshots return Timestamp values instead
        // of Date.
        FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder()
                .setTimestampsInSnapshotsEnabled(true)
                .build();

        firestore.setFirestoreSettings(settings);
        // Turns on verbose Firestore logging for every later Firestore call in this process.
        FirebaseFirestore.setLoggingEnabled(true);
        // [END fs_initialize]
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }


}
