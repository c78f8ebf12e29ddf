/*
 * Shows the live comment list of one jadwal document from Firestore, newest first, and under each
 * comment a live list of its latest five replies. onCreate reads jadwalId from the arguments.
 * onCreateView derives jadwalRef from it, has getList build the comment adapter, and starts
 * listening until onDestroyView. Each CommentHolder bind swaps in a fresh reply adapter for the
 * comment it now shows, and that reply listener is stopped on the next bind or on recycle. Report
 * taps go through a confirm dialog to addNewReport, which writes to the "report" collection; reply
 * taps open ReplyDialogFragment through showDialog.
 */
package summ362.com.wcrus2018.detail.jadwalpage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.firebase.ui.firestore.FirestoreRecyclerAdapter;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

import java.util.Locale;

import org.ocpsoft.prettytime.PrettyTime;

import summ362.com.wcrus2018.GlideApp;
import summ362.com.wcrus2018.R;
import summ362.com.wcrus2018.adapter.UserReplyComment;
import summ362.com.wcrus2018.detail.ImageDetailActivity;
import summ362.com.wcrus2018.detail.ReplyDialogFragment;
import summ362.com.wcrus2018.enginetwo.ProfileActivity;
import summ362.com.wcrus2018.model.Comment;
import summ362.com.wcrus2018.model.UserReport;

public class JadwalCommentFragment extends Fragment {

    private RecyclerView recyclerView;
    private static final String TAG = "JadwalPage";
    private View rootView;
    private FirebaseFirestore db;
    private Context context;
    private FirestoreRecyclerAdapter<Comment, CommentHolder> adapter;
    private String jadwalId;
    private DocumentReference jadwalRef;

