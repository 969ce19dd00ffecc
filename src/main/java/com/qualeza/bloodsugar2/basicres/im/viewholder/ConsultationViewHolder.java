/*
 * Displays a patient card message with the patient's avatar, name, gender and age, followed by a
 * fixed request sentence and an underlined details link, and on tap accepts a consultation for
 * that patient. The base class inflates the layout, inflateContentView looks up the five views,
 * and bindContentView fills them for each message. The attachment is cached in a field during
 * binding so that onItemClick can read the patient id later. The message text is built as one
 * styled string so that the sentence and the link can have different colours in a single view.
 */
package com.qualeza.bloodsugar2.basicres.im.viewholder;

import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.alibaba.android.arouter.launcher.ARouter;
import com.qualeza.bloodsugar2.basic.service.service.IMConsultationService;
import com.qualeza.bloodsugar2.basicres.R;
import com.qualeza.bloodsugar2.basicres.im.attachment.PatientCardAttachment;
import com.qualeza.bloodsugar2.basicres.image.ImageLoader;
import com.qualeza.bloodsugar2.common.util.ColorUtils;
import com.qualeza.bloodsugar2.common.util.CollectionUtils;
import com.qualeza.bloodsugar2.common.util.SpanUtils;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class ConsultationViewHolder extends MsgViewHolderBase {

    private ImageView avatarView;
    private TextView nameText;
    private TextView genderText;
    private TextView ageText;
    private TextView messageText;
    /**
     * Set on every bind, including to null for a message without an attachment. onItemClick uses
     * it only after a CollectionUtils.isEmpty check.
     */
    private PatientCardAttachment consultationAttachment;

    public ConsultationViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_consultation;
    }

    @Override
    protected void inflateContentView() {
        avatarView = view.findViewById(R.id.iv_avatar);
        nameText = view.findViewById(R.id.tv_name);
        genderText = view.findViewById(R.id.tv_gender);
        ageText = view.findViewById(R.id.tv_age);
        messageText = view.findViewById(R.id.tv_message);
    }

    @Override
    protected void bindContentView() {
        consultationAttachment = (PatientCardAttachment) message.getAttachment();
        // When the message has no attachment, nothing is logged and no view is updated, so the
        // views keep their earlier content.
        if (consultationAttachment == null) {
            return;
        }
        Logger.t("t").d("==自定义消息 [会诊消息] 的 患者 ："+consultationAttachment.name+
                "\n==自定义消息 [会诊消息] 的 patientId ："+consultationAttachment.patientId);
        // The explicit cast makes the compiler choose a load overload whose second parameter
        // accepts Object.
        ImageLoader.getInstance().load(context, (Object) consultationAttachment.headImg, avatarView);
        nameText.setText(consultationAttachment.name);
        // String.format writes the value through %s, so a null gender or age appears as the text
        // null after the label.
        genderText.setText(String.format("性别：%s", consultationAttachment.gender));
        ageText.setText(String.format("年龄：%s", consultationAttachment.age));
        // Each setForegroundColor and setFontSize call styles the segment appended just before it:
        // the request sentence gets #333333, and the underlined link gets the app's main colour.
        // Both segments get size 13.
        SpanUtils spanUtils = new SpanUtils()
                .append("这里有个患者需请求会诊，可以帮我看看吗？")
                .setForegroundColor(ColorUtils.parseColor("#333333"))
                .setFontSize(13, true)
                .append(Html.fromHtml("<u>详情>></u>"))
                .setForegroundColor(ColorUtils.getColor(R.color.main))
                .setFontSize(13, true);
        // create builds the combined styled text, which is set in one call so that both segments
        // share one TextView.
        messageText.setText(spanUtils.create());
    }

    @Override
    protected int leftBackground() {
        return R.drawable.nim_message_left_white_bg;
    }

    @Override
    protected int rightBackground() {
        return R.drawable.nim_message_right_blue_bg;
    }

    @Override
    protected void onItemClick() {
        // The consultation service is looked up only when the cached attachment passes the
        // CollectionUtils.isEmpty check. It is called with the patient id only if the lookup
        // result also passes that check.
        if (!CollectionUtils.isEmpty(consultationAttachment)) {
            // ARouter resolves this path to the registered consultation service, and the result is
            // cast to that interface.
            IMConsultationService service = (IMConsultationService) ARouter.getInstance()
                    .build("/IMSessionTransfer/IMConsultationServiceImpl")
                    .navigation();
            if (!CollectionUtils.isEmpty(service)) {
                service.acceptConsultation(consultationAttachment.patientId);
            }
        }
    }
}
