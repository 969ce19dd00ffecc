/*
 * XPopup position popup that shows two messages from the popup_notification_msg layout, stretched
 * to the full screen width. The constructor stores the messages and onCreate applies them once the
 * layout views exist.
 */
package com.qualetix.staffs.main.ui.view;

import android.content.Context;
import android.widget.TextView;

import com.qualetix.staffs.main.R;
import com.qualeza.bloodsugar2.common.util.ScreenUtil2;
import com.lxj.xpopup.core.PositionPopupView;

public class NotificationMsgPopup extends PositionPopupView {

    private String firstMessage;
    private String secondMessage;

    private TextView firstTextView;
    private TextView secondTextView;

    public NotificationMsgPopup(Context context, String firstMessage, String secondMessage) {
        super(context);
        this.firstMessage = firstMessage;
        this.secondMessage = secondMessage;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_notification_msg;
    }

    @Override
    protected void onCreate() {
        // The library inflates the implementation layout before this runs, so findViewById can
        // find both text views.
        super.onCreate();
        firstTextView = findViewById(R.id.tv_permission_usage_instructions1);
        secondTextView = findViewById(R.id.tv_permission_usage_instructions2);
        firstTextView.setText(firstMessage);
        secondTextView.setText(secondMessage);

    }

    @Override
    protected int getPopupWidth() {
        // Makes the popup as wide as the screen, whatever the layout declares.
        return ScreenUtil2.getScreenWidth();
    }
}
