/*
 * Dialog that collects reply text for one comment and hands it to the hosting activity.
 * newInstance stores the comment id in the fragment arguments. onAttach takes the host as a
 * ReplyCommentListener if it implements that interface. setReplyButt either starts a sign-in flow
 * or passes the id and text to that listener and closes the dialog.
 */
package summ362.com.wcrus2018.detail;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.firebase.ui.auth.AuthUI;
import com.google.firebase.auth.FirebaseAuth;

import java.util.Arrays;

import summ362.com.wcrus2018.R;

public class ReplyDialogFragment extends DialogFragment {

  @BindView(R.id.replyButt) Button replyButt;
  @BindView(R.id.mKomentar) EditText mKomentar;
  private ReplyCommentListener mReplyCommentListener;

  private static final int RC_SIGN_IN = 123;

  /**
   * Passing the id through the arguments Bundle keeps it when the system recreates the fragment.
   * setReplyButt reads it back under the same "id" key.
   */
  public static ReplyDialogFragment newInstance(String id) {
    ReplyDialogFragment fragment = new ReplyDialogFragment();
    Bundle args = new Bundle();
    args.putString("id", id);
    fragment.setArguments(args);
    return fragment;
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.dialog_reply_comment, container, false);
    ButterKnife.bind(this, v);
    mKomentar.requestFocus();
    return v;
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    // A host that does not implement the interface leaves the listener null. Replies are then
    // dropped, though the dialog still closes.
    if (context instanceof ReplyCommentListener) {
      mReplyCommentListener = (ReplyCommentListener) context;
    }
  }

  @OnClick(R.id.replyButt)
  public void setReplyButt(View view) {
    // if not logged in
    if (FirebaseAuth.getInstance().getCurrentUser() == null) {
      // A signed-out user gets the FirebaseUI sign-in screen offering Google and Facebook. The
      // typed text stays in the field, and nothing is sent on this tap.
      startActivityForResult(AuthUI.getInstance()
          .createSignInIntentBuilder()
          .setAvailableProviders(Arrays.asList(
              new AuthUI.IdpConfig.GoogleBuilder().build(),
              new AuthUI.IdpConfig.FacebookBuilder().build()
          ))
          .setIsSmartLockEnabled(false)
          .setTosUrl("http://wcapp.example/terms_and_conditions.html")
          .setPrivacyPolicyUrl("http://wcapp.example/privacy_policy.html")
          .build(), RC_SIGN_IN);
    } else {

      // Empty text keeps the dialog open and sends nothing. Text made only of spaces is not empty,
      // so it is sent.
      if (mKomentar.getText().toString().isEmpty()) {
        return;
      }

      if (mReplyCommentListener != null) {
        mReplyCommentListener.onReply(getArguments().getString("id"), mKomentar.getText()
            .toString());
      }

      dismiss();
    }
  }

  public interface ReplyCommentListener {
    void onReply(String idKomen, String komentar);
  }

}
