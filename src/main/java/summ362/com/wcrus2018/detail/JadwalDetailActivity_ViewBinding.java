/*
 * Binds the views of JadwalDetailActivity's layout to its fields and wires its tap and toggle
 * handlers, then undoes both in unbind. The constructor looks up each view by id in the source
 * hierarchy, casts it and stores it on the target. Each interactive view also gets a listener that
 * forwards to a method on the target, and this class keeps its own reference to that view. unbind
 * clears the target's fields and detaches every listener, so it can run only once, after
 * construction, and leaves the target's bound fields null.
 */
package summ362.com.wcrus2018.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import summ362.com.wcrus2018.R;

public class JadwalDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets this to null, which is how a second
   * unbind call is detected.
   */
  private JadwalDetailActivity target;

  /**
   * These hold each view that was given a listener, so that unbind can detach the listeners. The
   * target's own fields are cleared separately.
   */
  private View namaNegaraAView;

  private View namaNegaraBView;

  private View benderaAView;

  private View benderaBView;

  private View fabVoteAView;

  private View fabVoteBView;

  private View fabCommentView;

  private View fabUploadView;

  private View btnEditView;

  private View switchAlarmView;

  @UiThread
  public JadwalDetailActivity_ViewBinding(JadwalDetailActivity target) {
    // Binds against the whole window through the decor view, so the activity's content view must
    // already be set or the required lookups find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JadwalDetailActivity_ViewBinding(final JadwalDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception when the id is missing from source or the view is
    // not of the given class. The quoted field name appears in that message.
    target.totalVote = Utils.findRequiredViewAsType(source, R.id.totalVote, "field 'totalVote'", TextView.class);
    target.textViewGolA = Utils.findRequiredViewAsType(source, R.id.textViewGolA, "field 'textViewGolA'", TextView.class);
    target.textViewGolB = Utils.findRequiredViewAsType(source, R.id.textViewGolB, "field 'textViewGolB'", TextView.class);
    target.textViewTanggal = Utils.findRequiredViewAsType(source, R.id.textViewTanggal, "field 'textViewTanggal'", TextView.class);
    target.textViewGrup = Utils.findRequiredViewAsType(source, R.id.textViewGrup, "field 'textViewGrup'", TextView.class);
    // Views with a handler are found and cast in two steps, so the same view object can also be
    // kept for unbind and given its listener.
    view = Utils.findRequiredView(source, R.id.textViewNamaNegaraA, "field 'textViewNamaNegaraA' and method 'viewNegaraA'");
    target.textViewNamaNegaraA = Utils.castView(view, R.id.textViewNamaNegaraA, "field 'textViewNamaNegaraA'", TextView.class);
    namaNegaraAView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the main thread has
    // caught up after the previous handled click. Rapid repeated taps therefore reach viewNegaraA
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewNegaraA(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewNamaNegaraB, "field 'textViewNamaNegaraB' and method 'viewNegaraB'");
    target.textViewNamaNegaraB = Utils.castView(view, R.id.textViewNamaNegaraB, "field 'textViewNamaNegaraB'", TextView.class);
    namaNegaraBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewNegaraB(v);
      }
    });
    // Tapping the image calls the same viewNegaraA handler as tapping the name text, so both views
    // lead to one action. Side B below follows the same pattern.
    view = Utils.findRequiredView(source, R.id.imageViewNegaraA, "field 'imageViewNegaraA' and method 'viewNegaraA'");
    target.imageViewNegaraA = Utils.castView(view, R.id.imageViewNegaraA, "field 'imageViewNegaraA'", ImageView.class);
    benderaAView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewNegaraA(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageViewNegaraB, "field 'imageViewNegaraB' and method 'viewNegaraB'");
    target.imageViewNegaraB = Utils.castView(view, R.id.imageViewNegaraB, "field 'imageViewNegaraB'", ImageView.class);
    benderaBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewNegaraB(v);
      }
    });
    target.textViewPersenA = Utils.findRequiredViewAsType(source, R.id.textViewPersenA, "field 'textViewPersenA'", TextView.class);
    target.textViewPersenB = Utils.findRequiredViewAsType(source, R.id.textViewPersenB, "field 'textViewPersenB'", TextView.class);
    target.progressPersentase = Utils.findRequiredViewAsType(source, R.id.progressPersentase, "field 'progressPersentase'", ProgressBar.class);
    target.cardViewJadwal = Utils.findRequiredViewAsType(source, R.id.cardViewJadwal, "field 'cardViewJadwal'", CardView.class);
    view = Utils.findRequiredView(source, R.id.fabVoteA, "field 'fabVoteA' and method 'setFabVoteA'");
    target.fabVoteA = Utils.castView(view, R.id.fabVoteA, "field 'fabVoteA'", FloatingActionButton.class);
    fabVoteAView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setFabVoteA(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fabVoteB, "field 'fabVoteB' and method 'setFabVoteB'");
    target.fabVoteB = Utils.castView(view, R.id.fabVoteB, "field 'fabVoteB'", FloatingActionButton.class);
    fabVoteBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setFabVoteB(v);
      }
    });
    // The layout id progressBar_cyclic differs from the field name progressBar, so renaming either
    // one means keeping this lookup and the layout in step.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar_cyclic, "field 'progressBar'", ProgressBar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tvCounter = Utils.findRequiredViewAsType(source, R.id.tvCounter, "field 'tvCounter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fabComment, "field 'fabComment' and method 'setFabComment'");
    target.fabComment = Utils.castView(view, R.id.fabComment, "field 'fabComment'", FloatingActionButton.class);
    fabCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setFabComment(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fabUpload, "field 'fabUpload' and method 'setFabUpload'");
    target.fabUpload = Utils.castView(view, R.id.fabUpload, "field 'fabUpload'", FloatingActionButton.class);
    fabUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setFabUpload(v);
      }
    });
    target.etGolA = Utils.findRequiredViewAsType(source, R.id.etGolA, "field 'etGolA'", EditText.class);
    target.etGolB = Utils.findRequiredViewAsType(source, R.id.etGolB, "field 'etGolB'", EditText.class);
    target.etStatus = Utils.findRequiredViewAsType(source, R.id.etStatus, "field 'etStatus'", EditText.class);
    target.etMenang = Utils.findRequiredViewAsType(source, R.id.etMenang, "field 'etMenang'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnEdit, "field 'btnEdit' and method 'setBtnEdit'");
    target.btnEdit = Utils.castView(view, R.id.btnEdit, "field 'btnEdit'", Button.class);
    btnEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setBtnEdit(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.switchAlarm, "field 'switchAlarm' and method 'setSwitchAlarm'");
    target.switchAlarm = Utils.castView(view, R.id.switchAlarm, "field 'switchAlarm'", Switch.class);
    switchAlarmView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.setSwitchAlarm(buttonView, isChecked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target into a local before nulling the field lets the method still clear the
    // activity's views while making any later call throw.
    JadwalDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the activity's views be released. Activity code that reads
    // these fields after unbind gets a NullPointerException.
    target.totalVote = null;
    target.textViewGolA = null;
    target.textViewGolB = null;
    target.textViewTanggal = null;
    target.textViewGrup = null;
    target.textViewNamaNegaraA = null;
    target.textViewNamaNegaraB = null;
    target.imageViewNegaraA = null;
    target.imageViewNegaraB = null;
    target.textViewPersenA = null;
    target.textViewPersenB = null;
    target.progressPersentase = null;
    target.cardViewJadwal = null;
    target.fabVoteA = null;
    target.fabVoteB = null;
    target.progressBar = null;
    target.viewPager = null;
    target.tvCounter = null;
    target.fabComment = null;
    target.fabUpload = null;
    target.etGolA = null;
    target.etGolB = null;
    target.etStatus = null;
    target.etMenang = null;
    target.btnEdit = null;
    target.switchAlarm = null;

    // The anonymous listeners hold the activity, so each one must be detached. Otherwise a view
    // outliving this binding would keep the activity reachable and could still call its handlers.
    namaNegaraAView.setOnClickListener(null);
    namaNegaraAView = null;
    namaNegaraBView.setOnClickListener(null);
    namaNegaraBView = null;
    benderaAView.setOnClickListener(null);
    benderaAView = null;
    benderaBView.setOnClickListener(null);
    benderaBView = null;
    fabVoteAView.setOnClickListener(null);
    fabVoteAView = null;
    fabVoteBView.setOnClickListener(null);
    fabVoteBView = null;
    fabCommentView.setOnClickListener(null);
    fabCommentView = null;
    fabUploadView.setOnClickListener(null);
    fabUploadView = null;
    btnEditView.setOnClickListener(null);
    btnEditView = null;
    ((CompoundButton) switchAlarmView).setOnCheckedChangeListener(null);
    switchAlarmView = null;
  }
}
