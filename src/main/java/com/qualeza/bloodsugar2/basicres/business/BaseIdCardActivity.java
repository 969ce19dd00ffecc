/*
 * Base screen for viewing, entering or changing an identity document number, which subclasses
 * extend with their own view model. initTitleBar uses the infoType mode string to choose the
 * title, tip, button text, editability and background, and stores them in fields. refreshViews
 * later copies those fields onto the bound views. As the user types, the text watcher checks the
 * number against the selected document type and turns the submit button on or off; a click on an
 * enabled button ends in the observeToast hook. doBusiness shows an error when there is no network
 * and the loading state otherwise, and the retry action calls doBusiness again.
 */
package com.qualeza.bloodsugar2.basicres.business;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qualeza.bloodsugar2.basicres.R;
import com.qualeza.bloodsugar2.basicres.R2;
import com.qualeza.bloodsugar2.basicres.constants.CertificateType;
import com.qualeza.bloodsugar2.basicres.misc.IdCardUtils;
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage;
import com.qualeza.bloodsugar2.basicres.widget.TitleBar;
import com.qualeza.bloodsugar2.common.util.KeyboardUtils;
import com.qualeza.bloodsugar2.lib_x5web.util.NetworkUtils;
import com.qualeza.bloodsugar2.common.util.NumberUtils;
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2;
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;

/**
 * 身份证信息完善Activity
 */

public abstract class BaseIdCardActivity<V extends BaseViewModel> extends BaseMvvmActivityV2<V> {
  /**
   * Mode values compared against infoType in initTitleBar; each one picks its own set of titles,
   * texts and editability flags.
   */
  public static final String USERINFO = "1";      // 查看身份证
  public static final String USERINFO_SUBMIT = "2";//完善身份证
  public static final String USERINFO_MODIFY = "3";//修改身份证
  public static final String WITHDRAW = "4";
  protected @BindView(R2.id.titlebar)
  TitleBar mTitlebar;
  protected @BindView(R2.id.et_id_card)
  EditText mEtIdCard;
  protected @BindView(R2.id.tv_id_card_submit)
  TextView mTvIdCardSubmit;
  protected @BindView(R2.id.tv_remark)
  TextView mTvRemark;
  protected @BindView(R2.id.tv_tip)
  TextView mTvTip;
  protected @BindView(R2.id.loading_page)
  LoadingPage mLoadingPage;
  protected @BindView(R2.id.tv_id_type)
  TextView mTvIdType;
  protected @BindView(R2.id.iv_id_type)
  ImageView mIvIdType;
  protected @BindView(R2.id.ll_id_type)
  LinearLayout mLlIdType;
  protected @BindView(R2.id.ll_id_type_outside)
  LinearLayout mLlIdTypeOutSide;
  protected String idCardNumber;//证件号码
  protected String idCardLabel;
  protected int idTypeValue;//证件类型
  /**
   * True while the first dialog entry is selected, or in modify mode when idTypeCode equals the
   * parsed ID card code; only then is the number checked with IdCardUtils.
   */
  protected boolean isIdCardType = true;
  /**
   * Set only by the view and submit modes; while it is true, the text watcher ignores every edit.
   */
  protected boolean readOnly;
  protected boolean idCardEditable;
  protected int idTypeCode;
  protected String idCardSerial;
  protected String infoType;
  protected String tipText;
  protected boolean remarkVisible;
  protected String submitText;
  protected Drawable idTypeBackground;
  @BindView(R2.id.ll_content)
  LinearLayout mLlContent;

  @Override
  public void initData(Bundle savedInstanceState) {
    ARouter.getInstance().inject(this);
  }

  @Override
  public int bindLayout() {
    return R.layout.activity_id_card;
  }

  /**
   * Fills the mode fields and sets the title, but changes no other view; refreshViews applies the
   * fields. infoType must be non-null, because a switch on a null String throws
   * NullPointerException, and an unknown value leaves every field unchanged.
   */
  protected void initTitleBar(TitleBar titleBar) {
    switch (infoType) {
      case USERINFO: {//查看
        titleBar.setTitle("证件号");
        readOnly = true;
        tipText = "您的证件号码：";
        submitText = "修改";
        idCardEditable = false;
        remarkVisible = false;
        idTypeBackground = getResources().getDrawable(R.drawable.et_id_card_show_bg);
      }
      break;
      case USERINFO_SUBMIT: {//完善
        titleBar.setTitle("证件号");
        readOnly = false;
        tipText = "请输入您的证件号码：";
        submitText = "提交";
        remarkVisible = true;
        idCardEditable = true;
        idTypeBackground = getResources().getDrawable(R.drawable.et_id_card_bg);
      }
      break;
      case USERINFO_MODIFY: {//修改
        titleBar.setTitle("修改证件号");
        tipText = "请输入您的证件号码：";
        submitText = "提交";
        remarkVisible = true;
        idCardEditable = true;
        idTypeBackground = getResources().getDrawable(R.drawable.et_id_card_bg);
        isIdCardType = idTypeCode == NumberUtils.parseIntSafe(CertificateType.IDCARD.code);
      }
      break;
      case WITHDRAW: {//提现
        titleBar.setTitle("完善证件号");
        tipText = "请输入您的证件号码：";
        submitText = "提交";
        remarkVisible = true;
        idCardEditable = true;
        idTypeBackground = getResources().getDrawable(R.drawable.et_id_card_bg);
      }
      break;
      default:
        break;
    }
  }

