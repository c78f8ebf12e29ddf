/*
 * Fills the pemain, menit and event text views of a match event row holder by id from the row
 * view, and nulls them in unbind; each lookup fails if the id is missing or not a TextView.
 */
package summ362.com.wcrus2018.detail.jadwalpage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import summ362.com.wcrus2018.R;

public class JadwalEventFragment$EventHolder_ViewBinding implements Unbinder {
  private JadwalEventFragment.EventHolder target;

  @UiThread
  public JadwalEventFragment$EventHolder_ViewBinding(JadwalEventFragment.EventHolder target,
      View source) {
    this.target = target;

    target.pemain = Utils.findRequiredViewAsType(source, R.id.pemain, "field 'pemain'", TextView.class);
    target.menit = Utils.findRequiredViewAsType(source, R.id.menit, "field 'menit'", TextView.class);
    target.event = Utils.findRequiredViewAsType(source, R.id.event, "field 'event'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JadwalEventFragment.EventHolder target = this.target;
    // A second unbind throws here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pemain = null;
    target.menit = null;
    target.event = null;
  }
}
