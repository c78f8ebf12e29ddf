/*
 * Copies the eight views of a comment row into its holder: name, time, text, avatar, report icon,
 * attached image, reply button and nested reply list. Each lookup checks that the id exists in the
 * row and has the expected view type. unbind first drops the holder reference and then nulls every
 * field, so the row's views are no longer held through the holder. A second unbind throws because
 * target is already null.
 */
package summ362.com.wcrus2018.detail.jadwalpage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import summ362.com.wcrus2018.R;

public class JadwalCommentFragment$CommentHolder_ViewBinding implements Unbinder {
  private JadwalCommentFragment.CommentHolder target;

  @UiThread
  public JadwalCommentFragment$CommentHolder_ViewBinding(JadwalCommentFragment.CommentHolder target,
      View source) {
    this.target = target;

    target.nama = Utils.findRequiredViewAsType(source, R.id.nama, "field 'nama'", TextView.class);
    target.waktu = Utils.findRequiredViewAsType(source, R.id.waktu, "field 'waktu'", TextView.class);
    target.komentar = Utils.findRequiredViewAsType(source, R.id.komentar, "field 'komentar'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.report = Utils.findRequiredViewAsType(source, R.id.report, "field 'report'", ImageView.class);
    target.url = Utils.findRequiredViewAsType(source, R.id.url, "field 'url'", ImageView.class);
    target.replyButton = Utils.findRequiredViewAsType(source, R.id.replyButton, "field 'replyButton'", TextView.class);
    // This nested list is the one CommentHolder.bind fills with a separate reply adapter for each
    // comment it shows.
    target.recyclerViewReplyComment = Utils.findRequiredViewAsType(source, R.id.recyclerViewReplyComment, "field 'recyclerViewReplyComment'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JadwalCommentFragment.CommentHolder target = this.target;
    // The check runs before target is cleared, so only the first unbind reaches the nulling steps
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nama = null;
    target.waktu = null;
    target.komentar = null;
    target.imageView = null;
    target.report = null;
    target.url = null;
    target.replyButton = null;
    target.recyclerViewReplyComment = null;
  }
}