  @Override
  public void initView(Bundle savedInstanceState, View contentView) {
    super.initView(savedInstanceState, contentView);
    mLoadingPage.setContentView(mLlContent);
    initTitleBar(mTitlebar);
  }

  /**
   * Must run after initTitleBar has filled the fields. The type row listener is cleared only if
   * this runs after initEvent, because initEvent attaches that listener again.
   */
  protected void refreshViews() {
    mTvTip.setText(tipText);
    mTvRemark.setVisibility(remarkVisible ? View.VISIBLE : View.GONE);
    mEtIdCard.setEnabled(idCardEditable);
    mIvIdType.setVisibility(idCardEditable ? View.VISIBLE : View.GONE);
    mTvIdCardSubmit.setText(submitText);
    mLlIdTypeOutSide.setBackground(idTypeBackground);
    if (!idCardEditable) {
      mLlIdType.setOnClickListener(null);
    }
  }

  @Override
  public void doBusiness() {
    // With no network, shows the bad network error and stops; the retry action set in initEvent
    // calls this method again.
    if (!NetworkUtils.isNetworkAvailable(this)) {
      mLoadingPage.showError(LoadingPage.ErrorType.BAD_NETWORK);
      return;
    }
    mLoadingPage.showLoading();
  }


  @Override
  public void initEvent() {
    super.initEvent();
    mLoadingPage.setRetryAction(new LoadingPage.RetryListener() {
      @Override
      public void onRetry() {
        doBusiness();
      }
    });
    mEtIdCard.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // In view mode the submit button keeps its current listener and background, whatever the
        // text is.
        if (readOnly) {
          return;
        }
        // An empty field greys the button and removes its click listener, so nothing can be
        // submitted.
        if (TextUtils.isEmpty(s)) {
          mTvIdCardSubmit.setBackground(getDrawable(R.drawable.tv_id_card_commit_normal_bg));
          mTvIdCardSubmit.setOnClickListener(null);
        } else {
          idCardNumber = s.toString().trim();
          // The type code is worked out again from the shown label on every edit, so it always
          // follows the last dialog choice.
          idTypeValue = CertificateType.codeFromLabel(mTvIdType.getText().toString().trim());
          // For ID cards an invalid number disables the button; other document types accept any
          // non-empty text, so a passport number goes straight to the enabled state.
          if (isIdCardType && !IdCardUtils.isValid(idCardNumber)) {
            mTvIdCardSubmit.setBackground(getDrawable(R.drawable.tv_id_card_commit_normal_bg));
            mTvIdCardSubmit.setOnClickListener(null);
            return;
          }
          mTvIdCardSubmit.setBackground(getDrawable(R.drawable.tv_id_card_commit_bg));
          // Attaches the submit listener again after an empty or invalid branch removed it.
          observeLoading();
        }
      }
    });
    mLlIdType.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showIdTypeDialog();
      }
    });
    // Attaches the submit listener once at the start, before any text has changed.
    observeLoading();
  }

  /**
   * Wires the submit button so that each click calls the observeToast hook.
   */
  private void observeLoading() {
    mTvIdCardSubmit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        observeToast();
      }
    });

  }

  /**
   * Empty by default; each click on an enabled submit button calls it, so an override supplies
   * what submit does.
   */
  protected void observeToast() {
  }

  /**
   * Hides the keyboard and shows a centred list of four document types. Choosing position 0 marks
   * the ID card type. Writing the trimmed number back into the field fires the text watcher, so
   * the number is checked again under the new type at once.
   */
  private void showIdTypeDialog() {
    KeyboardUtils.hideKeyboard(this);
    String[] listItems = {"身份证", "军官证","护照","港澳通行证"};

    new XPopup.Builder(this)
            .asCenterList("", listItems, new OnSelectListener() {
              @Override
              public void onSelect(int position, String text) {
                isIdCardType = (position == 0);
                mTvIdType.setText(text);
                mEtIdCard.setText(mEtIdCard.getText().toString().trim());
              }
            }).bindItemLayout(R.layout.xpopup_item_center).show();

  }

}
