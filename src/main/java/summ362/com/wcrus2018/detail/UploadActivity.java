/*
 * Lets the user pick an image, then posts it with a caption through a chain of Firebase callbacks.
 * The chain uploads to Storage under images/{uid}/{millis}, fetches the download URL, writes the
 * comment, then adds a feed entry and finishes. Country comments live at
 * negara/{id}/commentvoters/{uid} and keep an earlier vote. Match comments are looked up by uid in
 * jadwal/{id}/comments and updated, or added when none exists. Every failure goes through one
 * shared listener that re-enables the upload button.
 */
package summ362.com.wcrus2018.detail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.HashMap;
import java.util.Map;

import summ362.com.wcrus2018.GlideApp;
import summ362.com.wcrus2018.R;
import summ362.com.wcrus2018.model.Comment;
import summ362.com.wcrus2018.model.CommentVoter;
import summ362.com.wcrus2018.model.UserFeed;

/**
 * Uploads a picked image with a caption as the user's comment on a country (extra "negaraId") or
 * a match (extra "jadwalId"), plus a feed entry carrying the image url.
 */
public class UploadActivity extends AppCompatActivity {

    private static final String TAG = "appdebug";
    /**
     * Request code that ties onActivityResult back to the picker started by the pilih button.
     */
    private static final int RC_PICK_IMAGE = 234;