    public JadwalCommentFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with an arguments bundle; without one getArguments()
        // returns null and this line throws.
        jadwalId = getArguments().getString("jadwalId");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_jadwal_comment, container, false);

        Log.d(TAG, "onCreateView: " + jadwalId);

        recyclerView = rootView.findViewById(R.id.recyclerView);
        db = FirebaseFirestore.getInstance();
        // Every CommentHolder.bind reads jadwalRef to reach reply subcollections, so it has to be
        // set before the adapter is created and attached below.
        jadwalRef = db.collection("jadwal").document(jadwalId);
        // getList assigns the adapter field, so it must run before setAdapter and startListening
        // use it.
        getList(jadwalRef);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.startListening();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the comment listener started in onCreateView; a later onCreateView builds a new
        // adapter.
        adapter.stopListening();
        // Recycles every holder, which stops their reply listeners.
        recyclerView.setAdapter(null);
    }

    private void getList(DocumentReference jadwalRef) {

        // Comments come newest first by timestamp; Firestore's ordering leaves out documents that
        // have no timestamp field at all.
        Query query = jadwalRef.collection("comments")
                .orderBy("timestamp", Query.Direction.DESCENDING);
        FirestoreRecyclerOptions<Comment> options = new FirestoreRecyclerOptions.Builder<Comment>()
                .setQuery(query, Comment.class)
                .build();
        adapter = new FirestoreRecyclerAdapter<Comment, CommentHolder>(options) {
            @NonNull
            @Override
            public CommentHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                return new CommentHolder(LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_comment_voter, viewGroup, false));
            }

            @Override
            protected void onBindViewHolder(@NonNull final CommentHolder holder, final int position, @NonNull final Comment model) {
                // The raw snapshot is passed to bind because bind needs the document id for the
                // reply query, the report and the reply dialog.
                DocumentSnapshot snapshot = getSnapshots().getSnapshot(position);
                holder.bind(model, snapshot, getActivity());
            }

            @Override
            public void onViewRecycled(@NonNull CommentHolder holder) {
                // Called as a holder leaves the screen, so comments that scrolled away stop
                // listening for replies.
                holder.stopReplies();
            }
        };
        adapter.notifyDataSetChanged();
        adapter.startListening();
    }

    public class CommentHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.nama)
        TextView nama;
        @BindView(R.id.waktu)
        TextView waktu;
        @BindView(R.id.komentar)
        TextView komentar;
        @BindView(R.id.imageView)
        ImageView imageView;
        @BindView(R.id.report)
        ImageView report;
        @BindView(R.id.url)
        ImageView url;
        @BindView(R.id.replyButton)
        TextView replyButton;
        @BindView(R.id.recyclerViewReplyComment)
        RecyclerView recyclerViewReplyComment;
        /**
         * Null until the first bind; replaced on each bind, so it always belongs to the comment
         * bound last.
         */
        private FirestoreRecyclerAdapter<UserReplyComment, FeedHolder> userReplyCommentFeedHolderFirestoreRecyclerAdapter;

        CommentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /** Stops the reply listener of the comment bound last, if any. */
        void stopReplies() {
            if (userReplyCommentFeedHolderFirestoreRecyclerAdapter != null) {
                userReplyCommentFeedHolderFirestoreRecyclerAdapter.stopListening();
            }
        }

        /**
         * Each bind stops the reply adapter of the comment bound before and attaches a new one for
         * the comment now bound, so a recycled holder does not keep showing, or listening for, the
         * replies of an earlier comment.
         */
        public void bind(final Comment comment, final DocumentSnapshot snapshot, final Context context) {
            // Runs before the new reply adapter is built, so the old listener is stopped before
            // its reference is overwritten.
            stopReplies();

            recyclerViewReplyComment.setLayoutManager(new LinearLayoutManager(context));
            // Replies live at jadwal/{jadwalId}/comments/{commentId}/reply, newest first and
            // capped at five; a comment with 8 replies shows only its 5 latest.
            Query reply = jadwalRef.collection("comments").document(snapshot.getId())
                    .collection("reply").orderBy("timestamp", Query.Direction.DESCENDING)
                    .limit(5);
            FirestoreRecyclerOptions<UserReplyComment> userReplyCommentFirestoreRecyclerOptions
                    = new FirestoreRecyclerOptions.Builder<UserReplyComment>()
                    .setQuery(reply, UserReplyComment.class)
                    .build();

            userReplyCommentFeedHolderFirestoreRecyclerAdapter =
                    new FirestoreRecyclerAdapter<UserReplyComment, FeedHolder>(userReplyCommentFirestoreRecyclerOptions) {
                        @NonNull
                        @Override
                        public FeedHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                            // Inflates with the context passed to bind, which the outer adapter
                            // supplies as the hosting activity.
                            View rootView = LayoutInflater.from(context).inflate(R.layout.list_user_reply,
                                    viewGroup, false);
                            return new FeedHolder(rootView);
                        }

                        @Override
                        protected void onBindViewHolder(@NonNull FeedHolder holder, int position, @NonNull UserReplyComment model) {
                            holder.nama.setText(model.getNama());
                            holder.komentar.setText(model.getKomentar());
                        }
                    };
            recyclerViewReplyComment.setAdapter(userReplyCommentFeedHolderFirestoreRecyclerAdapter);
            // Listening starts at once and ends only through stopReplies, on the next bind or when
            // the holder is recycled.
            userReplyCommentFeedHolderFirestoreRecyclerAdapter.startListening();
            userReplyCommentFeedHolderFirestoreRecyclerAdapter.notifyDataSetChanged();

            nama.setText(comment.getNama());
            // A null timestamp shows "-". Otherwise PrettyTime formats the time relative to now in
            // the device locale; in an English locale, a comment posted three minutes earlier
            // reads like "3 minutes ago".
            if (comment.getTimestamp() != null) {
                String timeAgo = new PrettyTime(Locale.getDefault()).format(comment.getTimestamp().toDate());
                waktu.setText(timeAgo);
            } else {
                waktu.setText("-");
            }
            komentar.setText(comment.getKatakata());

            // The avatar is only loaded, and the profile opened with the comment's uid, when a
            // face value is present; otherwise the default avatar shows and a tap does nothing.
            if (comment.getFace() != null) {
                GlideApp.with(imageView.getContext()).load(comment.getFace()).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, ProfileActivity.class);
                        intent.putExtra("uid", comment.getUid());
                        context.startActivity(intent);
                    }
                });
            } else {
                // Clearing cancels any Glide load still pending from an earlier comment in this
                // reused view, so that load cannot replace the default avatar set next.
                GlideApp.with(imageView.getContext()).clear(imageView);
                imageView.setImageResource(R.drawable.ic_person);
                imageView.setOnClickListener(null);
            }

            // The attached image shows only when the comment has a url; when hidden, the old click
            // listener stays but cannot be tapped.
            if (comment.getUrl() != null) {
                url.setVisibility(View.VISIBLE);
                GlideApp.with(url.getContext()).load(comment.getUrl()).into(url);
                url.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(url.getContext(), ImageDetailActivity.class);
                        intent.putExtra("url", comment.getUrl());
                        url.getContext().startActivity(intent);
                    }
                });
            } else {
                url.setVisibility(View.GONE);
            }

            // The tap opens a cancelable confirm dialog, and only its positive button sends a
            // report; the negative button just closes the dialog.
            report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d(TAG, "onClick: " + snapshot.getId());
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Apakah komentar tersebut mengandung unsur SARA?");
                    builder.setTitle("Komentar " + comment.getNama());
                    builder.setCancelable(true);
                    builder.setIcon(R.drawable.ic_report_problem);
                    builder.setPositiveButton("YA!", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Passes the comment's document id and text, the source type "jadwal",
                            // and the jadwal id as the owner.
                            addNewReport(snapshot.getId(), comment.getKatakata(), "jadwal", jadwalId);
                        }
                    }).setNegativeButton("Batal", null);
                    builder.show();
                }
            });

            replyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The reply dialog receives only the comment's document id.
                    showDialog(snapshot.getId());
                }
            });

        }

        /**
         * Row of the nested reply list; it shows only the replier's name and the reply text.
         */
        public class FeedHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.nama)
            TextView nama;
            @BindView(R.id.komentar)
            TextView komentar;

            public FeedHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Builds a UserReport from the four values and adds it to "report" under a Firestore-chosen
     * id. A toast then reports success or failure of that write.
     */
    private void addNewReport(String id, String content, String from, String ownerId) {
        final UserReport report = new UserReport();
        report.setFromId(ownerId);
        report.setContentId(id);
        report.setFrom(from);
        report.setContent(content);

        db.collection("report").add(report).addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
            @Override
            public void onSuccess(DocumentReference documentReference) {
                Toast.makeText(getActivity(), "Laporan terkirim.", Toast.LENGTH_SHORT).show();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Toast.makeText(getActivity(), "Laporan tidak terkirim.",
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The dialog is shown through the activity's framework FragmentManager.
     */
    private void showDialog(String commentId) {
        // The comment id is handed over through newInstance, and the dialog is tagged "dialog".
        ReplyDialogFragment newFragment = ReplyDialogFragment.newInstance(commentId);
        newFragment.show(getActivity().getFragmentManager(), "dialog");
    }

}
