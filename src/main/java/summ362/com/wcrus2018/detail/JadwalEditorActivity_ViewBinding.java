/*
 * Connects JadwalEditorActivity's fields to the views in its layout and routes taps on the ok
 * button to setOk, then reverses this in unbind. Every lookup is required, so a layout lacking any
 * of these ids makes construction throw. unbind may run only once and leaves all of the activity's
 * bound fields null.
 */
package summ362.com.wcrus2018.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import summ362.com.wcrus2018.R;

public class JadwalEditorActivity_ViewBinding implements Unbinder {
  private JadwalEditorActivity target;

  /**
   * Kept so that unbind can remove the click listener from the ok button.
   */
  private View okView;

  @UiThread
  public JadwalEditorActivity_ViewBinding(JadwalEditorActivity target) {
    // Uses the window's decor view, so setContentView must have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JadwalEditorActivity_ViewBinding(final JadwalEditorActivity target, View source) {
    this.target = target;

    View view;
    target.snapshotId = Utils.findRequiredViewAsType(source, R.id.snapshotId, "field 'snapshotId'", TextView.class);
    target.grup = Utils.findRequiredViewAsType(source, R.id.grup, "field 'grup'", TextView.class);
    target.ida = Utils.findRequiredViewAsType(source, R.id.ida, "field 'ida'", TextView.class);
    target.namaa = Utils.findRequiredViewAsType(source, R.id.namaa, "field 'namaa'", TextView.class);
    target.idb = Utils.findRequiredViewAsType(source, R.id.idb, "field 'idb'", TextView.class);
    target.namab = Utils.findRequiredViewAsType(source, R.id.namab, "field 'namab'", TextView.class);
    target.ronde = Utils.findRequiredViewAsType(source, R.id.ronde, "field 'ronde'", TextView.class);
    target.tanggal = Utils.findRequiredViewAsType(source, R.id.tanggal, "field 'tanggal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ok, "field 'ok' and method 'setOk'");
    target.ok = Utils.castView(view, R.id.ok, "field 'ok'", Button.class);
    okView = view;
    // The listener is debounced, so a quick double tap on ok calls setOk once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOk(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JadwalEditorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.snapshotId = null;
    target.grup = null;
    target.ida = null;
    target.namaa = null;
    target.idb = null;
    target.namab = null;
    target.ronde = null;
    target.tanggal = null;
    target.ok = null;

    // Detaching the listener drops its reference to the activity, which the anonymous class
    // captured as target.
    okView.setOnClickListener(null);
    okView = null;
  }
}
