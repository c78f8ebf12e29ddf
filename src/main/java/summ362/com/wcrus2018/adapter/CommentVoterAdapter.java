/*
 * Shows a live list of comment documents. startListening subscribes to the query, and each
 * snapshot replaces the whole list, redraws the view and then calls the onDataChanged hook;
 * stopListening unsubscribes and empties the list. Binding a row converts its document to a
 * CommentVoter, fills in the name, relative time, text, avatar and optional attached image, and
 * gives the row its own Firestore adapter for the newest replies under that comment. Report and
 * reply taps are handed to the two listener interfaces, with the snapshot or its id.
 */
package summ362.com.wcrus2018.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.firebase.ui.firestore.FirestoreRecyclerAdapter;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.ocpsoft.prettytime.PrettyTime;

import summ362.com.wcrus2018.GlideApp;
import summ362.com.wcrus2018.R;
import summ362.com.wcrus2018.detail.ImageDetailActivity;
import summ362.com.wcrus2018.enginetwo.ProfileActivity;
import summ362.com.wcrus2018.model.CommentVoter;

/**
 * The comments of one country (negara/{id}/commentvoters), each with its five newest replies.
 * Listens to the query itself, so the host can override onDataChanged.
 */
public class CommentVoterAdapter extends RecyclerView.Adapter<CommentVoterAdapter.ViewHolder> {

    private static final String TAG = "appdebug";

    private Query query;
    /**
     * Non-null only while listening; stopListening sets it back to null, so a second stop call
     * removes nothing.
     */
    private ListenerRegistration registration;
    /**
     * Documents in the query's order, replaced whole on every snapshot, so row positions follow
     * that order.
     */
    private List<DocumentSnapshot> snapshots = new ArrayList<>();
    private OnCommentVoterSelectedListener listener;
    private OnReplyCommentListener replyListener;
    private Context context;
    /**
     * The reply query is built from this document and the row's document id, so it should be the
     * document whose commentvoters the query lists.
     */
    private DocumentReference negaraRef;

    public CommentVoterAdapter(Query query, OnCommentVoterSelectedListener listener,
                               OnReplyCommentListener replyListener, Context context,
                               DocumentReference negaraRef) {
        this.query = query;
        this.listener = listener;
        this.replyListener = replyListener;
        this.context = context;
        this.negaraRef = negaraRef;
    }

    /**
     * Pair each call with stopListening: only the newest registration is stored, so only that
     * listener can be removed.
     */
    public void startListening() {
        registration = query.addSnapshotListener(new EventListener<QuerySnapshot>() {
            @Override
            public void onEvent(QuerySnapshot queryDocumentSnapshots, FirebaseFirestoreException e) {
                // On an error the current list stays as it was; the failure is only logged.
                if (e != null) {
                    Log.w(TAG, "onEvent", e);
                    return;
                }
                // The list is cleared and refilled rather than diffed, so notifyDataSetChanged
                // redraws every row and removed documents disappear.
                snapshots.clear();
                snapshots.addAll(queryDocumentSnapshots.getDocuments());
                notifyDataSetChanged();
                // The hook runs after the view is told of the change, so an override that reads
                // getItemCount sees the new size.
                onDataChanged();
            }
        });
    }

    public void stopListening() {
        if (registration != null) {
            registration.remove();
            registration = null;
        }
        // With the list empty the view shows no rows until a later startListening delivers a
        // snapshot.
        snapshots.clear();
        notifyDataSetChanged();
    }

    /**
     * Empty by default; subclasses override it to react after each successful snapshot.
     */
    protected void onDataChanged() {
    }

