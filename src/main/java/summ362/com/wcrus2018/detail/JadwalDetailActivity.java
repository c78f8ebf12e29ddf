/*
 * Shows one match from the Firestore "jadwal" collection, chosen by the "jadwalId" intent extra,
 * and lets a signed-in user back either side, comment, reply, upload, edit the score and set a
 * kick-off alarm. onCreate starts an asynchronous read of the match document and sets up a pager
 * with a comment fragment and an event fragment. When the read succeeds, onJadwalLoaded fills the
 * views and stores jadwal, jadwalRef, id, the alarm title and the kick-off time, and the click
 * handlers and callbacks depend on these. Each vote is a document in the "votes" subcollection,
 * and the match document keeps running totals that a transaction adjusts after every vote write.
 * Actions taken while signed out start the FirebaseUI sign-in flow, and its result comes back
 * through onActivityResult.
 */
package summ362.com.wcrus2018.detail;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.ErrorCodes;
import com.firebase.ui.auth.IdpResponse;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.Transaction;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import summ362.com.wcrus2018.MainActivity;
import summ362.com.wcrus2018.R;
import summ362.com.wcrus2018.detail.jadwalpage.JadwalCommentFragment;
import summ362.com.wcrus2018.detail.jadwalpage.JadwalEventFragment;
import summ362.com.wcrus2018.dialog.CommentVoterDialogFragment;
import summ362.com.wcrus2018.fragment.JadwalFragment;
import summ362.com.wcrus2018.model.Comment;
import summ362.com.wcrus2018.model.CommentVoter;
import summ362.com.wcrus2018.model.Jadwal;
import summ362.com.wcrus2018.model.Vote;
import summ362.com.wcrus2018.preferences.AppPrefs;

/**
 * Acts as the listener for both dialogs: the comment dialog hands its text to onVoting, and the
 * reply dialog hands a comment id and reply text to onReply.
 */
public class JadwalDetailActivity extends AppCompatActivity implements CommentVoterDialogFragment.CommentVoterListener, ReplyDialogFragment.ReplyCommentListener {

