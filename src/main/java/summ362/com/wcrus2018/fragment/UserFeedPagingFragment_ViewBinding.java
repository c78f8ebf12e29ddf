/*
 * Butter Knife view binding for UserFeedPagingFragment. The constructor fills the fragment's swipe
 * layout, ad view and list fields from the inflated view, and unbind sets them back to null. A
 * binding can be unbound once; a second call throws.
 */
package summ362.com.wcrus2018.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

import summ362.com.wcrus2018.R;

public class UserFeedPagingFragment_ViewBinding implements Unbinder {
  private UserFeedPagingFragment target;

  @UiThread
  public UserFeedPagingFragment_ViewBinding(UserFeedPagingFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field, when the id is
    // missing from the layout or the view has another type.
    target.userFeedSwipe = Utils.findRequiredViewAsType(source, R.id.userFeedSwipe, "field 'userFeedSwipe'", SwipeRefreshLayout.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    target.rvFeed = Utils.findRequiredViewAsType(source, R.id.rvFeed, "field 'rvFeed'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserFeedPagingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind fails on the check above.
    this.target = null;

    target.userFeedSwipe = null;
    target.mAdView = null;
    target.rvFeed = null;
  }
}