    @Override
    public int getItemCount() {
        return snapshots.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_comment_voter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final DocumentSnapshot snapshot = snapshots.get(position);
        final CommentVoter commentVoter = snapshot.toObject(CommentVoter.class);

        // Up to five newest replies of this comment, as JadwalCommentFragment shows them
        holder.recyclerViewReplyComment.setLayoutManager(new LinearLayoutManager(context));
        // The comment's document id picks its own reply collection, so rows never mix replies.
        // Descending order with a limit of 5 keeps the newest; of 8 replies, the latest 5 appear.
        Query reply = negaraRef.collection("commentvoters").document(snapshot.getId())
                .collection("reply").orderBy("timestamp", Query.Direction.DESCENDING)
                .limit(5);
        FirestoreRecyclerOptions<UserReplyComment> options = new FirestoreRecyclerOptions.Builder<UserReplyComment>()
                .setQuery(reply, UserReplyComment.class)
                .build();
        // A new adapter is built on every bind, so a recycled row always shows replies for the
        // comment it now holds.
        FirestoreRecyclerAdapter<UserReplyComment, ReplyHolder> replyAdapter =
                new FirestoreRecyclerAdapter<UserReplyComment, ReplyHolder>(options) {
                    @NonNull
                    @Override
                    public ReplyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                        return new ReplyHolder(LayoutInflater.from(context)
                                .inflate(R.layout.list_user_reply, viewGroup, false));
                    }

                    @Override
                    protected void onBindViewHolder(@NonNull ReplyHolder replyHolder, int i, @NonNull UserReplyComment model) {
                        replyHolder.nama.setText(model.getNama());
                        replyHolder.komentar.setText(model.getKomentar());
                    }
                };
        holder.recyclerViewReplyComment.setAdapter(replyAdapter);
        // A FirestoreRecyclerAdapter fills only after startListening; without this call the reply
        // list would stay empty.
        replyAdapter.startListening();

        holder.nama.setText(commentVoter.getNama());
        // A missing timestamp shows "-". Otherwise PrettyTime formats the time relative to now in
        // the device locale.
        if (commentVoter.getTimestamp() != null) {
            holder.waktu.setText(new PrettyTime(Locale.getDefault()).format(commentVoter.getTimestamp().toDate()));
        } else {
            holder.waktu.setText("-");
        }
        holder.komentar.setText(commentVoter.getKomentar());

        // Only a comment with a face URL loads an avatar and opens ProfileActivity for its uid on
        // tap.
        if (commentVoter.getFace() != null) {
            GlideApp.with(holder.imageView.getContext()).load(commentVoter.getFace()).into(holder.imageView);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ProfileActivity.class);
                    intent.putExtra("uid", commentVoter.getUid());
                    context.startActivity(intent);
                }
            });
        }

        // The attached image is shown only when the comment has a url. Otherwise it is set to GONE
        // so it takes no space; a tap opens it full screen.
        if (commentVoter.getUrl() != null) {
            holder.url.setVisibility(View.VISIBLE);
            GlideApp.with(holder.url.getContext()).load(commentVoter.getUrl()).into(holder.url);
            holder.url.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ImageDetailActivity.class);
                    intent.putExtra("url", commentVoter.getUrl());
                    context.startActivity(intent);
                }
            });
        } else {
            holder.url.setVisibility(View.GONE);
        }

        // Report passes the whole snapshot and reply passes only its id, so each listener gets
        // what it acts on.
        holder.report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCommentVoterSelectedListener(snapshot);
            }
        });

        holder.replyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                replyListener.onReplyCommentListener(snapshot.getId());
            }
        });
    }

    /**
     * Receives the snapshot of the comment whose report icon was pressed.
     */
    public interface OnCommentVoterSelectedListener {
        void onCommentVoterSelectedListener(DocumentSnapshot snapshot);
    }

    /**
     * Receives the id of the comment whose reply button was pressed; the same id names that
     * comment's reply collection.
     */
    public interface OnReplyCommentListener {
        void onReplyCommentListener(String commentId);
    }

    /**
     * Looks up each row view once when the row is created, so binding only sets values.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nama;
        TextView waktu;
        TextView komentar;
        TextView replyButton;
        ImageView imageView;
        ImageView report;
        ImageView url;
        RecyclerView recyclerViewReplyComment;

        ViewHolder(View itemView) {
            super(itemView);
            nama = itemView.findViewById(R.id.nama);
            waktu = itemView.findViewById(R.id.waktu);
            komentar = itemView.findViewById(R.id.komentar);
            replyButton = itemView.findViewById(R.id.replyButton);
            imageView = itemView.findViewById(R.id.imageView);
            report = itemView.findViewById(R.id.report);
            url = itemView.findViewById(R.id.url);
            recyclerViewReplyComment = itemView.findViewById(R.id.recyclerViewReplyComment);
        }
    }

    static class ReplyHolder extends RecyclerView.ViewHolder {
        TextView nama;
        TextView komentar;

        ReplyHolder(View itemView) {
            super(itemView);
            nama = itemView.findViewById(R.id.nama);
            komentar = itemView.findViewById(R.id.komentar);
        }
    }
}
