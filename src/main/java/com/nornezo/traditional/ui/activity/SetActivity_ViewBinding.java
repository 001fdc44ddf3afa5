/*
 * Connects SetActivity to its layout through ButterKnife. It fills three view fields and sends
 * clicks from thirteen views to the activity's single onClick. Each clickable view is also kept in
 * a field so that unbind can remove its listener and drop both the views and the activity
 * reference. unbind must be called only once, after binding.
 */
package com.nornezo.traditional.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornezo.traditional.R;

/**
 * Constructing an instance does the binding; calling unbind undoes it.
 */
public class SetActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private SetActivity target;

  /**
   * Each view_* field holds a clickable view only so that unbind can clear its listener; none is
   * used for anything else.
   */
  private View view_btn_back;

  private View view_rl_help;

  private View view_rl_new;

  private View view_rl_cache;

  private View view_rl_notice;

  private View view_rl_model;

  private View view_tv_logut;

  private View view_rl_account;

  private View view_rl_agreements;

  private View view_rl_convention;

  private View view_rl_policy;

  private View view_rl_about;

  private View view_rl_updata;

  @UiThread
  public SetActivity_ViewBinding(SetActivity target) {
    // Binding against the window's decor view searches the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetActivity_ViewBinding(final SetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type. The text names the field in that error.
    target.ig_model = Utils.findRequiredViewAsType(source, R.id.ig_model, "field 'ig_model'", ImageView.class);
    target.ig_notice = Utils.findRequiredViewAsType(source, R.id.ig_notice, "field 'ig_notice'", ImageView.class);
    target.tv_cache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tv_cache'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view_btn_back = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, which guards against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every click goes to the same target.onClick, which has to tell the views apart by id.
        target.onClick(p0);
      }
    });
    // The remaining views are bound the same way: look up the required view, keep it in its field,
    // then attach a debounced listener that forwards to onClick.
    view = Utils.findRequiredView(source, R.id.rl_help, "method 'onClick'");
    view_rl_help = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_new, "method 'onClick'");
    view_rl_new = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cache, "method 'onClick'");
    view_rl_cache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_notice, "method 'onClick'");
    view_rl_notice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_model, "method 'onClick'");
    view_rl_model = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logut, "method 'onClick'");
    view_tv_logut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_account, "method 'onClick'");
    view_rl_account = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_agreements, "method 'onClick'");
    view_rl_agreements = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_convention, "method 'onClick'");
    view_rl_convention = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_policy, "method 'onClick'");
    view_rl_policy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about, "method 'onClick'");
    view_rl_about = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_updata, "method 'onClick'");
    view_rl_updata = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetActivity target = this.target;
    // A second call throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's bound fields are cleared, so it no longer holds the views after unbinding.
    target.ig_model = null;
    target.ig_notice = null;
    target.tv_cache = null;

    // Listeners are removed before the fields are nulled. Otherwise the views would keep the
    // anonymous listeners, and through them the activity.
    view_btn_back.setOnClickListener(null);
    view_btn_back = null;
    view_rl_help.setOnClickListener(null);
    view_rl_help = null;
    view_rl_new.setOnClickListener(null);
    view_rl_new = null;
    view_rl_cache.setOnClickListener(null);
    view_rl_cache = null;
    view_rl_notice.setOnClickListener(null);
    view_rl_notice = null;
    view_rl_model.setOnClickListener(null);
    view_rl_model = null;
    view_tv_logut.setOnClickListener(null);
    view_tv_logut = null;
    view_rl_account.setOnClickListener(null);
    view_rl_account = null;
    view_rl_agreements.setOnClickListener(null);
    view_rl_agreements = null;
    view_rl_convention.setOnClickListener(null);
    view_rl_convention = null;
    view_rl_policy.setOnClickListener(null);
    view_rl_policy = null;
    view_rl_about.setOnClickListener(null);
    view_rl_about = null;
    view_rl_updata.setOnClickListener(null);
    view_rl_updata = null;
  }
}
