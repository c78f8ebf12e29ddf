/*
 * Butter Knife view binding for NewsVideoFragment. The constructor sets the fragment's list and ad
 * view fields from the inflated view, and unbind clears them, once only.
 */
package summ362.com.wcrus2018.newsvideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

import summ362.com.wcrus2018.R;

public class NewsVideoFragment_ViewBinding implements Unbinder {
  private NewsVideoFragment target;

  @UiThread
  public NewsVideoFragment_ViewBinding(NewsVideoFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is absent or the view has a different
    // type, so a layout change fails at bind time.
    target.rvNewsVideos = Utils.findRequiredViewAsType(source, R.id.rvNewsVideos, "field 'rvNewsVideos'", RecyclerView.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsVideoFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvNewsVideos = null;
    target.mAdView = null;
  }
}
