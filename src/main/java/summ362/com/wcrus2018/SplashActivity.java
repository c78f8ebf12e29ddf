/*
 * Shows a splash screen and compares a version code from Firebase Remote Config with this build's
 * code, 19. When the remote code is not higher, or the user has already been offered that version,
 * it opens HomeActivity after one second. Otherwise it shows an update dialog that opens the
 * update URL, or, for an optional update, lets the user go on. AppPrefs stores the version of an
 * optional update, so that version's dialog appears only once. A news_video_id extra in the
 * launching intent is passed on to HomeActivity.
 */
package summ362.com.wcrus2018;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import summ362.com.wcrus2018.enginetwo.HomeActivity;
import summ362.com.wcrus2018.preferences.AppPrefs;

public class SplashActivity extends AppCompatActivity {

    private static final String TAG = "splashdebug";
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    private AppPrefs prefs;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        prefs = new AppPrefs(this);
        // fetch is asynchronous, so the reads below see the last activated values or the XML
        // defaults, not the result of this launch's fetch.
        initRemoteConfig();

        // parseInt throws NumberFormatException if the configured value is not a plain integer,
        // and that exception ends onCreate.
        int newset_app_version = Integer.parseInt(mFirebaseRemoteConfig.getString("newest_app_version_code"));
        final String optional_update = mFirebaseRemoteConfig.getString("optional_update");
        final String update_url = mFirebaseRemoteConfig.getString("update_url");
        final String update_message = mFirebaseRemoteConfig.getString("update_message");
        Log.d(TAG, "onCreate: "+newset_app_version+optional_update);
        // 19 is the version code of this build
        if (newset_app_version > 19){
            // Example: remote code 21 and stored skip 21 goes straight to main; with a stored skip
            // of 0, the dialog is shown.
            if (prefs.getSkipVersion() == newset_app_version){
                  goToMain();
            } else {
                if (optional_update.equals("true")){
                    // Only optional updates are remembered, so a mandatory update shows its dialog
                    // on every launch until the app is updated.
                    prefs.setSkipVersion(newset_app_version);
                }
                popup(optional_update,update_url,update_message);
            }
        } else {
            goToMain();
        }

    }

    private void initRemoteConfig() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);
        // Within an hour of the last successful fetch, fetch returns the cached values without a
        // network call.
        long cacheExpiration = 3600; // 1 hour in seconds.

        mFirebaseRemoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            // activateFetched makes the fetched values visible to getString, which
                            // here means on a later launch.
                            mFirebaseRemoteConfig.activateFetched();

                        }

                    }
                });
    }

    private void popup(final String indicator, final String update_url, String message) {
        final AlertDialog.Builder dialog  = new AlertDialog.Builder(this);
        dialog.setMessage(message);
        dialog.setTitle("Info Update Apps.");

        dialog.setPositiveButton("Update!", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                toPlayStore(update_url);
            }
        });

        // Only an optional update gets a dismiss button; a mandatory one offers only "Update!".
        if (indicator.equals("true")){
            dialog.setNegativeButton("Nanti Saja", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    goToMain();
                }
            });
        }

        // Back or a tap outside closes the dialog: an optional update goes on as "Nanti Saja",
        // a mandatory one leaves the app.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (indicator.equals("true")) goToMain(); else finish();
            }
        });

        AlertDialog alert = dialog.create();
        alert.show();

    }

    private void toPlayStore(String update_url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(update_url));
        startActivity(intent);
        // Finishing here means returning from the store does not land on the splash screen again.
        finish();
    }

    private void goToMain() {
        // The Handler is created on the main thread, so the delayed start runs there one second
        // later and keeps the splash visible until then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this,HomeActivity.class);
                // getExtras returns null when the intent carries no extras, hence the check before
                // containsKey.
                if (getIntent().getExtras()!=null){
                    if (getIntent().getExtras().containsKey("news_video_id")){
                        String news_video_id = getIntent().getExtras().getString("news_video_id");
                        Log.d(TAG, "onCreate: "+news_video_id);
                        intent.putExtra("news_video_id",news_video_id);
                    }
                }
                startActivity(intent);
                finish();
            }
        },1000);
    }

}
