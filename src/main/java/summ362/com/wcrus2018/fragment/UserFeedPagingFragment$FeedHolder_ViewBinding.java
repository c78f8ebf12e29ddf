/*
 * Fills the view fields of a feed row holder by looking up each required id in the inflated row,
 * and sets them back to null on unbind. The constructor must run before the holder's fields are
 * read. Unbind works once per binding, because it drops its own reference to the holder before
 * clearing the fields.
 */
package summ362.com.wcrus2018.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import summ362.com.wcrus2018.R;

public class UserFeedPagingFragment$FeedHolder_ViewBinding implements Unbinder {
  private UserFeedPagingFragment.FeedHolder target;

  @UiThread
  public UserFeedPagingFragment$FeedHolder_ViewBinding(UserFeedPagingFragment.FeedHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row lacks the id or holds a view of another type, and the message
    // names the field.
    target.nama = Utils.findRequiredViewAsType(source, R.id.nama, "field 'nama'", TextView.class);
    target.waktu = Utils.findRequiredViewAsType(source, R.id.waktu, "field 'waktu'", TextView.class);
    target.aktivitas = Utils.findRequiredViewAsType(source, R.id.aktivitas, "field 'aktivitas'", TextView.class);
    target.komentar = Utils.findRequiredViewAsType(source, R.id.komentar, "field 'komentar'", TextView.class);
    target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", CardView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.url = Utils.findRequiredViewAsType(source, R.id.url, "field 'url'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserFeedPagingFragment.FeedHolder target = this.target;
    // A second unbind fails here rather than writing nulls again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nama = null;
    target.waktu = null;
    target.aktivitas = null;
    target.komentar = null;
    target.card = null;
    target.imageView = null;
    target.url = null;
  }
}
