/*
 * Looks up each view of an ItemViewHolder in its row by id and stores it in the matching field,
 * then sets those fields back to null on unbind. Unlike the feed holder binding in
 * UserFeedPagingFragment, it binds no waktu view, because ItemViewHolder has no such field.
 */
package summ362.com.wcrus2018.fragment.pagination;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import summ362.com.wcrus2018.R;

public class ItemViewHolder_ViewBinding implements Unbinder {
  private ItemViewHolder target;

  @UiThread
  public ItemViewHolder_ViewBinding(ItemViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of another type throws at once, and the message names the field.
    target.nama = Utils.findRequiredViewAsType(source, R.id.nama, "field 'nama'", TextView.class);
    target.aktivitas = Utils.findRequiredViewAsType(source, R.id.aktivitas, "field 'aktivitas'", TextView.class);
    target.komentar = Utils.findRequiredViewAsType(source, R.id.komentar, "field 'komentar'", TextView.class);
    target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", CardView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.url = Utils.findRequiredViewAsType(source, R.id.url, "field 'url'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the holder reference first makes a second unbind fail at the check above.
    this.target = null;

    target.nama = null;
    target.aktivitas = null;
    target.komentar = null;
    target.card = null;
    target.imageView = null;
    target.url = null;
  }
}
