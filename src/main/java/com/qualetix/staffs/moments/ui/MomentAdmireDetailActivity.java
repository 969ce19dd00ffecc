/*
 * Shows one admire entry on a read-only detail screen. start puts the entry and an article title
 * into an Intent under two string keys, and initData reads them back from the extras under the
 * same keys. initView then fills five text items from those fields. It relies on initData having
 * already run, because it reads what initData stored.
 */
package com.qualetix.staffs.moments.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.qualetix.staffs.core.bean.moment.MomentBean;
import com.qualetix.staffs.moments.R;
import com.qualetix.staffs.moments.R2;
import com.qualeza.bloodsugar2.basicres.widget.TextItem;
import com.qualeza.bloodsugar2.basicres.widget.TitleBar;
import com.qualeza.bloodsugar2.common.util.NumberUtils;
import com.qualeza.bloodsugar2.lib_base.base.ui.BaseBusinessActivity;

public class MomentAdmireDetailActivity extends BaseBusinessActivity {

    @BindView(R2.id.titlebar)
    TitleBar mTitlebar;
    @BindView(R2.id.ti_patient_name)
    TextItem mTiPatientName;
    @BindView(R2.id.ti_article_title)
    TextItem mTiArticleTitle;
    @BindView(R2.id.ti_money)
    TextItem mTiMoney;
    @BindView(R2.id.ti_points)
    TextItem mTiPoints;
    @BindView(R2.id.ti_time)
    TextItem mTiTime;

    /**
     * Null when the "admireDetail" extra is missing, in which case initView leaves every item
     * unfilled.
     */
    private MomentBean.AdmiresBean admire;
    private String articleTitle;

    /**
     * The extra keys here must stay identical to the ones initData reads, or the detail screen
     * gets null values.
     */
    public static void start(Context context, MomentBean.AdmiresBean admireDetail, String articleTitle) {
        Intent starter = new Intent(context, MomentAdmireDetailActivity.class);
        starter.putExtra("admireDetail", admireDetail);
        starter.putExtra("articleTitle", articleTitle);
        context.startActivity(starter);
    }

    @Override
    public void initData(Bundle extras) {
        admire = extras.getParcelable("admireDetail");
        articleTitle = extras.getString("articleTitle");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_moment_admire_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Runs before the null check, so the title field is locked even when there is no entry to
        // show.
        lockArticleTitle();
        if (admire == null) {
            return;
        }

        mTiPatientName.setRightStr(admire.getNickname());
        mTiArticleTitle.setRightStr(articleTitle);
        // Two decimals are requested for the amount, which is shown after a currency sign.
        mTiMoney.setRightStr("¥" + NumberUtils.formatWithDecimals(admire.getAmount(), 2));
        // The points value is followed by a space and a fixed unit label.
        mTiPoints.setRightStr(NumberUtils.formatWithZeroPadding(admire.getPoints(), 1) + " 积分");
        mTiTime.setRightStr(admire.getCreatedTime());
    }

    @Override
    public void doBusiness() {
    }

    /** Makes the article title read-only and shows it on a single, ellipsized line. */
    private void lockArticleTitle() {
        // A null key listener stops keyboard input while the field stays a text field.
        mTiArticleTitle.getEdtRight().setKeyListener(null);
        mTiArticleTitle.getEdtRight().setEllipsize(TextUtils.TruncateAt.END);
        mTiArticleTitle.getEdtRight().setMaxLines(1);
        // The ellipsize setting and the one-line limit work together, so a long title is cut at
        // its end and does not wrap.
        mTiArticleTitle.getEdtRight().setSingleLine();
    }
}
