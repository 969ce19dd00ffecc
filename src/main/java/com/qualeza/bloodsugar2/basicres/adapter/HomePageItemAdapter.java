/*
 * Binds each HomePageItem to one home-page row: icon and title, a date, an unread badge and a
 * subtitle. The base adapter calls convert for each row, and convert hands off to bindItem, so a
 * subclass can override bindItem to change the binding. The unread count arrives as a string, and
 * its parsed value picks one of two branches. The unread branch shows the badge and a formatted
 * subtitle. The read branch hides the badge and lets a non-empty RecentMsg replace the default
 * subtitle.
 */
package com.qualeza.bloodsugar2.basicres.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualeza.bloodsugar2.basicres.R;
import com.qualeza.bloodsugar2.basicres.bean.HomePageItem;
import com.qualeza.bloodsugar2.basicres.util.BadgeTextFormatter;
import com.qualeza.bloodsugar2.basicres.widget.drop.DropFake;
import com.qualeza.bloodsugar2.common.util.NumberUtils;
import com.netease.nim.uikit.common.util.sys.TimeUtil;

import java.util.List;

public class HomePageItemAdapter extends BaseQuickAdapter<HomePageItem, BaseViewHolder> {

    public HomePageItemAdapter(List<HomePageItem> data) {
        super(R.layout.layout_home_page_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomePageItem item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder help, HomePageItem bean) {
        help.setImageResource(R.id.iv_icon, bean.icon)
                .setText(R.id.tv_title, bean.itemName)
                .setVisible(R.id.tv_date, NumberUtils.parseIntSafe(bean.unReadedCount) > 0);
        // An explicit timeStr wins; otherwise the date text is built from the numeric time.
        if (TextUtils.isEmpty(bean.timeStr)) {
            help.setText(R.id.tv_date, TimeUtil.getTimeShowString(bean.time, true));
        } else {
            help.setText(R.id.tv_date, bean.timeStr);
        }
        // The emptiness check comes first, so a null or empty count always takes the no-unread
        // branch.
        if (!TextUtils.isEmpty(bean.unReadedCount) && NumberUtils.parseIntSafe(bean.unReadedCount) > 0) {
            ((DropFake) help.getView(R.id.df_unread)).setText(BadgeTextFormatter.formatUnreadCount(bean.unReadedCount));
            help.setVisible(R.id.df_unread, true);
            if (!TextUtils.isEmpty(bean.subtitle)) {
                // subtitle acts as a format pattern with the count string as its only argument, so
                // "%s new" with "3" gives "3 new"; the pattern needs a specifier that accepts a
                // String.
                help.setText(R.id.tv_subtitle, String.format(bean.subtitle, bean.unReadedCount));
            } else {
                help.setText(R.id.tv_subtitle, String.format("%s条未读", bean.unReadedCount));
            }
        } else {
            help.setText(R.id.tv_subtitle, mContext.getString(R.string.no_unread_messages));
            help.setVisible(R.id.df_unread, false);
            // A non-empty RecentMsg overrides the no-unread text and makes the date visible again,
            // after the first visibility call hid it for a zero count.
            if (!TextUtils.isEmpty(bean.RecentMsg)) {
                help.setText(R.id.tv_subtitle, bean.RecentMsg);
                help.setVisible(R.id.tv_date, true);
            }
        }
    }
}
