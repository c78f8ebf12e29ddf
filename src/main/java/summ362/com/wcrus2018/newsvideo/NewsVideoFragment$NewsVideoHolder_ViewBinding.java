/*
 * Binds the three child views of a list item to a NewsVideoFragment.NewsVideoHolder and later
 * clears them. The constructor looks up each id in the item view and checks its type, so a missing
 * view or a wrong type fails at bind time. unbind drops the holder and nulls the same fields.
 */
package summ362.com.wcrus2018.newsvideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import summ362.com.wcrus2018.R;

public class NewsVideoFragment$NewsVideoHolder_ViewBinding implements Unbinder {
  private NewsVideoFragment.NewsVideoHolder target;

  @UiThread
  public NewsVideoFragment$NewsVideoHolder_ViewBinding(NewsVideoFragment.NewsVideoHolder target,
      View source) {
    this.target = target;

    target.newsTitle = Utils.findRequiredViewAsType(source, R.id.newsTitle, "field 'newsTitle'", TextView.class);
    target.newsThumb = Utils.findRequiredViewAsType(source, R.id.newsThumb, "field 'newsThumb'", ImageView.class);
    target.playIcon = Utils.findRequiredViewAsType(source, R.id.play_icon, "field 'playIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsVideoFragment.NewsVideoHolder target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsTitle = null;
    target.newsThumb = null;
    target.playIcon = null;
  }
}
