/*
 * Admin screen with two buttons: one schedules a recurring MyJobService job through
 * FirebaseJobDispatcher, the other opens JadwalEditorActivity. The static checkLiveScoreNoLeague
 * pulls live matches from the score API through Retrofit and Gson, finds the matching jadwal
 * documents in Firestore, writes each score and stores match events in a subcollection. It waits
 * on each HTTP call with execute and on each Firestore query with Tasks.await, so it works step by
 * step on the calling thread.
 */
package summ362.com.wcrus2018.admin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.Lifetime;
import com.firebase.jobdispatcher.Trigger;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import summ362.com.wcrus2018.MyJobService;
import summ362.com.wcrus2018.R;
import summ362.com.wcrus2018.admin.connection.APIService;
import summ362.com.wcrus2018.admin.model.ApiResponse;
import summ362.com.wcrus2018.admin.model.Event;
import summ362.com.wcrus2018.detail.JadwalEditorActivity;

/**
 * Admin screen: schedules the live-score job and opens the schedule editor. The job calls
 * checkLiveScoreNoLeague, which copies live scores and match events into "jadwal".
 */
public class AdminHomeActivity extends AppCompatActivity {

    private static final String TAG = "wcapp";
    private static final String BASE_URL = "http://livescore-api.com/";
    private static final String KEY = "wcapp-demo-key";
    private static final String SECRET = "wcapp-demo-secret";
    /**
     * A fixed tag combined with setReplaceCurrent(true) means pressing the button again replaces
     * the scheduled job instead of adding a second one.
     */
    private static final String JOB_TAG = "livescore-job";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_home);

        findViewById(R.id.buttonJob).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // GooglePlayDriver runs jobs through Google Play services on the device.
                FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(AdminHomeActivity.this));
                // Every 0-60 seconds, for as long as the app is installed.
                Job job = dispatcher.newJobBuilder()
                        .setService(MyJobService.class)
                        .setTag(JOB_TAG)
                        .setRecurring(true)
                        .setLifetime(Lifetime.FOREVER)
                        .setTrigger(Trigger.executionWindow(0, 60))
                        .setReplaceCurrent(true)
                        .build();
                // mustSchedule throws when scheduling fails, unlike schedule, which returns a
                // result code.
                dispatcher.mustSchedule(job);
            }
        });

        findViewById(R.id.buttonEditor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AdminHomeActivity.this, JadwalEditorActivity.class));
            }
        });
    }

    /**
     * Blocking: must run off the main thread. Each live match is looked up in "jadwal" by its
     * home/away names; a found match gets the score in gola/golb and the match events in its
     * "event" collection, keyed by the API's event id.
     */
    public static void checkLiveScoreNoLeague() {
        // Builds a new Retrofit client on each run; Gson maps the JSON onto ApiResponse by field
        // name.
        APIService service = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(APIService.class);
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        try {
            // body() is null for a non-2xx status, and a false success means the API reported an
            // error; in either case nothing is written.
            ApiResponse live = service.livescoreNoLeague(KEY, SECRET).execute().body();
            if (live == null || !live.isSuccess()) {
                Log.e(TAG, "checkLiveScoreNoLeague: " + (live == null ? "no response" : live.getError()));
                return;
            }
            // Documents are matched on both team names exactly as the API spells them. No hit
            // writes nothing, and several hits each get updated.
            for (ApiResponse.Match match : live.getData().getMatch()) {
                // A failed query surfaces as ExecutionException, which ends the run and leaves
                // later matches unprocessed.
                QuerySnapshot snapshots = Tasks.await(db.collection("jadwal")
                        .whereEqualTo("namaa", match.getHomeName())
                        .whereEqualTo("namab", match.getAwayName())
                        .get());
                for (DocumentSnapshot snapshot : snapshots.getDocuments()) {
                    DocumentReference jadwalRef = db.collection("jadwal").document(snapshot.getId());
                    // A score of "2 - 1" splits into "2" and "1": index 0 goes to gola for the
                    // home side, index 1 to golb for the away side, both stored as strings.
                    String[] score = match.getScore().split(" - ");
                    Map<String, Object> map = new HashMap<>();
                    map.put("gola", score[0]);
                    map.put("golb", score[1]);
                    // The update is not awaited; it completes in the background and changes only
                    // these two fields.
                    jadwalRef.update(map);

                    // Events are fetched once per matched document, so a match found in two
                    // documents is requested twice.
                    ApiResponse events = service.events(KEY, SECRET, match.getId()).execute().body();
                    // A failed event request skips only this document; the score written above
                    // stays.
                    if (events == null || !events.isSuccess()) {
                        Log.e(TAG, "checkLiveScoreNoLeague: events of " + match.getId());
                        continue;
                    }
                    for (ApiResponse.ApiEvent apiEvent : events.getData().getEvent()) {
                        Event event = new Event();
                        event.setPlayer(apiEvent.getPlayer());
                        event.setTime(apiEvent.getTime());
                        event.setEvent(apiEvent.getEvent());
                        event.setHomeAway(apiEvent.getHomeAway());
                        event.setSort(apiEvent.getSort());
                        // Using the API's event id as the document id makes repeated runs
                        // overwrite each event instead of duplicating it.
                        jadwalRef.collection("event").document(apiEvent.getId()).set(event);
                    }
                }
            }
        } catch (IOException e) {
            // Network or parsing errors from execute end the run here.
            Log.e(TAG, "checkLiveScoreNoLeague: ", e);
        } catch (ExecutionException e) {
            Log.e(TAG, "checkLiveScoreNoLeague: ", e);
        } catch (InterruptedException e) {
            // Interruption while waiting in Tasks.await ends the run here.
            Log.e(TAG, "checkLiveScoreNoLeague: ", e);
        }
    }
}
