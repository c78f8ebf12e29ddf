/*
 * Shows one country document from the Firestore "negara" collection, keeps it updated live, and
 * lets the user star the country, comment, reply to comments, report a comment and open the upload
 * screen. onCreate binds the views, loads ads, may play the intro, builds negaraRef from the id
 * passed in the intent, sets the star state and creates a comment adapter over the country's
 * commentvoters subcollection. onStart and onStop attach and detach both live listeners. Starring
 * and unstarring run transactions that change the country's poinDukungan by one and set the voter
 * flag on the user's commentvoters entry, whose document id is the user's uid. When no user is
 * signed in, actions that need an account start FirebaseUI sign-in instead.
 */
package summ362.com.wcrus2018.detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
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
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.Transaction;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import summ362.com.wcrus2018.R;
import summ362.com.wcrus2018.adapter.CommentVoterAdapter;
import summ362.com.wcrus2018.dialog.CommentVoterDialogFragment;
import summ362.com.wcrus2018.model.CommentVoter;
import summ362.com.wcrus2018.model.Negara;
import summ362.com.wcrus2018.model.UserFeed;
import summ362.com.wcrus2018.model.UserReport;
import summ362.com.wcrus2018.preferences.AppPrefs;

/**
 * Receives country snapshots as an EventListener, new comments from the comment dialog (onVoting),
 * comment taps from the adapter (report) and reply requests, and typed replies back from the reply
 * dialog (onReply).
 */