    private ImageView preview;
    private EditText caption;
    private Button upload;
    private ProgressBar progressBar;
    /**
     * Set only by a successful pick; the upload button refuses to run while it is null.
     */
    private Uri imageUri;
    /**
     * negaraId selects the country path; jadwalId is used only when negaraId is null.
     */
    private String negaraId;
    private String jadwalId;
    private String aktivitas;
    private FirebaseFirestore db;
    private FirebaseUser user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload);

        negaraId = getIntent().getStringExtra("negaraId");
        jadwalId = getIntent().getStringExtra("jadwalId");
        aktivitas = getIntent().getStringExtra("aktivitas");
        db = FirebaseFirestore.getInstance();

        preview = findViewById(R.id.preview);
        caption = findViewById(R.id.caption);
        upload = findViewById(R.id.upload);
        progressBar = findViewById(R.id.progressBar);

        findViewById(R.id.pilih).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, RC_PICK_IMAGE);
            }
        });

        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a picked image nothing is uploaded, and the user is told so.
                if (imageUri == null) {
                    Toast.makeText(UploadActivity.this, "Pilih gambar dulu", Toast.LENGTH_SHORT).show();
                    return;
                }
                uploadImage();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other result leaves the previous choice in place; a new pick
        // replaces both the uri and its preview.
        if (requestCode == RC_PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            imageUri = data.getData();
            GlideApp.with(this).load(imageUri).into(preview);
        }
    }

    /**
     * Shared by every step of the chain, so any failure hides the progress bar and re-enables
     * upload for a retry.
     */
    private final OnFailureListener onFailure = new OnFailureListener() {
        @Override
        public void onFailure(@NonNull Exception e) {
            Log.w(TAG, "upload failed", e);
            Toast.makeText(UploadActivity.this, "Upload gagal, coba lagi", Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.GONE);
            upload.setEnabled(true);
        }
    };

    private void uploadImage() {
        // Read at upload time; the storage path and every document written below use this user's
        // uid.
        user = FirebaseAuth.getInstance().getCurrentUser();
        progressBar.setVisibility(View.VISIBLE);
        // Upload stays disabled until success or failure, so a second tap cannot start a parallel
        // chain.
        upload.setEnabled(false);

        final StorageReference imageRef = FirebaseStorage.getInstance().getReference()
                .child("images/" + user.getUid() + "/" + System.currentTimeMillis());
        imageRef.putFile(imageUri)
                .addOnSuccessListener(new OnSuccessListener<Object>() {
                    @Override
                    public void onSuccess(Object taskSnapshot) {
                        // The download URL exists only after the upload succeeds, which is why it
                        // is requested inside the success callback.
                        imageRef.getDownloadUrl()
                                .addOnSuccessListener(new OnSuccessListener<Uri>() {
                                    @Override
                                    public void onSuccess(Uri uri) {
                                        saveComment(uri.toString());
                                    }
                                })
                                .addOnFailureListener(onFailure);
                    }
                })
                .addOnFailureListener(onFailure);
    }

    private void saveComment(final String url) {
        final String komentar = caption.getText().toString();
        // String.valueOf turns a missing photo URL into the text "null" instead of throwing.
        final String face = String.valueOf(user.getPhotoUrl());

        // Runs once the comment is stored: the feed entry, then back to the caller
        final OnSuccessListener<Object> done = new OnSuccessListener<Object>() {
            @Override
            public void onSuccess(Object o) {
                UserFeed userFeed = new UserFeed();
                userFeed.setAktivitas(aktivitas);
                // The feed points at whichever target this comment went to: the country id with
                // feedId "negara", otherwise the match id with "jadwal".
                userFeed.setAktivitasId(negaraId != null ? negaraId : jadwalId);
                userFeed.setFeedId(negaraId != null ? "negara" : "jadwal");
                userFeed.setNama(user.getDisplayName());
                userFeed.setKomentar(komentar);
                userFeed.setFace(face);
                userFeed.setUid(user.getUid());
                userFeed.setUrl(url);
                db.collection("feed").add(userFeed);

                Toast.makeText(UploadActivity.this, "Upload berhasil", Toast.LENGTH_SHORT).show();
                // finish runs as soon as the feed write is started; that write is not awaited.
                finish();
            }
        };

        // In the country branch the comment document id is the user's uid, so each user has at
        // most one comment per country.
        if (negaraId != null) {
            final DocumentReference commentRef = db.collection("negara").document(negaraId)
                    .collection("commentvoters").document(user.getUid());
            commentRef.get()
                    .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                        @Override
                        public void onSuccess(DocumentSnapshot snapshot) {
                            // Keep the user's star vote
                            boolean voter = snapshot.exists() && snapshot.toObject(CommentVoter.class).isVoter();
                            CommentVoter commentVoter = new CommentVoter(user, komentar, true, voter, face);
                            commentVoter.setUrl(url);
                            // merge writes only the fields present on the object and leaves the
                            // other fields of an existing document in place.
                            commentRef.set(commentVoter, SetOptions.merge())
                                    .addOnSuccessListener(done)
                                    .addOnFailureListener(onFailure);
                        }
                    })
                    .addOnFailureListener(onFailure);
        } else {
            // In the match branch comments have generated ids, so the user's earlier comment is
            // found by its uid field.
            final CollectionReference comments = db.collection("jadwal").document(jadwalId).collection("comments");
            comments.whereEqualTo("uid", user.getUid()).get()
                    .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                        @Override
                        public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                            // On a hit, the first matching document is updated in place with name,
                            // text as katakata, face, a server timestamp and the new url; its
                            // other fields stay.
                            if (queryDocumentSnapshots.getDocuments().size() > 0) {
                                Map<String, Object> map = new HashMap<>();
                                map.put("nama", user.getDisplayName());
                                map.put("katakata", komentar);
                                map.put("face", face);
                                // serverTimestamp makes Firestore fill in its own time when the
                                // write lands, instead of using the device clock.
                                map.put("timestamp", FieldValue.serverTimestamp());
                                map.put("url", url);
                                queryDocumentSnapshots.getDocuments().get(0).getReference().update(map)
                                        .addOnSuccessListener(done)
                                        .addOnFailureListener(onFailure);
                            } else {
                                // No earlier comment exists, so a new document with a generated id
                                // is added.
                                Comment comment = new Comment(user.getUid(), user.getDisplayName(), komentar, face);
                                comment.setUrl(url);
                                comments.add(comment)
                                        .addOnSuccessListener(done)
                                        .addOnFailureListener(onFailure);
                            }
                        }
                    })
                    .addOnFailureListener(onFailure);
        }
    }
}
