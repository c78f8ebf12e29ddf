/*
 * Binds the views of DukunganNegaraActivity and wires its click handlers. The constructor resolves
 * each id under the source view and casts it to the declared widget type. For five clickable views
 * it also keeps the raw View in a field of this class and installs a DebouncingOnClickListener
 * that forwards to an activity method. unbind reverses both steps: it nulls every activity field,
 * then detaches the listeners from the kept views and drops them, so it may run only once.
 */
package summ362.com.wcrus2018.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import summ362.com.wcrus2018.R;

public class DukunganNegaraActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private DukunganNegaraActivity target;

  /**
   * Raw clickable views, kept so unbind can detach their listeners after the activity's fields
   * have been nulled.
   */
  private View viewStarFill;
  private View viewStarEmpty;
  private View viewDetailNegara;
  private View viewCommentVoter;
  private View viewUpload;

  @UiThread
  public DukunganNegaraActivity_ViewBinding(DukunganNegaraActivity target) {
    // Delegates with the decor view as the root, so ids are searched across the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DukunganNegaraActivity_ViewBinding(final DukunganNegaraActivity target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable view: it is fetched untyped, cast for the field,
    // saved and then given a listener.
    View view;
    // Each lookup throws if the id is missing or the view has the wrong type; the message names
    // the field, and also the method for clickable views.
    target.idNegara = Utils.findRequiredViewAsType(source, R.id.idnegara, "field 'idNegara'", TextView.class);
    target.namaNegara = Utils.findRequiredViewAsType(source, R.id.namanegara, "field 'namaNegara'", TextView.class);
    target.etRank = Utils.findRequiredViewAsType(source, R.id.etRank, "field 'etRank'", TextView.class);
    target.etFirstStage = Utils.findRequiredViewAsType(source, R.id.etFirstStage, "field 'etFirstStage'", TextView.class);
    target.etSemiFinal = Utils.findRequiredViewAsType(source, R.id.etSemiFinal, "field 'etSemiFinal'", TextView.class);
    target.etFinal = Utils.findRequiredViewAsType(source, R.id.etFinal, "field 'etFinal'", TextView.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.etTitle, "field 'etTitle'", TextView.class);
    target.etCoach = Utils.findRequiredViewAsType(source, R.id.etCoach, "field 'etCoach'", TextView.class);
    target.etStar = Utils.findRequiredViewAsType(source, R.id.etStar, "field 'etStar'", TextView.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.etDesc, "field 'etDesc'", TextView.class);
    target.etPlayed = Utils.findRequiredViewAsType(source, R.id.etPlayed, "field 'etPlayed'", TextView.class);
    target.etWon = Utils.findRequiredViewAsType(source, R.id.etWon, "field 'etWon'", TextView.class);
    target.etDraw = Utils.findRequiredViewAsType(source, R.id.etDraw, "field 'etDraw'", TextView.class);
    target.etLost = Utils.findRequiredViewAsType(source, R.id.etLost, "field 'etLost'", TextView.class);
    target.etGf = Utils.findRequiredViewAsType(source, R.id.etGf, "field 'etGf'", TextView.class);
    target.etGa = Utils.findRequiredViewAsType(source, R.id.etGa, "field 'etGa'", TextView.class);
    target.etGd = Utils.findRequiredViewAsType(source, R.id.etGd, "field 'etGd'", TextView.class);
    target.etPts = Utils.findRequiredViewAsType(source, R.id.etPts, "field 'etPts'", TextView.class);
    target.etGrup = Utils.findRequiredViewAsType(source, R.id.etGrup, "field 'etGrup'", TextView.class);
    target.tambah = Utils.findRequiredViewAsType(source, R.id.tambah, "field 'tambah'", Button.class);
    // Clickable views are found with findRequiredView and cast separately, so the same View object
    // both fills the field and receives the listener.
    view = Utils.findRequiredView(source, R.id.fabStarFill, "field 'starFill' and method 'setStarFill'");
    target.starFill = Utils.castView(view, R.id.fabStarFill, "field 'starFill'", FloatingActionButton.class);
    viewStarFill = view;
    // DebouncingOnClickListener forwards the click to the activity and drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setStarFill(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fabStarEmpty, "field 'starEmpty' and method 'setStarEmpty'");
    target.starEmpty = Utils.castView(view, R.id.fabStarEmpty, "field 'starEmpty'", FloatingActionButton.class);
    viewStarEmpty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setStarEmpty(v);
      }
    });
    // mEmptyView is typed as the general ViewGroup, so any container under this id passes the type
    // check.
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.view_empty_ratings, "field 'mEmptyView'", ViewGroup.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar_cyclic, "field 'progressBar'", ProgressBar.class);
    target.poin = Utils.findRequiredViewAsType(source, R.id.poin, "field 'poin'", TextView.class);
    // The field negaraNama is bound to the id negara, so the field and id names differ here.
    target.negaraNama = Utils.findRequiredViewAsType(source, R.id.negara, "field 'negaraNama'", TextView.class);
    target.bendera = Utils.findRequiredViewAsType(source, R.id.bendera, "field 'bendera'", ImageView.class);
    // detailNegara is a RelativeLayout, not a button, yet it still receives the setDetailNegara
    // click handler.
    view = Utils.findRequiredView(source, R.id.detailNegara, "field 'detailNegara' and method 'setDetailNegara'");
    target.detailNegara = Utils.castView(view, R.id.detailNegara, "field 'detailNegara'", RelativeLayout.class);
    viewDetailNegara = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setDetailNegara(v);
      }
    });
    target.FIFARank = Utils.findRequiredViewAsType(source, R.id.FIFARank, "field 'FIFARank'", TextView.class);
    target.tvCounter = Utils.findRequiredViewAsType(source, R.id.tvCounter, "field 'tvCounter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fabCommentVoter, "field 'fabCommentVoter' and method 'onAddCommentVoterClicked'");
    target.fabCommentVoter = Utils.castView(view, R.id.fabCommentVoter, "field 'fabCommentVoter'", FloatingActionButton.class);
    viewCommentVoter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddCommentVoterClicked(v);
      }
    });
    // This is the last clickable view. Each clickable view has both an activity field and a View
    // field here, and unbind must release both.
    view = Utils.findRequiredView(source, R.id.fabUpload, "field 'fabUpload' and method 'setFabUpload'");
    target.fabUpload = Utils.castView(view, R.id.fabUpload, "field 'fabUpload'", FloatingActionButton.class);
    viewUpload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setFabUpload(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DukunganNegaraActivity target = this.target;
    // Guards against a second unbind: target is cleared just below, so a later call finds null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity holds no view references after unbinding.
    target.idNegara = null;
    target.namaNegara = null;
    target.etRank = null;
    target.etFirstStage = null;
    target.etSemiFinal = null;
    target.etFinal = null;
    target.etTitle = null;
    target.etCoach = null;
    target.etStar = null;
    target.etDesc = null;
    target.etPlayed = null;
    target.etWon = null;
    target.etDraw = null;
    target.etLost = null;
    target.etGf = null;
    target.etGa = null;
    target.etGd = null;
    target.etPts = null;
    target.etGrup = null;
    target.tambah = null;
    target.starFill = null;
    target.starEmpty = null;
    target.mEmptyView = null;
    target.recyclerView = null;
    target.progressBar = null;
    target.poin = null;
    target.negaraNama = null;
    target.bendera = null;
    target.detailNegara = null;
    target.FIFARank = null;
    target.tvCounter = null;
    target.fabCommentVoter = null;
    target.fabUpload = null;

    // Listeners are removed from the stored views because they capture the activity; otherwise a
    // view that outlives the binding could still call into it.
    viewStarFill.setOnClickListener(null);
    viewStarFill = null;
    viewStarEmpty.setOnClickListener(null);
    viewStarEmpty = null;
    viewDetailNegara.setOnClickListener(null);
    viewDetailNegara = null;
    viewCommentVoter.setOnClickListener(null);
    viewCommentVoter = null;
    viewUpload.setOnClickListener(null);
    viewUpload = null;
  }
}