public class DukunganNegaraActivity extends AppCompatActivity
        implements EventListener<DocumentSnapshot>,
        CommentVoterDialogFragment.CommentVoterListener,
        CommentVoterAdapter.OnCommentVoterSelectedListener,
        CommentVoterAdapter.OnReplyCommentListener,
        ReplyDialogFragment.ReplyCommentListener {

    private static final String TAG = "appdebug";

    public static void tambahUserFeed(FirebaseUser firebaseUser,
                                      String aktivitas,
                                      String aktivitasId,
                                      String feedId,
                                      CommentVoter commentVoter) {
        UserFeed userFeed = new UserFeed();
        userFeed.setAktivitas(aktivitas);
        userFeed.setAktivitasId(aktivitasId);
        userFeed.setFeedId(feedId);
        userFeed.setNama(commentVoter.getNama());
        // The "-" placeholder comes from a star given without any earlier entry (see
        // setStarEmpty), so that feed item shows "Juara" instead of a dash.
        if (commentVoter.getKomentar().equals("-")) {
            userFeed.setKomentar("Juara");
        } else {
            userFeed.setKomentar(commentVoter.getKomentar());
        }
        // String.valueOf stores the text "null" when the account has no photo URL.
        userFeed.setFace(String.valueOf(firebaseUser.getPhotoUrl()));
        userFeed.setUid(firebaseUser.getUid());
        // Comment and star feed items carry no attachment URL.
        userFeed.setUrl(null);

        FirebaseFirestore.getInstance()
                .collection("feed")
                .add(userFeed)
                .addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                    @Override
                    public void onSuccess(DocumentReference documentReference) {
                        Log.d(TAG, "DocumentSnapshot written with ID: " + documentReference.getId());
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.w(TAG, "Error adding document", e);
                    }
                });
    }

    /**
     * Walks the user through three targets in order: the empty star, the comment button and the
     * country detail panel. cancelable(false) means a tap outside a target does not dismiss it.
     * The views must already be bound, which is why onCreate calls this only after
     * ButterKnife.bind.
     */
    private void playIntro() {
        new TapTargetSequence(this).targets(
                TapTarget.forView(starEmpty, "Tombol Favorit", "Klik tombol ini jika kamu merasa bahwa tim ini bakal juara.")
                        .transparentTarget(true)
                        .cancelable(false)
                , TapTarget.forView(fabCommentVoter, "Tombol Komentar", "Klik ini jika kamu merasa ada yang perlu dikatakan.")
                        .transparentTarget(true)
                        .cancelable(false)
                , TapTarget.forView(detailNegara, "Detail Negara", "Klik untuk melihat latar belakang negara.")
                        .transparentTarget(true)
                        .cancelable(false))
                .listener(new TapTargetSequence.Listener() {
                    @Override
                    public void onSequenceFinish() {
                        // The flag is set only when the whole sequence finishes, so onCreate skips
                        // the intro on later launches only after it has been completed once.
                        prefs.setPassIntroNegara(true);
                    }

                    @Override
                    public void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {

                    }

                    // Cancelling leaves the flag unset, so the intro would play again next time.
                    @Override
                    public void onSequenceCanceled(TapTarget lastTarget) {
                    }
                })
                .start();
    }

    /**
     * Chooses which of the two star buttons to show with one read of the user's commentvoters
     * entry. This is not a live listener. The filled star appears only when a user is signed in,
     * the entry exists and its voter flag is true. No user, no entry, voter false or a failed read
     * all show the empty star. negaraRef must already be set, so onCreate calls this after
     * building it.
     */
    private void checkStar() {

        final FirebaseAuth auth = FirebaseAuth.getInstance();

        if (auth.getCurrentUser() != null) {

            Log.d(TAG, "checkStar: auth not null");

            // The entry's document id is the user's uid, so each user has at most one entry per
            // country. It holds both their comment and their star flag.
            starRef = negaraRef
                    .collection("commentvoters")
                    .document(auth.getCurrentUser().getUid());

            starRef.get()
                    .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                        @Override
                        public void onSuccess(DocumentSnapshot documentSnapshot) {

                            // An entry can exist with voter false, for example after the user
                            // removed a star or only commented, so existence alone does not mean a
                            // star.
                            if (documentSnapshot.exists()) {
                                CommentVoter commentVoter = documentSnapshot.toObject(CommentVoter.class);

                                if (commentVoter.isVoter()) {
                                    starFill.setVisibility(View.VISIBLE);
                                    starEmpty.setVisibility(View.GONE);
                                } else {
                                    starFill.setVisibility(View.GONE);
                                    starEmpty.setVisibility(View.VISIBLE);
                                }
                            } else {
                                starFill.setVisibility(View.GONE);
                                starEmpty.setVisibility(View.VISIBLE);
                            }
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        // On a read error the UI falls back to the unstarred state.
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            starFill.setVisibility(View.GONE);
                            starEmpty.setVisibility(View.VISIBLE);
                        }
                    });

        } else {
            Log.d(TAG, "checkStar: auth null");
            starFill.setVisibility(View.GONE);
            starEmpty.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Request code that onActivityResult uses to recognise the FirebaseUI sign-in result.
     */
    private static final int RC_SIGN_IN = 123;
    /**
     * Maximum number of comments the adapter query fetches.
     */
    private static final int LIMIT = 200;

    private AdView mAdView;
    private AppPrefs prefs;
    private InterstitialAd mInterstitialAd;

    /**
     * Registration of the snapshot listener on the country document (not on comments). It is
     * created in onStart and removed and set to null in onStop.
     */
    private ListenerRegistration mCommentVoterRegistration;

    public static final String KEY_NEGARA_ID = "key_negara_id";
    /**
     * Modulus for the interstitial frequency in loadInterstitialAds.
     */
    private static final int MOD = 4;

    /**
     * Id of the country document, taken from the KEY_NEGARA_ID extra; onCreate rejects a missing
     * id.
     */
    private String negaraId;
    /**
     * Name and support points cached from the latest snapshot. They feed the upload extras, the
     * feed entries and the tambah button, and they stay null and 0 until the first snapshot
     * arrives.
     */
    private String namanegaraawal;
    private int poindukungan;

    @BindView(R.id.progressBar_cyclic)
    ProgressBar progressBar;

    @BindView(R.id.detailNegara)
    RelativeLayout detailNegara;

    @BindView(R.id.bendera)
    ImageView bendera;

    @BindView(R.id.idnegara)
    TextView idNegara;

    @BindView(R.id.namanegara)
    TextView namaNegara;

    @BindView(R.id.poin)
    TextView poin;

    @BindView(R.id.tambah)
    Button tambah;

    @BindView(R.id.negara)
    TextView negaraNama;

    @BindView(R.id.FIFARank)
    TextView FIFARank;

    @BindView(R.id.view_empty_ratings)
    ViewGroup mEmptyView;

    @BindView(R.id.etRank)
    TextView etRank;

    @BindView(R.id.etFirstStage)
    TextView etFirstStage;

    @BindView(R.id.etSemiFinal)
    TextView etSemiFinal;

    @BindView(R.id.etFinal)
    TextView etFinal;

    @BindView(R.id.etTitle)
    TextView etTitle;

    @BindView(R.id.etCoach)
    TextView etCoach;

    @BindView(R.id.etStar)
    TextView etStar;

    @BindView(R.id.etDesc)
    TextView etDesc;

    @BindView(R.id.etPlayed)
    TextView etPlayed;

    @BindView(R.id.etWon)
    TextView etWon;

    @BindView(R.id.etDraw)
    TextView etDraw;

    @BindView(R.id.etLost)
    TextView etLost;

    @BindView(R.id.etGf)
    TextView etGf;

    @BindView(R.id.etGa)
    TextView etGa;

    @BindView(R.id.etGd)
    TextView etGd;

    @BindView(R.id.etPts)
    TextView etPts;

    @BindView(R.id.etGrup)
    TextView etGrup;

    /**
     * Exactly one of the two star buttons is meant to be visible: the filled one when the user has
     * starred this country, the empty one otherwise.
     */
    @BindView(R.id.fabStarEmpty)
    FloatingActionButton starEmpty;

    @BindView(R.id.fabStarFill)
    FloatingActionButton starFill;

    @BindView(R.id.fabCommentVoter)
    FloatingActionButton fabCommentVoter;

    @BindView(R.id.fabUpload)
    FloatingActionButton fabUpload;

    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    @BindView(R.id.tvCounter)
    TextView tvCounter;

    private FirebaseFirestore db;

    private CommentVoterAdapter mCommentVoterAdapter;
    /**
     * Created once at the end of onCreate and reused for every comment.
     */
    private CommentVoterDialogFragment dialog;
    private DocumentReference starRef;
    private DocumentReference negaraRef;

    /**
     * Both listeners start here and stop in onStop, so Firestore updates only reach the UI while
     * the activity is visible. onCreate must already have created the adapter and negaraRef.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mCommentVoterAdapter.startListening();

        // Listen for updates of the country document
        mCommentVoterRegistration = negaraRef.addSnapshotListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        mCommentVoterAdapter.stopListening();

        // Setting the field to null keeps a second onStop from removing the same registration
        // twice.
        if (mCommentVoterRegistration != null) {
            mCommentVoterRegistration.remove();
            mCommentVoterRegistration = null;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the slide-out animation replaces the default close
        // transition.
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    /**
     * On an error the event is logged and dropped, and the screen keeps its last values.
     */
    @Override
    public void onEvent(DocumentSnapshot negaraSnapshot, FirebaseFirestoreException e) {
        if (e != null) {
            Log.w(TAG, "onEvent", e);
            return;
        }
        onNegaraLoaded(negaraSnapshot);
    }

    /**
     * Maps the snapshot to Negara, caches the name and points for later writes, then fills the
     * header and every stat view.
     */
    private void onNegaraLoaded(DocumentSnapshot negaraSnapshot) {

        Context context = getApplicationContext();

        Negara negara = negaraSnapshot.toObject(Negara.class);

        poindukungan = negara.getPoinDukungan();
        namanegaraawal = negara.getNama();

        poin.setText(String.valueOf(poindukungan));
        negaraNama.setText(negara.getNama());
        FIFARank.setText(String.format("FIFA Rank : %s", String.valueOf(negara.getRank())));

        // The flag image is looked up by document id. A country whose id is "abc" uses the
        // drawable named abc. getIdentifier returns 0 when no such drawable exists, and the
        // current image is then left unchanged.
        int resourceId = context.getResources().getIdentifier(negaraSnapshot.getId(), "drawable", context.getPackageName());

        if (resourceId != 0) {
            bendera.setImageResource(resourceId);
        }

        etRank.setText(String.valueOf(negara.getRank()));
        etFirstStage.setText(String.valueOf(negara.getFirststage()));
        etSemiFinal.setText(String.valueOf(negara.getSemifinal()));
        etFinal.setText(String.valueOf(negara.getFinals()));
        etTitle.setText(String.valueOf(negara.getTitle()));
        etCoach.setText(negara.getCoach());
        etStar.setText(negara.getThestar());
        etDesc.setText(negara.getDesc());
        etPlayed.setText(String.valueOf(negara.getPlayed()));
        etWon.setText(String.valueOf(negara.getWon()));
        etDraw.setText(String.valueOf(negara.getDraw()));
        etLost.setText(String.valueOf(negara.getLost()));
        etGf.setText(String.valueOf(negara.getGf()));
        etGa.setText(String.valueOf(negara.getGa()));
        etGd.setText(String.valueOf(negara.getGd()));
        etPts.setText(String.valueOf(negara.getPts()));
        etGrup.setText(negara.getGrup());
    }

    /**
     * A signed-in user goes to UploadActivity with the country id and name as extras; otherwise
     * sign-in starts and the user must tap again afterwards.
     */
    @OnClick(R.id.fabUpload)
    public void setFabUpload(View view) {

        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();

        if (firebaseAuth.getCurrentUser() != null) {
            Intent i = new Intent(DukunganNegaraActivity.this, UploadActivity.class);
            i.putExtra("negaraId", negaraId);
            i.putExtra("aktivitas", namanegaraawal);
            startActivity(i);
        } else {
            loginFirst();
        }
    }

    /**
     * The comment dialog opens only for a signed-in user. onVoting relies on that, because it
     * dereferences the current user directly.
     */
    @OnClick(R.id.fabCommentVoter)
    public void onAddCommentVoterClicked(View view) {

        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();

        if (firebaseAuth.getCurrentUser() != null) {
            dialog.show(getSupportFragmentManager(), "CommentVoterDialog");
        } else {
            loginFirst();
        }
    }

    /**
     * Callback from the comment dialog. It shows progress and disables the comment button, posts a
     * feed entry, copies the user's photo URL into the entry, and then runs the comment
     * transaction. The feed write is separate from the transaction, so the feed entry is added
     * even if the comment write fails.
     */
    @Override
    public void onVoting(CommentVoter commentVoter) {

        progressBar.setVisibility(View.VISIBLE);
        fabCommentVoter.setEnabled(false);

        final FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        // Concatenating an empty string turns a name that has not loaded yet (null) into the text
        // "null".
        tambahUserFeed(firebaseAuth.getCurrentUser(), namanegaraawal + "", negaraId, "negara", commentVoter);

        commentVoter.setFace(String.valueOf(firebaseAuth.getCurrentUser().getPhotoUrl()));

        addCommentVoter(negaraRef, commentVoter)
                .addOnSuccessListener(this, new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Log.d(TAG, "Rating added");

                        hideKeyboard();

                        // Show upload success message
                        Snackbar.make(findViewById(android.R.id.content), "Berhasil", Snackbar.LENGTH_SHORT).show();
                        // The adapter query orders by timestamp descending, so position 0 is the
                        // newest end of the list.
                        recyclerView.smoothScrollToPosition(0);
                        progressBar.setVisibility(View.GONE);
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.w(TAG, "Add rating failed", e);

                        hideKeyboard();

                        // Show failure message
                        Snackbar.make(findViewById(android.R.id.content), "Gagal, coba lagi", Snackbar.LENGTH_SHORT).show();
                        progressBar.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Hides the soft keyboard only when some view has focus; otherwise there is no window token to
     * use, and nothing happens.
     */
    private void hideKeyboard() {
        View view = DukunganNegaraActivity.this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) DukunganNegaraActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Disabling the button and showing progress before the asynchronous read stops a second tap
     * from starting another star transaction. Every path that ends without a transaction
     * re-enables the button itself.
     */
    @OnClick(R.id.fabStarEmpty)
    public void setStarEmpty(View view) {

        progressBar.setVisibility(View.VISIBLE);
        starEmpty.setEnabled(false);

        final FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();

        if (firebaseAuth.getCurrentUser() != null) {

            negaraRef
                    .collection("commentvoters").document(firebaseAuth.getCurrentUser().getUid())
                    .get()
                    .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                        @Override
                        public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                            // A failed read restores the button and progress bar, so the user can
                            // try again.
                            if (!task.isSuccessful()) {
                                Snackbar.make(findViewById(android.R.id.content), "Gagal, coba lagi", Snackbar.LENGTH_SHORT).show();
                                starEmpty.setEnabled(true);
                                progressBar.setVisibility(View.GONE);
                                return;
                            }
                            DocumentSnapshot documentSnapshot = task.getResult();

                            Log.d(TAG, "onComplete: masuk sini berapa kali");

                            // An existing entry is reused with voter set to true, so the user's
                            // earlier comment and other fields are written back unchanged.
                            if (documentSnapshot.exists()) {
                                CommentVoter commentVoter = documentSnapshot.toObject(CommentVoter.class);
                                commentVoter.setVoter(true);

                                tambahinBintang(firebaseAuth.getCurrentUser(), commentVoter);

                                tambahUserFeed(firebaseAuth.getCurrentUser(), namanegaraawal + "", negaraId, "negara", commentVoter);

                            } else {
                                // With no entry yet, a new one is created with the "-" comment
                                // placeholder, which tambahUserFeed turns into "Juara".
                                CommentVoter commentVoter = new CommentVoter(firebaseAuth.getCurrentUser(), "-", false, true, String.valueOf(firebaseAuth.getCurrentUser().getPhotoUrl()));

                                tambahinBintang(firebaseAuth.getCurrentUser(), commentVoter);

                                // As in onVoting, the feed entry is written whether or not the
                                // star transaction later succeeds.
                                tambahUserFeed(firebaseAuth.getCurrentUser(), namanegaraawal + "", negaraId, "negara", commentVoter);
                            }
                        }
                    });

        } else {
            // Signed-out path: the button and progress bar are restored at once because no request
            // was made.
            loginFirst();
            starEmpty.setEnabled(true);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Removes the user's star through kuranginBintang. The filled button stays disabled until the
     * transaction ends. On success the empty star takes its place, and on failure the filled star
     * is re-enabled.
     */
    @OnClick(R.id.fabStarFill)
    public void setStarFill(View view) {
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            progressBar.setVisibility(View.VISIBLE);
            starFill.setEnabled(false);
            kuranginBintang()
                    .addOnSuccessListener(this, new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            starEmpty.setVisibility(View.VISIBLE);
                            starEmpty.setEnabled(true);
                            starFill.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                        }
                    })
                    .addOnFailureListener(this, new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            Log.w(TAG, "Remove rating failed", e);
                            Snackbar.make(findViewById(android.R.id.content), "Gagal, coba lagi", Snackbar.LENGTH_SHORT).show();
                            starFill.setEnabled(true);
                            progressBar.setVisibility(View.GONE);
                        }
                    });
        } else {
            loginFirst();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById and ButterKnife.bind can find any views.
        setContentView(R.layout.activity_dukungan_negara);

        prefs = new AppPrefs(this);
        // The banner is looked up directly rather than bound, so it works even before
        // ButterKnife.bind runs.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_dukungan_id_live));
        // The interstitial starts loading now so it may be ready by the time loadInterstitialAds
        // runs on a back press.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        ButterKnife.bind(this);

        // The intro runs only after binding, because its targets are bound views.
        if (!prefs.getPassIntroNegara()) {
            playIntro();
        }

        // Firestore
        db = FirebaseFirestore.getInstance();

        // Get the negara ID
        negaraId = getIntent().getExtras().getString(KEY_NEGARA_ID);
        // The screen cannot work without a document id, so a missing extra fails fast instead of
        // failing later at a null reference.
        if (negaraId == null) {
            throw new IllegalArgumentException("Must pass extra" + KEY_NEGARA_ID);
        }

        Log.d(TAG, "onCreate: " + negaraId);

        // Writes the values now shown in the detail views back to the country document. Each
        // numeric view must hold text that Integer.parseInt accepts. Name and points come from the
        // last snapshot, while gambar and desc are written as "-".
        tambah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Negara negara = new Negara();

                negara.setNama(namanegaraawal);
                negara.setPoinDukungan(poindukungan);

                negara.setRank(Integer.parseInt(etRank.getText().toString()));
                negara.setFirststage(Integer.parseInt(etFirstStage.getText().toString()));
                negara.setSemifinal(Integer.parseInt(etSemiFinal.getText().toString()));
                negara.setFinals(Integer.parseInt(etFinal.getText().toString()));
                negara.setTitle(Integer.parseInt(etTitle.getText().toString()));
                negara.setCoach(etCoach.getText().toString());
                negara.setThestar(etStar.getText().toString());

                negara.setGambar("-");
                negara.setDesc("-");
                negara.setPlayed(Integer.parseInt(etPlayed.getText().toString()));
                negara.setWon(Integer.parseInt(etWon.getText().toString()));
                negara.setDraw(Integer.parseInt(etDraw.getText().toString()));
                negara.setLost(Integer.parseInt(etLost.getText().toString()));
                negara.setGf(Integer.parseInt(etGf.getText().toString()));
                negara.setGa(Integer.parseInt(etGa.getText().toString()));
                negara.setGd(Integer.parseInt(etGd.getText().toString()));
                negara.setPts(Integer.parseInt(etPts.getText().toString()));
                negara.setGrup(etGrup.getText().toString());

                // set without merge replaces the whole country document with the fields of this
                // Negara object.
                db.collection("negara")
                        .document(negaraId)
                        .set(negara)
                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                Log.d(TAG, "onSuccess: success");
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.d(TAG, "onFailure: failure", e);
                    }
                });
            }
        });

        // Reference
        negaraRef = db.collection("negara").document(negaraId);

        checkStar();

        // Get commentvoters
        Query commentvotersQuery = negaraRef
                .collection("commentvoters")
                .whereEqualTo("commentator", true)
                .orderBy("timestamp", Query.Direction.DESCENDING)
                .limit(LIMIT);

        // RecyclerView
        mCommentVoterAdapter = new CommentVoterAdapter(commentvotersQuery, this, this, this, negaraRef) {
            @Override
            protected void onDataChanged() {
                super.onDataChanged();

                if (getItemCount() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    mEmptyView.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    mEmptyView.setVisibility(View.GONE);
                }
            }
        };

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mCommentVoterAdapter);
        // Scrolling with dy greater than 0 fades both buttons out over 500 ms and disables them
        // when the fade ends, so invisible buttons cannot be tapped. Any other dy, including 0,
        // fades them back in over 200 ms and re-enables them.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (dy > 0) {
                    Log.d(TAG, "onScrolled: up");
                    fabCommentVoter.animate().alpha(0).setDuration(500)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    fabCommentVoter.setEnabled(false);
                                }
                            });

                    fabUpload.animate().alpha(0).setDuration(500)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    fabUpload.setEnabled(false);
                                }
                            });
                } else {
                    Log.d(TAG, "onScrolled: down");
                    fabCommentVoter.animate().alpha(1).setDuration(200)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    fabCommentVoter.setEnabled(true);
                                }
                            });
                    fabUpload.animate().alpha(1).setDuration(200)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    fabUpload.setEnabled(true);
                                }
                            });
                }
            }
        });

        // Dialog
        dialog = new CommentVoterDialogFragment();
    }

    /**
     * Shows the interstitial on every fourth back press once the stored count has passed MOD. At
     * count 7, 7 % 4 = 3, so no ad is shown and the count becomes 8. At count 8, 8 > 4 and 8 % 4 =
     * 0, so the ad is shown if loaded. Count 4 shows nothing because it is not greater than MOD.
     * The count is stored in prefs, so it carries across launches. An ad that is not loaded yet is
     * simply skipped.
     */
    private void loadInterstitialAds() {

        int y = prefs.getAdsCount() % MOD;

        if (prefs.getAdsCount() > MOD && y == 0) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                Log.d(TAG, "onBackPressed: interstitial loaded");
            } else {
                Log.d(TAG, "onBackPressed: interstitial wasn't loaded yet");
            }
        }

        // The counter advances on every call, whether or not an ad was shown.
        prefs.setAdsCount(prefs.getAdsCount() + 1);

        Log.d(TAG, "onBackPressed: " + prefs.getAdsCount());
    }

    /**
     * Starts the FirebaseUI sign-in flow with Google and Facebook, with Smart Lock turned off. The
     * result comes back to onActivityResult under RC_SIGN_IN. The action that triggered sign-in is
     * not resumed, so the user taps it again after logging in.
     */
    private void loginFirst() {

        FirebaseAuth.getInstance();

        startActivityForResult(
                AuthUI.getInstance()
                        .createSignInIntentBuilder()
                        .setAvailableProviders(Arrays.asList(
                                new AuthUI.IdpConfig.GoogleBuilder().build()
                                , new AuthUI.IdpConfig.FacebookBuilder().build()
                        ))
                        .setIsSmartLockEnabled(false)
                        .setTosUrl("http://devsite.example/terms_and_conditions.html")
                        .setPrivacyPolicyUrl("http://devsite.example/privacy_policy.html")
                        .build(),
                RC_SIGN_IN);
    }

    /**
     * Handles only the sign-in result. A null response means the user left the flow without
     * signing in. NO_NETWORK gets its own message, and any other error is shown and logged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RC_SIGN_IN) {
            IdpResponse response = IdpResponse.fromResultIntent(data);

            if (resultCode == RESULT_OK) {
                Toast.makeText(this, "Login berhasil, silahkan coba lagi.", Toast.LENGTH_SHORT).show();

                final FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();

                CommentVoter commentVoter = new CommentVoter();

                commentVoter.setNama(firebaseAuth.getCurrentUser().getDisplayName());
                commentVoter.setKomentar("Halo...");

            } else {
                if (response == null) {
                    Toast.makeText(this, "Login gagal, coba lagi.", Toast.LENGTH_SHORT).show();
                } else if (response.getError().getErrorCode() == ErrorCodes.NO_NETWORK) {
                    Toast.makeText(this, "Login gagal, tidak ada internet.", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "Login gagal, silahkan coba lagi.", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "Sign-in error: ", response.getError());
                }
            }
        }

    }

    /**
     * Runs the star transaction and updates the UI. On success it swaps to an enabled filled star
     * and scrolls to the top; on failure it re-enables the empty star. The listeners are scoped to
     * the activity, so they are removed if it stops before the task ends.
     */
    private void tambahinBintang(final FirebaseUser firebaseUser, CommentVoter commentVoter) {
        tambahBintang(negaraRef, firebaseUser, commentVoter)
                .addOnSuccessListener(this, new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Log.d(TAG, "Rating added");

                        // Show upload success message
                        Snackbar.make(findViewById(android.R.id.content), "Berhasil.", Snackbar.LENGTH_SHORT).show();

                        hideKeyboard();

                        // Scroll to top
                        recyclerView.smoothScrollToPosition(0);

                        starFill.setVisibility(View.VISIBLE);
                        starFill.setEnabled(true);
                        starEmpty.setVisibility(View.GONE);

                        progressBar.setVisibility(View.GONE);
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        starEmpty.setEnabled(true);
                        Log.w(TAG, "Add rating failed", e);

                        hideKeyboard();

                        // Show failure message and enable submit button
                        Snackbar.make(findViewById(android.R.id.content), "Gagal, coba lagi", Snackbar.LENGTH_SHORT).show();
                        progressBar.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * In a transaction, writes the user's comment entry while keeping the star state. If an entry
     * exists, its voter flag is copied into the new object and written with merge, so fields the
     * new object leaves unset survive. For example, an entry with voter true stays starred after a
     * new comment. Without an entry, the object is written whole. The user must be signed in.
     */
    private Task<Void> addCommentVoter(final DocumentReference negaraRef, final CommentVoter commentVoter) {
        final FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        // Reference of the current user's comment, for use inside the transaction
        final DocumentReference commentRef = negaraRef.collection("commentvoters").document(firebaseAuth.getCurrentUser().getUid());

        // In a transaction, write the comment while keeping the existing voter flag
        return db.runTransaction(new Transaction.Function<Void>() {
            @Nullable
            @Override
            public Void apply(@NonNull Transaction transaction) throws FirebaseFirestoreException {
                DocumentSnapshot snapshot = transaction.get(commentRef);

                if (snapshot.exists()) {

                    CommentVoter cv = snapshot.toObject(CommentVoter.class);
                    commentVoter.setVoter(cv.isVoter());

                    transaction.set(commentRef, commentVoter, SetOptions.merge());

                } else {
                    transaction.set(commentRef, commentVoter);
                }
                return null;
            }
        });
    }

    /**
     * In a transaction, reads the country, raises poinDukungan by one (10 becomes 11), rewrites
     * the country document from the Negara object and merges the user's entry. Firestore requires
     * every read before any write in a transaction. It reruns apply on a conflicting change, so
     * two users starring at once both count.
     */
    private Task<Void> tambahBintang(final DocumentReference negaraRef, final FirebaseUser firebaseUser, final CommentVoter commentVoter) {
        // Reference of the current user's vote, for use inside the transaction
        final DocumentReference commentRef = negaraRef.collection("commentvoters").document(firebaseUser.getUid());

        // In a transaction, save the vote and increase the support points
        return db.runTransaction(new Transaction.Function<Void>() {
            @Nullable
            @Override
            public Void apply(@NonNull Transaction transaction) throws FirebaseFirestoreException {
                Negara negara = transaction.get(negaraRef).toObject(Negara.class);

                negara.setPoinDukungan(negara.getPoinDukungan() + 1);

                transaction.set(negaraRef, negara);

                transaction.set(commentRef, commentVoter, SetOptions.merge());
                return null;
            }
        });
    }

    /**
     * Reverses tambahBintang in one transaction. Both documents are read before any write, as
     * Firestore requires. Points drop by one (11 becomes 10), and the user's entry is rewritten
     * with voter set to false. The code expects both documents to exist, which is the case when
     * the filled star is showing.
     */
    private Task<Void> kuranginBintang() {
        final FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        // In a transaction, withdraw the vote and decrease the support points
        return db.runTransaction(new Transaction.Function<Void>() {
            @Nullable
            @Override
            public Void apply(@NonNull Transaction transaction) throws FirebaseFirestoreException {

                Negara negara = transaction.get(negaraRef).toObject(Negara.class);

                DocumentReference commentRef = negaraRef
                        .collection("commentvoters")
                        .document(firebaseAuth.getCurrentUser().getUid());
                CommentVoter commentVoter = transaction.get(commentRef).toObject(CommentVoter.class);

                negara.setPoinDukungan(negara.getPoinDukungan() - 1);

                transaction.set(negaraRef, negara);

                commentVoter.setVoter(false);
                transaction.set(commentRef, commentVoter);
                return null;
            }
        });
    }

    /**
     * Opens the full country description, passing the same id under the same extra key.
     */
    @OnClick(R.id.detailNegara)
    public void setDetailNegara(View view) {

        Log.d(TAG, "setDetailNegara: ");

        Intent i = new Intent(DukunganNegaraActivity.this, DeskripsiNegaraActivity.class);
        i.putExtra(KEY_NEGARA_ID, negaraId);
        startActivity(i);
    }

    /**
     * The ad check runs before super.onBackPressed, which finishes the activity.
     */
    @Override
    public void onBackPressed() {
        loadInterstitialAds();
        super.onBackPressed();
    }

    /**
     * Tapping a comment asks whether it contains SARA content. "YA!" files a report with the
     * comment's document id, its text, the source "negara" and the country id; "Batal" just closes
     * the dialog.
     */
    @Override
    public void onCommentVoterSelectedListener(final DocumentSnapshot snapshot) {
        Log.d(TAG, "onCommentVoterSelectedListener: " + snapshot.getId());
        final CommentVoter commentVoter = snapshot.toObject(CommentVoter.class);

        final AlertDialog.Builder builder = new AlertDialog.Builder(DukunganNegaraActivity.this);
        builder.setMessage("Apakah komentar tersebut mengandung unsur SARA?");
        builder.setTitle("Komentar " + commentVoter.getNama());
        builder.setCancelable(true);
        builder.setIcon(R.drawable.ic_report_problem);
        builder.setPositiveButton("YA!", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                addNewReport(snapshot.getId(), commentVoter.getKomentar(), "negara", negaraId);
            }
        }).setNegativeButton("Batal", null);
        builder.show();
    }

    private void addNewReport(String contentId, String content, String from, String fromId) {
        UserReport userReport = new UserReport();
        userReport.setFromId(fromId);
        userReport.setFrom(from);
        userReport.setContentId(contentId);
        userReport.setContent(content);

        db.collection("report").add(userReport)
                .addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                    @Override
                    public void onSuccess(DocumentReference documentReference) {
                        Toast.makeText(DukunganNegaraActivity.this, "Laporan terkirim.", Toast.LENGTH_SHORT).show();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Toast.makeText(DukunganNegaraActivity.this, "Laporan tidak terkirim.", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Opens the reply dialog for the tapped comment; the typed text comes back through onReply.
     */
    @Override
    public void onReplyCommentListener(String commentId) {
        ReplyDialogFragment replyDialogFragment = ReplyDialogFragment.newInstance(commentId);
        replyDialogFragment.show(getFragmentManager(), "dialog");
    }

    /**
     * Stores the reply at negara/{negaraId}/commentvoters/{commentId}/reply/{uid}. Because the
     * document id is the replier's uid, a second reply by the same user to the same comment
     * overwrites the first. The timestamp is set by the server. A signed-out user's reply is
     * dropped without any message.
     */
    @Override
    public void onReply(String commentId, String komentar) {
        FirebaseAuth auth = FirebaseAuth.getInstance();

        if (auth.getCurrentUser() != null) {
            String uid = auth.getCurrentUser().getUid();

            Map<String, Object> reply = new HashMap<>();
            reply.put("uid", uid);
            reply.put("nama", auth.getCurrentUser().getDisplayName());
            reply.put("komentar", komentar);
            reply.put("timestamp", FieldValue.serverTimestamp());
            db.collection("negara")
                    .document(negaraId)
                    .collection("commentvoters")
                    .document(commentId)
                    .collection("reply")
                    .document(uid)
                    .set(reply)
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            Toast.makeText(DukunganNegaraActivity.this, "Reply Berhasil", Toast.LENGTH_SHORT).show();
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            Toast.makeText(DukunganNegaraActivity.this, "Reply gagal", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }
}
