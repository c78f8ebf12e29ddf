/*
 * Shows a comment form and, when send is tapped with non-empty text, builds a CommentVoter for the
 * signed-in user, hands it to the host activity and closes. onAttach picks up the host only if it
 * implements CommentVoterListener. The click handler set up in onCreateView reads that listener
 * later.
 */
package summ362.com.wcrus2018.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import summ362.com.wcrus2018.R;
import summ362.com.wcrus2018.model.CommentVoter;

/**
 * Dialog for writing a comment; the host receives it through CommentVoterListener.
 */
public class CommentVoterDialogFragment extends DialogFragment {

    private EditText mKomentar;
    private CommentVoterListener mCommentVoterListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_comment_voter, container, false);
        mKomentar = v.findViewById(R.id.mKomentar);
        v.findViewById(R.id.kirim).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty text returns early and leaves the dialog open. The text is not trimmed, so
                // a lone space is still sent.
                String komentar = mKomentar.getText().toString();
                if (komentar.isEmpty()) {
                    return;
                }
                FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                if (mCommentVoterListener != null) {
                    // The entry is marked as a comment (commentator true, voter false). The face
                    // is the photo URL as a string, which String.valueOf turns into "null" when
                    // the user has no photo.
                    mCommentVoterListener.onVoting(new CommentVoter(user, komentar, true, false, String.valueOf(user.getPhotoUrl())));
                }
                // The dialog closes whether or not a listener was found, so without a listening
                // host the text is dropped.
                dismiss();
            }
        });
        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves the listener null.
        if (context instanceof CommentVoterListener) {
            mCommentVoterListener = (CommentVoterListener) context;
        }
    }

    public interface CommentVoterListener {
        void onVoting(CommentVoter commentVoter);
    }
}