    private static final String TAG = "WcRusApp";
    /**
     * Number of back presses per interstitial chance; see loadInterstitialAds for how the count is
     * tested.
     */
    private static final int ADS_INTERVAL = 4;
    @BindView(R.id.imageViewNegaraA)
    ImageView imageViewNegaraA;
    @BindView(R.id.textViewNamaNegaraA)
    TextView textViewNamaNegaraA;
    @BindView(R.id.textViewGolA)
    TextView textViewGolA;
    @BindView(R.id.textViewNamaNegaraB)
    TextView textViewNamaNegaraB;
    @BindView(R.id.textViewGolB)
    TextView textViewGolB;
    @BindView(R.id.textViewTanggal)
    TextView textViewTanggal;
    @BindView(R.id.imageViewNegaraB)
    ImageView imageViewNegaraB;
    @BindView(R.id.textViewPersenA)
    TextView textViewPersenA;
    @BindView(R.id.textViewGrup)
    TextView textViewGrup;
    @BindView(R.id.cardViewJadwal)
    CardView cardViewJadwal;
    @BindView(R.id.progressPersentase)
    ProgressBar progressPersentase;
    @BindView(R.id.textViewPersenB)
    TextView textViewPersenB;
    @BindView(R.id.totalVote)
    TextView totalVote;
    @BindView(R.id.tvCounter)
    TextView tvCounter;
    @BindView(R.id.fabVoteA)
    FloatingActionButton fabVoteA;
    @BindView(R.id.fabVoteB)
    FloatingActionButton fabVoteB;
    @BindView(R.id.fabComment)
    FloatingActionButton fabComment;
    @BindView(R.id.fabUpload)
    FloatingActionButton fabUpload;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.btnEdit)
    Button btnEdit;
    @BindView(R.id.progressBar_cyclic)
    ProgressBar progressBar;
    @BindView(R.id.etGolA)
    EditText etGolA;
    @BindView(R.id.etGolB)
    EditText etGolB;
    @BindView(R.id.etStatus)
    EditText etStatus;
    @BindView(R.id.etMenang)
    EditText etMenang;
    @BindView(R.id.switchAlarm)
    Switch switchAlarm;
    private FirebaseFirestore db;
    /**
     * Match document id read from the intent; if it is null, the document is never read and the
     * pager never gets an adapter.
     */
    private String jadwalId;
    /**
     * Id of the loaded snapshot, set in onJadwalLoaded; it is passed to UploadActivity and to feed
     * entries.
     */
    private String id;
    /**
     * Stays null until the document read succeeds; most click handlers return early while it is
     * null.
     */
    private Jadwal jadwal;
    private FirebaseAuth auth;
    /**
     * Request code that marks the sign-in result when it returns to onActivityResult.
     */
    private static final int RC_SIGN_IN = 123;
    private MainActivity.MyPagerAdapter adapterViewPager;
    /**
     * Reference to the match document, set in onJadwalLoaded; votes, comments, replies and the
     * score edit all write through it.
     */
    private DocumentReference jadwalRef;
    private AppPrefs prefs;
    /**
     * Loaded once in onCreate and shown only from loadInterstitialAds, once loading has finished.
     */
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = new AppPrefs(this);
        auth = FirebaseAuth.getInstance();

        setContentView(R.layout.activity_jadwal_detail);
        // Must follow setContentView, because bind looks up the views in the inflated layout; the
        // intro below uses those bound views as its targets.
        ButterKnife.bind(this);

        // The intro runs on every visit until its sequence finishes once. Its targets are not
        // cancelable, so finishing is the only way to set the flag.
        if (!prefs.getPassIntroJadwal()){
            playIntro();
        }

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Only requested here; a show attempt before the load finishes is skipped and does not
        // wait.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_dukungan_id_live));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // Extras can be absent, in which case jadwalId stays null and the else branch below only
        // logs.
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null) {
            jadwalId = bundle.getString("jadwalId");
        }

        db = FirebaseFirestore.getInstance();

        if (jadwalId!=null) {
            // The read is asynchronous, so the views keep their layout defaults until
            // onJadwalLoaded runs on completion.
            db.collection("jadwal").document(jadwalId).get()
                    .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                        @Override
                        public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                            // A failed read or a missing document leaves jadwal null, so the
                            // guarded handlers stay inert for the whole visit.
                            if (task.isSuccessful()) {
                                DocumentSnapshot document = task.getResult();
                                if (document.exists()) {
                                    onJadwalLoaded(document);
                                }
                            }
                        }
                    });

            // Each fragment gets the match id in its own argument bundle so it can query that
            // match's data independently.
            adapterViewPager = new MainActivity.MyPagerAdapter(getSupportFragmentManager());

            JadwalCommentFragment jadwalCommentFragment = new JadwalCommentFragment();
            Bundle args = new Bundle();
            args.putString("jadwalId", jadwalId);
            jadwalCommentFragment.setArguments(args);

            JadwalEventFragment jadwalEventFragment = new JadwalEventFragment();
            Bundle args2 = new Bundle();
            args2.putString("jadwalId", jadwalId);
            jadwalEventFragment.setArguments(args2);


            // Tab order follows insertion: the discussion tab comes first and the match-events tab
            // second.
            adapterViewPager.addFragment(jadwalCommentFragment, "Diskusi");
            adapterViewPager.addFragment(jadwalEventFragment, "Pertandingan");

            viewPager.setAdapter(adapterViewPager);
        } else {
            Log.d(TAG, "onCreate: null jadwal id");
        }
        // One dialog instance is created here and reused for every comment tap.
        dialog = new CommentVoterDialogFragment();
    }

    /**
     * Tests the stored count before adding one. Starting from 0, an ad can show when the count is
     * 8, 12, 16 and so on: the count must be above 4 and divisible by 4, so 4 itself fails the
     * first test. If the ad has not loaded yet, that turn is skipped but the count still advances.
     */
    private void loadInterstitialAds() {
        int i = prefs.getAdsCount() % ADS_INTERVAL;
        if (prefs.getAdsCount() > ADS_INTERVAL && i==0) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                Log.d(TAG, "onBackPressed: interstitial loaded");
            } else {
                Log.d(TAG, "onBackPressed: interstitial wasn't loaded yet");
            }
        }
        // The increment is saved on every call, whether or not an ad was shown.
        prefs.setAdsCount(prefs.getAdsCount() + 1);
        Log.d(TAG, "onBackPressed: " + prefs.getAdsCount());
    }

    /**
     * Walks through four bound views in turn: the alarm switch, both vote buttons and the comment
     * button. The views must already be bound, which is why onCreate calls this after
     * ButterKnife.bind.
     */
    private void playIntro() {
        new TapTargetSequence(this).targets(
                TapTarget.forView(switchAlarm, "Set Alarm", "Klik tombol ini untuk setting alarm.")
                        .transparentTarget(true)
                        .cancelable(false),
                TapTarget.forView(fabVoteA, "Dukung Tim Kiri", "Klik tombol ini jika kamu merasa tim ini yang bakal menang.")
                        .transparentTarget(true)
                        .cancelable(false),
                TapTarget.forView(fabVoteB, "Dukung Tim Kanan", "Klik tombol ini jika kamu merasa tim ini yang bakal menang.")
                        .transparentTarget(true)
                        .cancelable(false),
                TapTarget.forView(fabComment, "Tombol Komentar", "Klik ini jika kamu merasa ada yang perlu dikatakan.")
                        .transparentTarget(true)
                        .cancelable(false))
                .listener(new TapTargetSequence.Listener() {
                    @Override
                    public void onSequenceFinish() {
                        // Only a completed sequence marks the intro as seen; the empty step and
                        // cancel callbacks change nothing.
                        prefs.setPassIntroJadwal(true);
                    }

                    @Override
                    public void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {

                    }
                    @Override
                    public void onSequenceCanceled(TapTarget lastTarget) {

                    }
                })
                .start();
    }

    /**
     * Id of this user's existing vote document, or empty when none has been found.
     * updateButtonVote fills it, and the vote handlers use it to choose between updating that vote
     * and adding a new one.
     */
    private String voteId = "";

    /**
     * Runs once, on a successful read. It converts the snapshot to Jadwal and fills the match
     * card, computes the vote split, checks the user's own vote and stores what the alarm needs.
     */
    private void onJadwalLoaded(DocumentSnapshot document) {

        id = document.getId();
        // The reference is rebuilt from the snapshot id and then reused by every later write on
        // this screen.
        jadwalRef = db.collection("jadwal").document(id);

        jadwal = document.toObject(Jadwal.class);

        // getIdentifier looks up a drawable named by the country code and returns 0 when there is
        // none; in that case the image keeps its layout default.
        int drawableResourceId = this.getResources().getIdentifier(jadwal.getNegaraa(), "drawable", this.getPackageName());
        if (drawableResourceId!=0) imageViewNegaraA.setImageResource(drawableResourceId);

        int drawableResourceId1 = this.getResources().getIdentifier(jadwal.getNegarab(), "drawable", this.getPackageName());
        if (drawableResourceId1!=0) imageViewNegaraB.setImageResource(drawableResourceId1);

        textViewNamaNegaraA.setText(jadwal.getNamaa());
        textViewNamaNegaraB.setText(jadwal.getNamab());
        textViewGolA.setText(jadwal.getGola());
        textViewGolB.setText(jadwal.getGolb());

        // Both the date and the time are formatted by JadwalFragment helpers from the same
        // Timestamp and joined with a space.
        textViewTanggal.setText(String.format("%s %s", JadwalFragment.getDate(jadwal.getTanggal()), JadwalFragment.getTime(jadwal.getTanggal())));


        // Cleared first so that a match with no group shows no label.
        textViewGrup.setText("");
        if (jadwal.getGrup()!=null) {
            textViewGrup.setText(String.format("Grup %s", jadwal.getGrup()));
        }

        int vote1 = jadwal.getVotea();
        int vote2 = jadwal.getVoteb();

        int totalVote = vote1 + vote2;
        // A's share of the votes. Example: 7 and 3 give 0.7, so A shows 70% and B 30%. With 2 and
        // 1, the share 66.67 is truncated to 66 and B shows 34, so the two always add up to 100.
        // With no votes, 0.5 gives 50% each.
        double pembagiVote = totalVote == 0 ? 0.5 : vote1 / (double)totalVote;
        double persenVoteA = pembagiVote * 100;
        int i = (int)persenVoteA;
        textViewPersenA.setText(String.format("%s%%", String.valueOf(i)));
        textViewPersenB.setText(String.format("%s%%", String.valueOf(100-i)));
        this.totalVote.setText(String.valueOf(totalVote));
        // The bar takes A's truncated percent, the same number shown in textViewPersenA.
        progressPersentase.setProgress(i);

        // Looks up whether the signed-in user has already voted on this match, so the matching
        // button can be hidden.
        updateButtonVote(jadwalRef);

        // The alarm title and time are set only here, which is why setSwitchAlarm refuses to
        // switch on until this method has run.
        judulPertandingan = jadwal.getNamaa() + " vs " + jadwal.getNamab() + "\nAkan segera berlangsung...";
        tanggal = jadwal.getTanggal();
    }

    /**
     * On the first change after the match loads, this replaces the ButterKnife listener with one
     * that calls setAlarm directly, then handles the current change itself; later toggles go
     * straight to setAlarm. While jadwal is null, the switch is pushed back off and no alarm is
     * touched.
     */
    @OnCheckedChanged(R.id.switchAlarm)
    public void setSwitchAlarm(final CompoundButton switchButton, boolean isSelect) {
        // The alarm needs the kick-off time of the loaded match.
        if (jadwal == null) {
            switchButton.setChecked(false);
            return;
        }
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                setAlarm(b);
            }
        });
        setAlarm(isSelect);
    }

    /**
     * The request code is the hash of jadwalId, so setting and cancelling for the same match
     * address the same PendingIntent, and other matches use their own code. FLAG_UPDATE_CURRENT
     * replaces the title extra on an existing intent, and FLAG_IMMUTABLE is added only on API 23
     * and later, where the flag exists.
     */
    private void setAlarm(boolean b) {
        Intent intent = new Intent(this, AlarmReceiver.class);
        intent.putExtra("judul", judulPertandingan);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, jadwalId.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        if (b) {
            Log.d(TAG, "setSwitchAlarm: set");
            // RTC_WAKEUP takes the wall-clock kick-off time in epoch milliseconds and may wake the
            // device to deliver the broadcast to AlarmReceiver.
            alarmManager.set(AlarmManager.RTC_WAKEUP, tanggal.toDate().getTime(), pendingIntent);
        } else {
            Log.d(TAG, "setSwitchAlarm: cancel");
            // Cancel finds the alarm by a matching intent and request code, so it clears the one
            // set above for this match.
            alarmManager.cancel(pendingIntent);
        }
    }

    /**
     * Passes the country code, the same value that names the flag drawable, under "key_negara_id".
     */
    @OnClick({R.id.imageViewNegaraA, R.id.textViewNamaNegaraA})
    public void viewNegaraA(View v) {
        if (jadwal == null) return; // the match document has not loaded
        Intent intent = new Intent(this, DeskripsiNegaraActivity.class);
        intent.putExtra("key_negara_id", jadwal.getNegaraa());
        startActivity(intent);
    }

    @OnClick({R.id.imageViewNegaraB, R.id.textViewNamaNegaraB})
    public void viewNegaraB(View v) {
        if (jadwal == null) return; // the match document has not loaded
        Intent intent = new Intent(this, DeskripsiNegaraActivity.class);
        intent.putExtra("key_negara_id", jadwal.getNegarab());
        startActivity(intent);
    }

    /**
     * Queries the votes subcollection for this uid and uses only the first result. It hides the
     * button for the team already backed, so the user can only switch sides; with no vote, both
     * buttons show. When signed out, nothing is queried and the buttons keep their current
     * visibility.
     */
    private void updateButtonVote(DocumentReference jadwalRef) {
        if (auth.getCurrentUser()!=null) {
            jadwalRef.collection("votes")
                    .whereEqualTo("uid", auth.getCurrentUser().getUid())
                    .get()
                    .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                        @Override
                        public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                            if (queryDocumentSnapshots.getDocuments().size() > 0) {
                                Log.d(TAG, "buton masuk: ");
                                // Storing the id turns the next vote tap into an update of this
                                // document instead of a new one.
                                voteId = queryDocumentSnapshots.getDocuments().get(0).getId();
                                // Any team value other than "a" is handled as a vote for B.
                                if (queryDocumentSnapshots.getDocuments().get(0).toObject(Vote.class).getTim().equals("a")) {
                                    fabVoteA.setVisibility(View.INVISIBLE);
                                    fabVoteB.setVisibility(View.VISIBLE);
                                } else {
                                    fabVoteB.setVisibility(View.INVISIBLE);
                                    fabVoteA.setVisibility(View.VISIBLE);
                                }
                            } else {
                                Log.d(TAG, "buton gagal: ");
                                fabVoteA.setVisibility(View.VISIBLE);
                                fabVoteB.setVisibility(View.VISIBLE);
                            }
                        }
                    });
        }
    }

    /**
     * When signed in, shows the reused dialog, which reports back through onVoting; otherwise
     * starts sign-in.
     */
    @OnClick(R.id.fabComment)
    public void setFabComment(View view) {
        if (jadwal == null) return; // the match document has not loaded
        if (auth.getCurrentUser() != null) {
            dialog.show(getSupportFragmentManager(), "CommentVoterDialog");
        } else {
            loginFirst();
        }
    }

    /**
     * Sends the match id and an "A vs B" title to UploadActivity; signed-out users are sent to
     * sign-in instead.
     */
    @OnClick(R.id.fabUpload)
    public void setFabUpload(View view) {
        if (jadwal == null) return; // the match document has not loaded
        if (FirebaseAuth.getInstance().getCurrentUser()!=null) {
            Intent intent = new Intent(this, UploadActivity.class);
            intent.putExtra("jadwalId", id);
            intent.putExtra("aktivitas",jadwal.getNamaa() + " vs " + jadwal.getNamab());
            startActivity(intent);
        } else {
            loginFirst();
        }
    }

    /**
     * Disables the A button before any asynchronous work so repeated taps cannot write twice; each
     * failure path turns it back on. With a known voteId, the existing vote is switched to "a" and
     * updateVoteJadwal moves one count from B to A. Otherwise a new vote is added and only A's
     * total grows.
     */
    @OnClick(R.id.fabVoteA)
    public void setFabVoteA(View view) {
        if (jadwal == null) return; // the match document has not loaded
        fabVoteA.setEnabled(false);
        if (auth.getCurrentUser()!=null) {
            CommentVoter commentVoter = new CommentVoter();
            commentVoter.setNama(auth.getCurrentUser().getDisplayName());
            commentVoter.setKomentar("Menjagokan " + textViewNamaNegaraA.getText().toString());
            // The feed entry is written before the vote write and does not depend on its outcome.
            DukunganNegaraActivity.tambahUserFeed(auth.getCurrentUser(), textViewNamaNegaraA.getText().toString() + " vs " + textViewNamaNegaraB.getText().toString(), id, "jadwal", commentVoter);

            if (!voteId.equals("")) {
                jadwalRef.collection("votes")
                        .document(voteId)
                        .update("tim", "a")
                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                updateVoteJadwal("a", "existing");
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                Toast.makeText(JadwalDetailActivity.this, "Gagal, coba lagi", Toast.LENGTH_SHORT).show();
                                fabVoteA.setEnabled(true);
                            }
                        });
            } else {
                // The vote stores the uid, so updateButtonVote can find it by uid on a later
                // visit.
                Vote vote = new Vote(auth.getCurrentUser().getUid(), "a");
                jadwalRef.collection("votes")
                        .add(vote)
                        .addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                            @Override
                            public void onSuccess(DocumentReference documentReference) {
                                updateVoteJadwal("a", "newdata");
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                Toast.makeText(JadwalDetailActivity.this, "Gagal, coba lagi", Toast.LENGTH_SHORT).show();
                                fabVoteA.setEnabled(true);
                            }
                        });
            }
        } else {
            loginFirst();
            // Sign-in runs in another activity, so the button is turned back on right away and the
            // user taps again afterwards.
            fabVoteA.setEnabled(true);
        }
    }

    /**
     * Mirrors setFabVoteA with the B button and team "b": a known voteId switches the vote to B
     * and moves one count from A, and otherwise a new vote adds one to B.
     */
    @OnClick(R.id.fabVoteB)
    public void setFabVoteB(View view) {
        if (jadwal == null) return; // the match document has not loaded
        fabVoteB.setEnabled(false);
        if (auth.getCurrentUser()!=null) {
            CommentVoter commentVoter = new CommentVoter();
            commentVoter.setNama(auth.getCurrentUser().getDisplayName());
            commentVoter.setKomentar("Menjagokan " + textViewNamaNegaraB.getText().toString());
            // The feed title still lists A first; only the comment text names team B.
            DukunganNegaraActivity.tambahUserFeed(auth.getCurrentUser(), textViewNamaNegaraA.getText().toString() + " vs " + textViewNamaNegaraB.getText().toString(), id, "jadwal", commentVoter);
            if (!voteId.equals("")) {
                jadwalRef.collection("votes")
                        .document(voteId)
                        .update("tim", "b")
                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                updateVoteJadwal("b", "existing");
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                Toast.makeText(JadwalDetailActivity.this, "Gagal, coba lagi", Toast.LENGTH_SHORT).show();
                                fabVoteB.setEnabled(true);
                            }
                        });
            } else {
                Vote vote = new Vote(auth.getCurrentUser().getUid(), "b");
                jadwalRef.collection("votes")
                        .add(vote)
                        .addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                            @Override
                            public void onSuccess(DocumentReference documentReference) {
                                updateVoteJadwal("b", "newdata");
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                Toast.makeText(JadwalDetailActivity.this, "Gagal, coba lagi", Toast.LENGTH_SHORT).show();
                                fabVoteB.setEnabled(true);
                            }
                        });
            }
        } else {
            loginFirst();
            fabVoteB.setEnabled(true);
        }
    }

    /**
     * Launches FirebaseUI sign-in with two identity providers and Smart Lock turned off, under
     * RC_SIGN_IN. The action that triggered it is not repeated after sign-in.
     */
    private void loginFirst() {
        auth = FirebaseAuth.getInstance();
        AuthUI.IdpConfig googleIdp = new AuthUI.IdpConfig.GoogleBuilder().build();
        AuthUI.IdpConfig facebookIdp = new AuthUI.IdpConfig.FacebookBuilder().build();
        // Choose authentication providers
        List<AuthUI.IdpConfig> providers = Arrays.asList(googleIdp, facebookIdp);
        // Create and launch sign-in intent
        startActivityForResult(
                AuthUI.getInstance()
                        .createSignInIntentBuilder()
                        .setAvailableProviders(providers)
                        .setIsSmartLockEnabled(false)
                        .setTosUrl("http://wcapp.example/terms_and_conditions.html")
                        .setPrivacyPolicyUrl("http://wcapp.example/privacy_policy.html")
                        .build(),
                RC_SIGN_IN);
    }

    /**
     * Reads the match inside a transaction and writes both totals together, so votes from other
     * users in between are not overwritten; Firestore reruns apply when the document changes
     * during the attempt. tim picks the side. exist "existing" moves one count from the other
     * side, and any other value only adds. Example: with votea 10 and voteb 5, "a" with "existing"
     * writes 11 and 4, while "b" with "newdata" writes 10 and 6.
     */
    private void updateVoteJadwal(final String tim, final String exist) {
        db.runTransaction(new Transaction.Function<Void>() {
            @Nullable
            @Override
            public Void apply(@NonNull Transaction transaction) throws FirebaseFirestoreException {

                DocumentSnapshot snapshot = transaction.get(jadwalRef);
                // This local jadwal shadows the field, so the totals on screen are not refreshed
                // by this method.
                Jadwal jadwal = snapshot.toObject(Jadwal.class);
                int votea = jadwal.getVotea();
                int voteb = jadwal.getVoteb();
                if (tim.equals("a")) {
                    if (exist.equals("existing")) {
                        votea = jadwal.getVotea() + 1;
                        voteb = jadwal.getVoteb() - 1;
                    } else {
                        votea = jadwal.getVotea() + 1;
                    }
                } else {
                    if (exist.equals("existing")) {
                        votea = jadwal.getVotea() - 1;
                        voteb = jadwal.getVoteb() + 1;
                    } else {
                        voteb = jadwal.getVoteb() + 1;
                    }
                }

                Map<String, Object> data = new HashMap<>();
                data.put("votea", votea);
                data.put("voteb", voteb);

                // update merges only votea and voteb, leaving the other match fields untouched.
                transaction.update(jadwalRef, data);

                // Success
                return null;
            }
        }).addOnSuccessListener(new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {
                                        // After a counted vote, both buttons stay disabled;
                                        // nothing in this class turns them back on after a
                                        // success.
                                        fabVoteA.setEnabled(false);
                                        fabVoteB.setEnabled(false);
                                    }
                                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // On failure only the progress bar is hidden; the vote buttons keep
                        // whatever state they had.
                        progressBar.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Keeps one comment per user per match. The comments subcollection is searched by uid: the
     * first hit is overwritten with the new text, photo and server timestamp, and with no hit a
     * new Comment is added. The progress bar shown at the start is hidden when any write completes
     * or when the query fails.
     */
    @Override
    public void onVoting(final CommentVoter commentVoter) {
        // Write a message to the database
        progressBar.setVisibility(View.VISIBLE);
        if (auth.getCurrentUser()!=null) {
            // The feed entry is added first and does not wait for the comment write.
            DukunganNegaraActivity.tambahUserFeed(auth.getCurrentUser(), textViewNamaNegaraA.getText().toString() + " vs " + textViewNamaNegaraB.getText().toString(), id, "jadwal", commentVoter);
            jadwalRef
                    .collection("comments")
                    .whereEqualTo("uid", auth.getCurrentUser().getUid())
                    .get()
                    .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                        @Override
                        public void onComplete(@NonNull Task<QuerySnapshot> task) {
                            if (task.isSuccessful()) {
                                if (task.getResult().getDocuments().size() > 0) {
                                    // This local id shadows the field id; it names the comment
                                    // document, not the match.
                                    String id = task.getResult().getDocuments().get(0).getId();
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("nama", commentVoter.getNama());
                                    map.put("katakata", commentVoter.getKomentar());
                                    // String.valueOf turns a missing photo URL into the text
                                    // "null" instead of leaving the field out.
                                    map.put("face", String.valueOf(auth.getCurrentUser().getPhotoUrl()));
                                    // The timestamp is filled in by the server at commit, not
                                    // taken from the device clock.
                                    map.put("timestamp", FieldValue.serverTimestamp());
                                    // Writes an explicit null to "url", replacing whatever value
                                    // the earlier comment held there.
                                    map.put("url", null);

                                    jadwalRef.collection("comments")
                                            .document(id)
                                            .update(map)
                                            .addOnCompleteListener(new OnCompleteListener<Void>() {
                                                @Override
                                                public void onComplete(@NonNull Task<Void> task) {
                                                    Log.d(TAG, "onComplete: ");
                                                    progressBar.setVisibility(View.GONE);
                                                }
                                            }).addOnFailureListener(new OnFailureListener() {
                                                @Override
                                                public void onFailure(@NonNull Exception e) {
                                                    Log.d(TAG, "onFailure: ");
                                                    progressBar.setVisibility(View.GONE);
                                                }
                                            });
                                } else {
                                    Comment comment = new Comment(auth.getCurrentUser().getUid(),
                                            auth.getCurrentUser().getDisplayName(),
                                            commentVoter.getKomentar(), String.valueOf(auth.getCurrentUser().getPhotoUrl()));
                                    jadwalRef.collection("comments").add(comment)
                                            .addOnCompleteListener(new OnCompleteListener<DocumentReference>() {
                                                @Override
                                                public void onComplete(@NonNull Task<DocumentReference> task) {
                                                    Log.d(TAG, "onComplete: ");
                                                    progressBar.setVisibility(View.GONE);
                                                }
                                            }).addOnFailureListener(new OnFailureListener() {
                                        @Override
                                        public void onFailure(@NonNull Exception e) {
                                            Log.d(TAG, "onFailure: ");
                                            progressBar.setVisibility(View.GONE);
                                        }
                                    });
                                }
                            } else {
                                progressBar.setVisibility(View.GONE);
                            }
                        }
                    });
        } else {
            loginFirst();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RC_SIGN_IN) {
            // Reads the sign-in outcome from the returned intent; the result can be null, and the
            // failure branch checks for that before using it.
            IdpResponse response = IdpResponse.fromResultIntent(data);
            // Successfully signed in
            if (resultCode == RESULT_OK) {
                Toast.makeText(this, "Login berhasil, silahkan coba lagi.", Toast.LENGTH_SHORT).show();
                // Finds this user's earlier vote, so the next tap moves it instead of adding one.
                updateButtonVote(jadwalRef);

                FirebaseAuth auth = FirebaseAuth.getInstance();

                CommentVoter commentVoter = new CommentVoter();
                commentVoter.setNama(auth.getCurrentUser().getDisplayName());
                commentVoter.setKomentar("Halo...");
            } else {
                // A null response is reported as a plain failed login, with no error to inspect.
                if (response == null) {
                    Toast.makeText(this, "Login gagal, coba lagi.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A missing network gets its own message; all other errors are shown generically
                // and logged with their cause.
                if (response.getError().getErrorCode() == ErrorCodes.NO_NETWORK) {
                    Toast.makeText(this, "Login gagal, tidak ada internet.", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(this, "Login gagal, silahkan coba lagi.", Toast.LENGTH_SHORT).show();
                Log.e(TAG, "Sign-in error: ", response.getError());
            }
        }
    }

    /**
     * Created in onCreate and reused for every comment tap.
     */
    private CommentVoterDialogFragment dialog;
    /**
     * Title text for the alarm notification extra, built in onJadwalLoaded.
     */
    private String judulPertandingan;
    /**
     * Kick-off Timestamp from the match document, used as the alarm trigger time.
     */
    private Timestamp tanggal;

    /**
     * The ad count is tested and advanced on every back press before the activity closes.
     */
    @Override
    public void onBackPressed() {
        loadInterstitialAds();
        super.onBackPressed();
    }

    /**
     * Writes both goal fields as the raw strings typed in the edit texts, empty ones included; the
     * outcome is only logged and the shown score is not refreshed.
     */
    @OnClick(R.id.btnEdit)
    public void setBtnEdit(View view) {
        if (jadwal == null) return; // the match document has not loaded
        Map<String, Object> data = new HashMap<>();
        data.put("gola", etGolA.getText().toString());
        data.put("golb", etGolB.getText().toString());

        jadwalRef.update(data)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Log.d(TAG, "onSuccess: ");
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.d(TAG, "onFailure: ");
                    }
                });
    }

    /**
     * The reply document id is the user's uid, so set replaces that user's earlier reply to the
     * same comment instead of adding another. Signed-out users get no message and nothing is
     * written.
     */
    @Override
    public void onReply(String idcomment, String komentar) {
        if (jadwal == null) return; // the match document has not loaded
        FirebaseAuth auth = FirebaseAuth.getInstance();
        if (auth.getCurrentUser()!=null) {
            String uid = auth.getCurrentUser().getUid();

            Map<String, Object> data = new HashMap<>();
            data.put("uid", uid);
            data.put("nama", auth.getCurrentUser().getDisplayName());
            data.put("komentar", komentar);
            // The server assigns this timestamp at commit, so every reply gets the database clock
            // rather than the device clock.
            data.put("timestamp", FieldValue.serverTimestamp());

            jadwalRef
                    .collection("comments")
                    .document(idcomment)
                    .collection("reply")
                    .document(uid)
                    .set(data)
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            Toast.makeText(JadwalDetailActivity.this, "Reply Berhasil", Toast.LENGTH_SHORT).show();
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    Toast.makeText(JadwalDetailActivity.this, "Reply gagal", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
