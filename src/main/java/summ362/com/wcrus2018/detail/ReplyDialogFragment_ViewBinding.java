/*
 * Connects ReplyDialogFragment's comment field and reply button to the views of its inflated
 * layout, and sends reply taps to setReplyButt. unbind reverses this and may run only once.
 */
package summ362.com.wcrus2018.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import summ362.com.wcrus2018.R;

public class ReplyDialogFragment_ViewBinding implements Unbinder {
  private ReplyDialogFragment target;

  private View replyButtView;

  /**
   * There is no window-based constructor, so the fragment binds against the view it inflates in
   * onCreateView, and both ids must exist in that layout.
   */
  @UiThread
  public ReplyDialogFragment_ViewBinding(final ReplyDialogFragment target, View source) {
    this.target = target;

    View view;
    target.mKomentar = Utils.findRequiredViewAsType(source, R.id.mKomentar, "field 'mKomentar'", EditText.class);
    view = Utils.findRequiredView(source, R.id.replyButt, "field 'replyButt' and method 'setReplyButt'");
    target.replyButt = Utils.castView(view, R.id.replyButt, "field 'replyButt'", Button.class);
    replyButtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setReplyButt(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplyDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mKomentar = null;
    target.replyButt = null;

    // Removing the listener releases the fragment that the anonymous listener captured as target.
    replyButtView.setOnClickListener(null);
    replyButtView = null;
  }
}
