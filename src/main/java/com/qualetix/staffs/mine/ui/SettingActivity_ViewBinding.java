/*
 * Connects SettingActivity's annotated fields and click handler to the views under a given root.
 * The constructor finds each view by id, casts it to the field's type and stores it on the target.
 * The six clickable rows also get a debounced listener that forwards to onViewClicked, and each of
 * those views is kept in its own field. unbind undoes this once: it clears the target, nulls the
 * activity's fields and removes the listeners, so a second call fails.
 */
package com.qualetix.staffs.mine.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualetix.staffs.mine.R;
import com.qualeza.bloodsugar2.basicres.widget.TextItem;
import com.qualeza.bloodsugar2.basicres.widget.TitleBar;
import com.noober.background.view.BLTextView;

public class SettingActivity_ViewBinding implements Unbinder {

  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already released.
   */
  private SettingActivity target;

  /**
   * Kept only so unbind can detach the listener; the same holds for the next five fields.
   */
  private View viewChangePwd;

  private View viewAboutVersion;

  private View viewCheckUpdate;

  private View viewLogout;

  private View viewFrequentlyAskedQuestions;

  private View viewLogoutLogin;

  /**
   * Uses the window's decor view as the root, so the activity's layout must already be set when
   * this runs.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, naming the field in its message, when the id is absent from the
    // layout. Every id listed here must therefore exist.
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.ti_change_pwd, "field 'mTiChangePwd' and method 'onViewClicked'");
    target.mTiChangePwd = Utils.castView(view, R.id.ti_change_pwd, "field 'mTiChangePwd'", TextItem.class);
    viewChangePwd = view;
    // The debouncing listener ignores a click that follows another too quickly, so a double tap
    // opens one page or dialog rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ti_about_version, "field 'mTiAboutVersion' and method 'onViewClicked'");
    target.mTiAboutVersion = Utils.castView(view, R.id.ti_about_version, "field 'mTiAboutVersion'", TextItem.class);
    viewAboutVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ti_check_update, "field 'mTiCheckUpdate' and method 'onViewClicked'");
    target.mTiCheckUpdate = Utils.castView(view, R.id.ti_check_update, "field 'mTiCheckUpdate'", TextItem.class);
    viewCheckUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'mTvLogout' and method 'onViewClicked'");
    target.mTvLogout = Utils.castView(view, R.id.tv_logout, "field 'mTvLogout'", TextView.class);
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ti_frequently_asked_questions, "field 'mTiFrequentlyAskedQuestions' and method 'onViewClicked'");
    target.mTiFrequentlyAskedQuestions = Utils.castView(view, R.id.ti_frequently_asked_questions, "field 'mTiFrequentlyAskedQuestions'", TextItem.class);
    viewFrequentlyAskedQuestions = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ti_logout_login, "field 'mTiLogoutLogin' and method 'onViewClicked'");
    target.mTiLogoutLogin = Utils.castView(view, R.id.ti_logout_login, "field 'mTiLogoutLogin'", BLTextView.class);
    viewLogoutLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These two fields get no listener, so no view is kept for them. The recommendation switch is
    // not bound here; SettingActivity finds it itself.
    target.mTvPatientVersionNumber = Utils.findRequiredViewAsType(source, R.id.tv_patient_version_number, "field 'mTvPatientVersionNumber'", TextView.class);
    target.mTiPersonalizedRecommendations = Utils.findRequiredViewAsType(source, R.id.ti_personalized_recommendations, "field 'mTiPersonalizedRecommendations'", TextItem.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) {
      // Reached when unbind is called a second time, because the first call nulled target.
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before anything else so a repeated call fails at the check above.
    this.target = null;

    target.mTitlebar = null;
    target.mTiChangePwd = null;
    target.mTiAboutVersion = null;
    target.mTiCheckUpdate = null;
    target.mTvLogout = null;
    target.mTiFrequentlyAskedQuestions = null;
    target.mTiLogoutLogin = null;
    target.mTvPatientVersionNumber = null;
    target.mTiPersonalizedRecommendations = null;

    // Removing the listeners stops these views from keeping the activity reachable through the
    // listener objects that capture it.
    viewChangePwd.setOnClickListener(null);
    viewChangePwd = null;
    viewAboutVersion.setOnClickListener(null);
    viewAboutVersion = null;
    viewCheckUpdate.setOnClickListener(null);
    viewCheckUpdate = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
    viewFrequentlyAskedQuestions.setOnClickListener(null);
    viewFrequentlyAskedQuestions = null;
    viewLogoutLogin.setOnClickListener(null);
    viewLogoutLogin = null;
  }
}
