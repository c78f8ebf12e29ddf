/*
 * Fills the nama and komentar text views of a reply row holder by looking them up by id in the row
 * view, and clears both fields in unbind; findRequiredViewAsType fails when either id is missing
 * from the row or is not a TextView.
 */
package summ362.com.wcrus2018.detail.jadwalpage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import summ362.com.wcrus2018.R;

public class JadwalCommentFragment$CommentHolder$FeedHolder_ViewBinding implements Unbinder {
  private JadwalCommentFragment.CommentHolder.FeedHolder target;

  @UiThread
  public JadwalCommentFragment$CommentHolder$FeedHolder_ViewBinding(
      JadwalCommentFragment.CommentHolder.FeedHolder target, View source) {
    this.target = target;

    target.nama = Utils.findRequiredViewAsType(source, R.id.nama, "field 'nama'", TextView.class);
    target.komentar = Utils.findRequiredViewAsType(source, R.id.komentar, "field 'komentar'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JadwalCommentFragment.CommentHolder.FeedHolder target = this.target;
    // Unbinding works only once: the first call nulls target, so a second call ends here with the
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nama = null;
    target.komentar = null;
  }
}
