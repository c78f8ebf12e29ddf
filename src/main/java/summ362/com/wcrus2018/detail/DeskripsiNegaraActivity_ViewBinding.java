/*
 * ButterKnife binding for DeskripsiNegaraActivity. Construction looks up each annotated TextView
 * by id under a root view and assigns it to the matching activity field. unbind later clears those
 * fields and the target reference.
 */
package summ362.com.wcrus2018.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import summ362.com.wcrus2018.R;

public class DeskripsiNegaraActivity_ViewBinding implements Unbinder {
  private DeskripsiNegaraActivity target;

  @UiThread
  public DeskripsiNegaraActivity_ViewBinding(DeskripsiNegaraActivity target) {
    // Uses the window's decor view as the root, so every bound id must exist somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeskripsiNegaraActivity_ViewBinding(DeskripsiNegaraActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, with a message that names the field, when the id is absent or
    // the view is not a TextView, so the layout and the fields must stay in step.
    target.tvNegara = Utils.findRequiredViewAsType(source, R.id.negara, "field 'tvNegara'", TextView.class);
    target.fifarank = Utils.findRequiredViewAsType(source, R.id.fifarank, "field 'fifarank'", TextView.class);
    target.first = Utils.findRequiredViewAsType(source, R.id.first, "field 'first'", TextView.class);
    target.semi = Utils.findRequiredViewAsType(source, R.id.semi, "field 'semi'", TextView.class);
    target.finale = Utils.findRequiredViewAsType(source, R.id.finale, "field 'finale'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.pelatih = Utils.findRequiredViewAsType(source, R.id.pelatih, "field 'pelatih'", TextView.class);
    target.bintang = Utils.findRequiredViewAsType(source, R.id.bintang, "field 'bintang'", TextView.class);
    target.deskripsi = Utils.findRequiredViewAsType(source, R.id.deskripsi, "field 'deskripsi'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeskripsiNegaraActivity target = this.target;
    // A second unbind is rejected because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNegara = null;
    target.fifarank = null;
    target.first = null;
    target.semi = null;
    target.finale = null;
    target.title = null;
    target.pelatih = null;
    target.bintang = null;
    target.deskripsi = null;
  }
}
