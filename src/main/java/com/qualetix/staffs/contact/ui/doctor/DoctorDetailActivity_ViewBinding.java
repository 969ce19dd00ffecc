/*
 * Connects DoctorDetailActivity's view fields and its single click handler to the inflated layout.
 * The constructor looks up each view by id, fails with the quoted field description when one is
 * missing or of the wrong type, and assigns it to the activity. For the twelve clickable ids it
 * also keeps the view in a field of its own and installs a DebouncingOnClickListener that forwards
 * to onViewClicked. unbind reverses all of this: it nulls every activity field, removes each
 * listener and drops the stored views, and it can succeed only once.
 */
package com.qualetix.staffs.contact.ui.doctor;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualetix.staffs.contact.R;
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage;
import com.qualeza.bloodsugar2.basicres.widget.TextItem;
import com.qualeza.bloodsugar2.basicres.widget.TitleBar;

public class DoctorDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private DoctorDetailActivity target;

  /**
   * Each clickable view is kept so unbind can still detach its listener after the activity's own
   * field has been cleared.
   */
  private View viewDoctorQrcode;

  private View viewDoctorToday;

  private View viewDoctorAll;

  private View viewDoctorCheckin;

  private View viewDoctorBind;

  private View viewDoctorScancode;

  private View viewDoctorIdCard;

  private View viewDoctorIntro;

  private View viewDoctorArticle;

  private View viewDoctorStatistic;

  private View viewSendMessage;

  private View viewHeader;

  /**
   * Uses the window's decor view as the search root, so the activity's content layout must already
   * be in place when this runs, or the first lookup fails.
   */
  public DoctorDetailActivity_ViewBinding(DoctorDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Views are bound one after another; a failed lookup throws from Utils before any later field is
   * set, leaving only the earlier ones assigned.
   */
  public DoctorDetailActivity_ViewBinding(final DoctorDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the cast together; the quoted text appears only
    // in the error message.
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", TitleBar.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'mTvDoctorName'", TextView.class);
    target.mTvDoctorTitle = Utils.findRequiredViewAsType(source, R.id.tv_doctor_title, "field 'mTvDoctorTitle'", TextView.class);
    target.mTvDoctorHospital = Utils.findRequiredViewAsType(source, R.id.tv_doctor_hospital, "field 'mTvDoctorHospital'", TextView.class);
    // A clickable view is first found untyped, then cast for the activity field, so the same
    // reference can also be stored here for removing its listener.
    view = Utils.findRequiredView(source, R.id.iv_doctor_qrcode, "field 'mIvDoctorQrcode' and method 'onViewClicked'");
    target.mIvDoctorQrcode = Utils.castView(view, R.id.iv_doctor_qrcode, "field 'mIvDoctorQrcode'", ImageView.class);
    viewDoctorQrcode = view;
    // The debouncing listener ignores repeated clicks that come in quick succession, so a double
    // tap opens a screen once; it passes the clicked view on, and onViewClicked chooses the branch
    // from its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onViewClicked(p);
      }
    });
    // Both tab views use the same handler; onViewClicked tells them apart by view id and calls
    // selectTab with the matching key.
    view = Utils.findRequiredView(source, R.id.tv_doctor_today, "field 'mTvDoctorToday' and method 'onViewClicked'");
    target.mTvDoctorToday = Utils.castView(view, R.id.tv_doctor_today, "field 'mTvDoctorToday'", TextView.class);
    viewDoctorToday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onViewClicked(p);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_doctor_all, "field 'mTvDoctorAll' and method 'onViewClicked'");
    target.mTvDoctorAll = Utils.castView(view, R.id.tv_doctor_all, "field 'mTvDoctorAll'", TextView.class);
    viewDoctorAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onViewClicked(p);
      }
    });
    // Count text views get no listener; only the rows around them are clickable, and those rows
    // open the patient lists.
    target.mTvDoctorCheckinCount = Utils.findRequiredViewAsType(source, R.id.tv_doctor_checkin_count, "field 'mTvDoctorCheckinCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_doctor_checkin, "field 'mLlDoctorCheckin' and method 'onViewClicked'");
    target.mLlDoctorCheckin = Utils.castView(view, R.id.ll_doctor_checkin, "field 'mLlDoctorCheckin'", LinearLayout.class);
    viewDoctorCheckin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onViewClicked(p);
      }
    });
    target.mTvDoctorBindCount = Utils.findRequiredViewAsType(source, R.id.tv_doctor_bind_count, "field 'mTvDoctorBindCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_doctor_bind, "field 'mLlDoctorBind' and method 'onViewClicked'");
    target.mLlDoctorBind = Utils.castView(view, R.id.ll_doctor_bind, "field 'mLlDoctorBind'", LinearLayout.class);
    viewDoctorBind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onViewClicked(p);
      }
    });
    target.mTvDoctorScancodeCount = Utils.findRequiredViewAsType(source, R.id.tv_doctor_scancode_count, "field 'mTvDoctorScancodeCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_doctor_scancode, "field 'mLlDoctorScancode' and method 'onViewClicked'");
    target.mLlDoctorScancode = Utils.castView(view, R.id.ll_doctor_scancode, "field 'mLlDoctorScancode'", LinearLayout.class);
    viewDoctorScancode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onViewClicked(p);
      }
    });
    // The coin, account, agent, community director and phone rows are display-only, so no view is
    // stored for them and unbind has no listener to remove.
    target.mTiDoctorCoin = Utils.findRequiredViewAsType(source, R.id.ti_doctor_coin, "field 'mTiDoctorCoin'", TextItem.class);
    target.mTiDoctorAccount = Utils.findRequiredViewAsType(source, R.id.ti_doctor_account, "field 'mTiDoctorAccount'", TextItem.class);
    target.mTiTso = Utils.findRequiredViewAsType(source, R.id.ti_tso, "field 'mTiTso'", TextItem.class);
    target.mTiDoctorCommunityDirector = Utils.findRequiredViewAsType(source, R.id.ti_doctor_community_director, "field 'mTiDoctorCommunityDirector'", TextItem.class);
    target.mTiDoctorPhone = Utils.findRequiredViewAsType(source, R.id.ti_doctor_phone, "field 'mTiDoctorPhone'", TextItem.class);
    // The ID-card, introduction, article and statistics rows are clickable TextItems, each routed
    // to its own screen by onViewClicked.
    view = Utils.findRequiredView(source, R.id.ti_doctor_id_card, "field 'mTiDoctorIdCard' and method 'onViewClicked'");
    target.mTiDoctorIdCard = Utils.castView(view, R.id.ti_doctor_id_card, "field 'mTiDoctorIdCard'", TextItem.class);
    viewDoctorIdCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onViewClicked(p);
      }
    });
    view = Utils.findRequiredView(source, R.id.ti_doctor_intro, "field 'mTiDoctorIntro' and method 'onViewClicked'");
    target.mTiDoctorIntro = Utils.castView(view, R.id.ti_doctor_intro, "field 'mTiDoctorIntro'", TextItem.class);
    viewDoctorIntro = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onViewClicked(p);
      }
    });
    view = Utils.findRequiredView(source, R.id.ti_doctor_article, "field 'mTiDoctorArticle' and method 'onViewClicked'");
    target.mTiDoctorArticle = Utils.castView(view, R.id.ti_doctor_article, "field 'mTiDoctorArticle'", TextItem.class);
    viewDoctorArticle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onViewClicked(p);
      }
    });
    view = Utils.findRequiredView(source, R.id.ti_doctor_statistic, "field 'mTiDoctorStatistic' and method 'onViewClicked'");
    target.mTiDoctorStatistic = Utils.castView(view, R.id.ti_doctor_statistic, "field 'mTiDoctorStatistic'", TextItem.class);
    viewDoctorStatistic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onViewClicked(p);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_message, "field 'mTvSendMessage' and method 'onViewClicked'");
    target.mTvSendMessage = Utils.castView(view, R.id.tv_send_message, "field 'mTvSendMessage'", TextView.class);
    viewSendMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onViewClicked(p);
      }
    });
    // The loading page and scroll view are bound without listeners; the activity links them to
    // each other in initView.
    target.mLoadingPage = Utils.findRequiredViewAsType(source, R.id.loading_page, "field 'mLoadingPage'", LoadingPage.class);
    target.mSvContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'mSvContent'", ScrollView.class);
    // The whole header is clickable and leads to the same QR branch as the QR image.
    view = Utils.findRequiredView(source, R.id.cl_header, "field 'mClHeader' and method 'onViewClicked'");
    target.mClHeader = Utils.castView(view, R.id.cl_header, "field 'mClHeader'", ConstraintLayout.class);
    viewHeader = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onViewClicked(p);
      }
    });
    // Last field bound here; unbind clears it along with the others.
    target.mTvIsCommunity = Utils.findRequiredViewAsType(source, R.id.tv_iscommunity, "field 'mTvIsCommunity'", TextView.class);
  }

  @Override
  public void unbind() {
    DoctorDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled so it no longer refers to the views once unbound; any
    // use of them after this point meets null.
    target.mTitlebar = null;
    target.mIvAvatar = null;
    target.mTvDoctorName = null;
    target.mTvDoctorTitle = null;
    target.mTvDoctorHospital = null;
    target.mIvDoctorQrcode = null;
    target.mTvDoctorToday = null;
    target.mTvDoctorAll = null;
    target.mTvDoctorCheckinCount = null;
    target.mLlDoctorCheckin = null;
    target.mTvDoctorBindCount = null;
    target.mLlDoctorBind = null;
    target.mTvDoctorScancodeCount = null;
    target.mLlDoctorScancode = null;
    target.mTiDoctorCoin = null;
    target.mTiDoctorAccount = null;
    target.mTiTso = null;
    target.mTiDoctorCommunityDirector = null;
    target.mTiDoctorPhone = null;
    target.mTiDoctorIdCard = null;
    target.mTiDoctorIntro = null;
    target.mTiDoctorArticle = null;
    target.mTiDoctorStatistic = null;
    target.mTvSendMessage = null;
    target.mLoadingPage = null;
    target.mSvContent = null;
    target.mClHeader = null;
    target.mTvIsCommunity = null;

    // Each stored view loses its listener, which holds the activity through the captured target,
    // and then the stored reference itself is dropped.
    viewDoctorQrcode.setOnClickListener(null);
    viewDoctorQrcode = null;
    viewDoctorToday.setOnClickListener(null);
    viewDoctorToday = null;
    viewDoctorAll.setOnClickListener(null);
    viewDoctorAll = null;
    viewDoctorCheckin.setOnClickListener(null);
    viewDoctorCheckin = null;
    viewDoctorBind.setOnClickListener(null);
    viewDoctorBind = null;
    viewDoctorScancode.setOnClickListener(null);
    viewDoctorScancode = null;
    viewDoctorIdCard.setOnClickListener(null);
    viewDoctorIdCard = null;
    viewDoctorIntro.setOnClickListener(null);
    viewDoctorIntro = null;
    viewDoctorArticle.setOnClickListener(null);
    viewDoctorArticle = null;
    viewDoctorStatistic.setOnClickListener(null);
    viewDoctorStatistic = null;
    viewSendMessage.setOnClickListener(null);
    viewSendMessage = null;
    viewHeader.setOnClickListener(null);
    viewHeader = null;
  }
}
