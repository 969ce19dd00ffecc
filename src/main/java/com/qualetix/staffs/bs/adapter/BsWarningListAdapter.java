/*
 * Binds blood-sugar warning measurements into list rows, each showing a patient header, the
 * reading, photo attachments or a food diary, blood pressure and LDL-C values, likers, readers, a
 * comment thread and a review action. The base adapter calls convert for each row, which delegates
 * everything to bindContent, and bindContent calls the private bind helpers in a fixed order. Most
 * taps are only registered through addOnClickListener, so the host's child-click listener on this
 * adapter receives them. Comment taps go out through ActionListener and attachment taps through
 * ImageClickListener. The chat flag must be set before rows bind to take effect.
 */
package com.qualetix.staffs.bs.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualetix.staffs.bs.R;
import com.qualetix.staffs.core.bean.BsWarningMeasurementBean;
import com.qualetix.staffs.core.measure.MeasurePeriod;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualeza.bloodsugar2.basicres.constants.MemberLevel;
import com.qualeza.bloodsugar2.basicres.util.CommonUtils;
import com.qualeza.bloodsugar2.basicres.ui.PhotoWithTextBrowserActivity;
import com.qualeza.bloodsugar2.basicres.widget.CalorieThreeImageView;
import com.qualeza.bloodsugar2.basicres.widget.nineimage.NineGridImageView;
import com.qualeza.bloodsugar2.common.util.DensityUtils;
import com.qualeza.bloodsugar2.common.util.ColorUtils;
import com.qualeza.bloodsugar2.common.util.CollectionUtils;
import com.qualeza.bloodsugar2.common.util.DensityUtils;
import com.qualeza.bloodsugar2.common.util.GsonUtils;
import com.qualeza.bloodsugar2.common.util.SpanUtils;
import com.noober.background.drawable.DrawableCreator;

import java.util.ArrayList;
import java.util.List;

public class BsWarningListAdapter extends BaseQuickAdapter<BsWarningMeasurementBean.ContentBean, BaseViewHolder> {

    public static final int COLUMN_COUNT = 2;
    /**
     * Gets comment clicks and long clicks from each row's nested comment list; when null, those
     * taps are dropped.
     */
    private BsWarningListAdapter.ActionListener actionListener;
    /**
     * Notified after the nine-grid's own click handling when an attachment image is tapped; may be
     * null.
     */
    private ImageClickListener imageClickListener;
    /**
     * Read on every bind, so a change shows only on rows bound after it is set.
     */
    private boolean chatVisible;

    private boolean selectable;

    /**
     * Each row inflates item_bs_list; the given list is handed to the base adapter as its backing
     * data.
     */
    public BsWarningListAdapter(List<BsWarningMeasurementBean.ContentBean> data) {
        super(R.layout.item_bs_list, data);
    }


    public void setChatVisible(boolean chatVisible) {
        this.chatVisible = chatVisible;
    }

    /**
     * Called by the base adapter for each row being shown; delegates to bindContent, which is
     * protected so a subclass can override the whole row binding.
     */
    @Override
    protected void convert(BaseViewHolder helper, BsWarningMeasurementBean.ContentBean item) {
        bindContent(helper, item);
    }

    /**
     * Recycled rows keep the state of the last item they showed, so every view's visibility, text
     * and listeners are set again here on each pass. In BaseViewHolder, setGone(id, true) means
     * VISIBLE and false means GONE, while setVisible toggles between VISIBLE and INVISIBLE.
     */
    protected void bindContent(BaseViewHolder holder, final BsWarningMeasurementBean.ContentBean bean) {
        ImageView roundIv = holder.getView(R.id.iv_avatar);

        // Glide ties the load to this ImageView, so a new request on a recycled row replaces the
        // earlier one; corners are rounded by 2dp converted to pixels.
        Glide.with(roundIv)
                .load(bean.getHeadPortraitUrl())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtils.dp2px(2f))))
                .into(roundIv);


        // The display name wins over the nickname whenever it is non-empty.
        holder.setText(R.id.tv_nick_name, CollectionUtils.isEmpty(bean.getDisplayName()) ? bean.getNickname() : bean.getDisplayName());
        //性别
        holder.setVisible(R.id.iv_gender, CollectionUtils.isNotEmpty(bean.getGender()));
        // Gender "1" picks the male icon; any other non-empty value picks the female icon.
        holder.setImageResource(R.id.iv_gender, ("1".equals(bean.getGender()) ? R.drawable.ic_gender_male_2 : R.drawable.ic_gender_female_2));
        //备注
        if (!TextUtils.isEmpty(bean.getRemark())) {
            holder.setText(R.id.tv_remark, "备注：" + bean.getRemark());
            holder.setVisible(R.id.tv_remark, true);
        } else {
            // With an empty remark the view is removed from layout (GONE), not just hidden.
            holder.setGone(R.id.tv_remark, false);
        }
        // The grade tag is shown only when its description text is non-empty.
        holder.setGone(R.id.tv_tag_grade, !TextUtils.isEmpty(bean.getPatientMemberTypeDesc()));
        holder.setText(R.id.tv_tag_grade, bean.getPatientMemberTypeDesc());

        //根据用户等级显示不同背景色
        String patientMemberType = bean.getPatientMemberType();
        // A member type equal to the VIP_NEW code gets the orange tag; every other type, including
        // null, gets the yellow one.
        String levelTxt = (MemberLevel.VIP_NEW.code + "").equals(patientMemberType) ? "#FF6010" : "#FDB73E";
        Drawable dra = new DrawableCreator.Builder()
                .setSolidColor(ColorUtils.parseColor(levelTxt))
                .setCornersRadius(DensityUtils.dp2px(2f))
                .build();
        holder.getView(R.id.tv_tag_grade).setBackground(dra);


        holder.setGone(R.id.tv_tag_package, !TextUtils.isEmpty(bean.getPackageTypeName()));
        holder.setText(R.id.tv_tag_package, bean.getPackageTypeName());

        // The chat icon is laid out only when setChatVisible(true) was called before this bind.
        holder.setGone(R.id.iv_to_chat, chatVisible);

        ///////以下是测量内容/////////////
        //测量值：血糖值、时间
        holder.setText(R.id.tv_bs_value, "" + bean.getSugarValue());
        // The value's background follows resultType through getResultColor: 1 yellow, 3 red,
        // anything else green.
        holder.setBackgroundColor(R.id.tv_bs_value, getResultColor(bean.getResultType()));

        //设置测量时间
        holder.setText(R.id.tv_date_time, bean.getMeasureTime());

        //餐段
        holder.setText(R.id.tv_time_type, MeasurePeriod.labelOf(bean.getTimeType()));

        //第几次测量
        holder.setText(R.id.tv_measure_times, "第" + bean.getNthTest() + "次测量");
        // Green is the colour for the plain case; the manual-record branch below replaces both the
        // text and its colour.
        holder.setTextColor(R.id.tv_measure_times, ColorUtils.parseColor("#55B166"));

        //是否是手动录入血糖值，1--是，0--否
        int isSelfUpload = bean.getIsSelfUpload();
        // Reads back the text set just above, so it must run after it. For nthTest 3 the view ends
        // up as "第3次测量" in gray followed by a red "（手动记录）".
        if (isSelfUpload == 1) {
            SpannableStringBuilder spannableString = new SpanUtils()
                    .append(((TextView) holder.getView(R.id.tv_measure_times)).getText())
                    .setForegroundColor(ColorUtils.getColor(R.color.font_gray_dark_666666))
                    .append("（手动记录）")
                    .setForegroundColor(ColorUtils.parseColor("#f55252"))
                    .create();
            holder.setText(R.id.tv_measure_times, spannableString);
            holder.setTextColor(R.id.tv_measure_times, ColorUtils.getColor(R.color.font_gray_dark_666666));
        }

        // The CGM mark is shown only when isCgm is exactly 1.
        holder.setGone(R.id.tv_mark_cgm, bean.getIsCgm() == 1);

        //异常原因数组，不为空时显示
        if (!CollectionUtils.isEmpty(bean.getAbnormalReasonArr())) {
            // Each reason is wrapped in double quotes and followed by a space, so reasons A and B
            // give 异常原因："A" "B" with a trailing space.
            holder.setGone(R.id.tv_abnormal_reason, true);
            String str = "异常原因：";
            for (int i = 0; i < bean.getAbnormalReasonArr().size(); i++) {
                str = str + "\"" + bean.getAbnormalReasonArr().get(i) + "\" ";
            }
            holder.setText(R.id.tv_abnormal_reason, str);
        } else {
            holder.setGone(R.id.tv_abnormal_reason, false);
        }


        //是否可以添加异常原因标签，1可以，0不可以
        if (!TextUtils.isEmpty(bean.getIsCanAddReason())) {
            // The add-label button shows only for "1". When the flag is empty, the button is
            // hidden and no click listener is set.
            holder.setGone(R.id.tv_add_label, bean.getIsCanAddReason().equals("1"));
            //添加标签
            holder.addOnClickListener(R.id.tv_add_label);
        } else {
            holder.setGone(R.id.tv_add_label, false);
        }

        // A fresh NineImageAdapter is attached each bind, so image click handling always sees this
        // row's attachment list. With no attachments the grid is GONE and bindCalorie may show the
        // food diary in its place.
        final NineGridImageView mNglView = holder.getView(R.id.ngiv);
        if (CollectionUtils.isEmpty(bean.getAttachments())) {
            mNglView.setVisibility(View.GONE);
        } else {
            mNglView.setVisibility(View.VISIBLE);
            NineImageAdapter mAdapter = new NineImageAdapter();
            mNglView.setAdapter(mAdapter);
            mNglView.setImagesData(bean.getAttachments());
        }


        /*评论列表*/
        setLikeState(holder, bean.getIsLike() == 1);
        setReadState(holder, bean.getIsRead() == 1);

        // Likers and readers must be bound before the divider and comment background checks below,
        // which read the visibility these calls leave.
        bindLikers(holder, bean.getLikeList());
        bindReaders(holder, bean.getReadList());

        // 用户建议(折叠或全文)
        final String advice = bean.getAdvice();
        if (!CollectionUtils.isEmpty(advice)) {
            final TextView adviceView = holder.getView(R.id.tv_advice);
            final TextView expandAdviceView = holder.getView(R.id.tv_expand_advice);
            adviceView.setText(advice);
            // Lifts any two-line limit left by an earlier item on a recycled view, so the full
            // text is laid out before the line count is taken.
            adviceView.setMaxLines(Integer.MAX_VALUE);
            // The line count is only known after layout, so it is read in a one-shot pre-draw
            // callback that removes itself first to run once per bind.
            adviceView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    adviceView.getViewTreeObserver().removeOnPreDrawListener(this);
                    int lineCount = adviceView.getLineCount();
                    // Collapsed unless isAdviceExpand is 1: more than two lines clamps to two with
                    // "展开"; expanded shows all lines with "收起". Two lines or fewer hides the
                    // toggle in both states.
                    if (bean.getIsAdviceExpand() != 1) {
                        if (lineCount > 2) {
                            adviceView.setMaxLines(2);
                            expandAdviceView.setVisibility(View.VISIBLE);
                            expandAdviceView.setText("展开");
                        } else {
                            expandAdviceView.setVisibility(View.GONE);
                        }
                    } else {
                        if (lineCount > 2) {
                            adviceView.setMaxLines(Integer.MAX_VALUE);
                            expandAdviceView.setVisibility(View.VISIBLE);
                            expandAdviceView.setText("收起");
                        } else {
                            expandAdviceView.setVisibility(View.GONE);
                        }
                    }
                    return true;
                }
            });
            holder.setGone(R.id.layout_advice, true);
            // The toggle tap only reaches the host's child-click listener; this adapter reads
            // isAdviceExpand but never changes it, so the item must be rebound for a new state to
            // show.
            holder.addOnClickListener(R.id.tv_expand_advice);
        } else {
            holder.setGone(R.id.layout_advice, false);
        }


        // 分隔条
        final boolean isLikersOrReaderVisible = holder.getView(R.id.tv_readers).getVisibility() != View.GONE || holder.getView(R.id.tv_likers).getVisibility() != View.GONE;
        // The divider shows only when the liker or reader line is visible and there is at least
        // one comment; likes alone or comments alone get no divider.
        boolean divider = isLikersOrReaderVisible && !CollectionUtils.isEmpty(bean.getComments());
        holder.setGone(R.id.divider_comment, divider);
        //评论列表
        final RecyclerView recyclerView = holder.getView(R.id.recv_comments);
        // A new layout manager and comment adapter are created on every bind, so a recycled row
        // never shows the previous item's comments.
        recyclerView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
        CommentAdapter2 commentAdapter = new CommentAdapter2(bean.getComments());
        // Both listeners close over this row's bean and holder; the outer position is read from
        // the holder only when a tap happens.
        commentAdapter.setOnItemClickListener((adapter, view, position) -> onCommentClick(bean, holder, adapter, view, position));
        commentAdapter.setOnItemLongClickListener((adapter, view, position) -> onCommentLongClick(holder, adapter, view, position));
        recyclerView.setAdapter(commentAdapter);
        recyclerView.setNestedScrollingEnabled(false);

        //评论背景
        boolean commentBg = holder.getView(R.id.tv_readers).getVisibility() != View.GONE || holder.getView(R.id.tv_likers).getVisibility() != View.GONE || !CollectionUtils.isEmpty(bean.getComments());
        // The comment area shows if there are likers, readers or comments, and is GONE only when
        // all three are empty.
        holder.setGone(R.id.cl_comments, commentBg);

        //点击用户头像、性别、昵称
        holder.addOnClickListener(R.id.iv_avatar, R.id.iv_gender, R.id.tv_nick_name);
        /////////////////////////////////////操作按钮：点赞、读了、评论///////////////////////////////
        //为0时表示不能点赞，读了，评论
        boolean likeEnable = bean.getIsAllowLike() == 1;
        boolean readEnable = bean.getIsAllowLike() == 1;
        boolean commentEnable = bean.getIsAllowLike() == 1;
        holder.setGone(R.id.iv_like_or_not, likeEnable);
        holder.setGone(R.id.iv_read_or_not, readEnable);
        holder.setGone(R.id.iv_add_comment, commentEnable);
        holder.addOnClickListener(R.id.iv_like_or_not);
        holder.addOnClickListener(R.id.iv_read_or_not);
        holder.addOnClickListener(R.id.iv_add_comment);
        //操作栏
        holder.setGone(R.id.layout_operate, likeEnable || readEnable || commentEnable);

        //点击聊天
        holder.addOnClickListener(R.id.iv_to_chat);

        //复核
        //1表示可以显示复核按钮，0表示不显示复核按钮
        if ("1".equals(bean.getIsAllowCheck())) {
            //根据是否已复核显示已复核状态和按钮
            if ("1".equals(bean.getIsCheck())) {
                // Already reviewed: show the checked state icon and hide the review button.
                holder.setGone(R.id.iv_state, true);
                holder.setGone(R.id.tv_check, false);
                holder.setImageResource(R.id.iv_state, R.drawable.ic_bs_state_checked);
            } else {
                // Not yet reviewed: show the button and route its tap to the host's child-click
                // listener.
                holder.setGone(R.id.iv_state, false);
                holder.setGone(R.id.tv_check, true);
                //点击复核
                holder.addOnClickListener(R.id.tv_check);
            }
        } else {
            // Rows that may not be reviewed show neither the state icon nor the button.
            holder.setGone(R.id.iv_state, false);
            holder.setGone(R.id.tv_check, false);
        }

        //血压/胆固醇
        bindIndicators(holder, bean);

        //饮食日记
        bindCalorie(holder, bean);
    }

    /**
     * Forwards a tap only when the item allows comments. The listener gets the outer row's adapter
     * position at tap time plus the tapped comment's index in the nested list.
     */
    private void onCommentClick(BsWarningMeasurementBean.ContentBean bean, BaseViewHolder holder, BaseQuickAdapter adapter, View view, int position) {
        if (bean.getIsAllowComment() == 1) {
            if (actionListener != null) {
                actionListener.onItemClick(adapter, view, holder.getAdapterPosition(), position);
            }
        }
    }

    /**
     * Always returns true so the long press is consumed even when no listener is set.
     */
    private boolean onCommentLongClick(BaseViewHolder holder, BaseQuickAdapter adapter, View view, int position) {
        if (actionListener != null) {
            actionListener.onItemLongClick(adapter, view, holder.getAdapterPosition(), position);
        }
        return true;
    }


    /**
     * The food diary is shown only when the row has no attachments and the diary has at least one
     * item, so it never appears alongside the nine-grid.
     */
    private void bindCalorie(BaseViewHolder holder, BsWarningMeasurementBean.ContentBean bean) {
        if (CollectionUtils.isEmpty(bean.getAttachments()) &&
                !CollectionUtils.isEmpty(bean.getCalDiary()) &&
                !CollectionUtils.isEmpty(bean.getCalDiary().getDiaryItems())
        ) {
            BsWarningMeasurementBean.ContentBean.CalDiarysBean calDiary = bean.getCalDiary();

            holder.setGone(R.id.cl_calorie, true);

            holder.setText(R.id.tv_calorie_date, calDiary.getEatTime());
            // The total is inserted as text after a line break; a total of 450 reads 本次摄入合计约, then
            // 450千卡 on the second line.
            holder.setText(R.id.tv_total_calorie, String.format("本次摄入合计约\n%s千卡", calDiary.getTotalCalorie()));

            CalorieThreeImageView calorieImage = holder.getView(R.id.cti_calorie_image);

            // One image URL per diary item in list order, so three items give three URLs at
            // indexes 0 to 2.
            List<String> list = new ArrayList<>();
            for (int i = 0; i < calDiary.getDiaryItems().size(); i++) {
                list.add(calDiary.getDiaryItems().get(i).getImgUrl());
            }
            calorieImage.setImage(list);
            // The tapped index matches the diary item index because the URL list was built in item
            // order.
            calorieImage.setOnItemClickListener((view, position) -> {
                openCalorieBrowser(calDiary, view, position);
            });
            holder.addOnClickListener(R.id.cl_calorie);

        } else {
            holder.setGone(R.id.cl_calorie, false);
        }


    }

    private void openCalorieBrowser(BsWarningMeasurementBean.ContentBean.CalDiarysBean bean, View view, int position) {
        // The browser gets the diary items serialised as JSON together with the tapped index and
        // opens from mContext.
        PhotoWithTextBrowserActivity.Companion.start(mContext, GsonUtils.toJson(bean.getDiaryItems()), position);
    }

    /**
     * Each indicator starts as an empty string and stays empty unless its data is present and
     * positive, which decides the text, colour, underline and click registration below.
     */
    private void bindIndicators(BaseViewHolder holder, BsWarningMeasurementBean.ContentBean bean) {
        //血压
        String bloodPressure = "";
        String lDLC = "";
        if (!CollectionUtils.isEmpty(bean.getExtraData())) {
            // Both readings must be positive: systolic 120 and diastolic 80 give "120/80 mmHg",
            // while either at 0 leaves the value empty.
            if (bean.getExtraData().getBpSystolicPressure() > 0 && bean.getExtraData().getBpDiastolicPressure() > 0) {
                bloodPressure = bean.getExtraData().getBpSystolicPressure() + "/" + bean.getExtraData().getBpDiastolicPressure() + " mmHg";
                //点击监听
                holder.addOnClickListener(R.id.tv_blood_pressure_value);
            }

            //胆固醇
            if (bean.getExtraData().getLdlc() > 0) {
                // A positive LDL-C value gets " mmol/L" appended; zero or below leaves it empty.
                lDLC = bean.getExtraData().getLdlc() + " mmol/L";
                //点击监听
                holder.addOnClickListener(R.id.tv_ldlc_value);
            }

            // The record times are set only when extra data is present.
            holder.setText(R.id.tv_blood_pressure_date, bean.getExtraData().getBloodPressureRecordTime());
            holder.setText(R.id.tv_ldlc_date, bean.getExtraData().getLdlcRecordTime());
        }

        // An empty value shows "未测量" in gray without underline; a present value uses the main
        // colour and is underlined.
        holder.setText(R.id.tv_blood_pressure_value, TextUtils.isEmpty(bloodPressure) ? "未测量" : bloodPressure);
        holder.setTextColor(R.id.tv_blood_pressure_value, mContext.getResources().getColor(TextUtils.isEmpty(bloodPressure) ? R.color.font_gray_dark_666666 : R.color.main));
        CommonUtils.setUnderline((TextView) holder.getView(R.id.tv_blood_pressure_value), !TextUtils.isEmpty(bloodPressure));

        holder.setText(R.id.tv_ldlc_value, TextUtils.isEmpty(lDLC) ? "未测量" : lDLC);
        holder.setTextColor(R.id.tv_ldlc_value, mContext.getResources().getColor(TextUtils.isEmpty(lDLC) ? R.color.font_gray_dark_666666 : R.color.main));
        CommonUtils.setUnderline((TextView) holder.getView(R.id.tv_ldlc_value), !TextUtils.isEmpty(lDLC));
    }


    //绑定读过的人
    private void bindReaders(BaseViewHolder holder, List<BsWarningMeasurementBean.ContentBean.UserListBean> readersList) {
        ImageView ivReader = holder.getView(R.id.iv_reader_blue);
        TextView tvReaders = holder.getView(R.id.tv_readers);

        if (CollectionUtils.isEmpty(readersList)) {
            ivReader.setVisibility(View.GONE);
            tvReaders.setVisibility(View.GONE);
        } else {
            tvReaders.setVisibility(View.VISIBLE);
            ivReader.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < readersList.size(); i++) {
                sb.append(readersList.get(i).getUserName());
                if (i != (readersList.size() - 1)) {
                    sb.append("，");
                }
            }
            tvReaders.setText(sb.toString());
        }
    }

    //绑定喜欢的人
    private void bindLikers(BaseViewHolder holder, List<BsWarningMeasurementBean.ContentBean.UserListBean> likersList) {
        ImageView ivLiker = holder.getView(R.id.iv_like_blue);
        TextView tvLikers = holder.getView(R.id.tv_likers);
        if (CollectionUtils.isEmpty(likersList)) {
            ivLiker.setVisibility(View.GONE);
            tvLikers.setVisibility(View.GONE);
        } else {
            tvLikers.setVisibility(View.VISIBLE);
            ivLiker.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < likersList.size(); i++) {
                sb.append(likersList.get(i).getUserName());
                if (i != (likersList.size() - 1)) {
                    sb.append("，");
                }
            }
            tvLikers.setText(sb.toString());
        }
    }

    //切换点赞的样式
    private void setLikeState(BaseViewHolder holder, boolean isLike) {
        ImageView ivLikeOrNot = holder.getView(R.id.iv_like_or_not);
        ivLikeOrNot.setSelected(isLike);
    }

    //切换阅读的样式
    private void setReadState(BaseViewHolder holder, boolean isRead) {
        ImageView ivReadOrNot = holder.getView(R.id.iv_read_or_not);
        ivReadOrNot.setSelected(isRead);
    }


    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    public void setImageClickListener(ImageClickListener listener) {
        this.imageClickListener = listener;
    }


    /**
     * Maps 1 to yellow and 3 to red; 2 and any unlisted value fall through to green.
     */
    private int getResultColor(int resultType) {
        int color;
        switch (resultType) {
            case 1:
                color = ColorUtils.getColor(R.color.bs_level_yellow);
                break;
            case 3:
                color = ColorUtils.getColor(R.color.bs_level_red);
                break;
            case 2:
            default:
                color = ColorUtils.getColor(R.color.bs_level_green);
                break;
        }
        return color;
    }


    /**
     * Loads each attachment URL with Glide and, on tap, runs the base nine-grid handling first and
     * then notifies imageClickListener if one is set.
     */
    private class NineImageAdapter extends com.qualeza.bloodsugar2.basicres.widget.nineimage.NineImageAdapter<BsWarningMeasurementBean.ContentBean.AttachmentsBean> {

        @Override
        protected void onDisplayImage(Context context, ImageView imageView, BsWarningMeasurementBean.ContentBean.AttachmentsBean attachmentBean) {
            Glide.with(imageView).load(attachmentBean.getUrl()).into(imageView);
        }

        @Override
        protected void onItemImageClick(Context context, ImageView imageView, int index, List<BsWarningMeasurementBean.ContentBean.AttachmentsBean> list) {
            super.onItemImageClick(context, imageView, index, list);
            if (imageClickListener != null) {
                imageClickListener.onImageClick(context, imageView, index, list);
            }
        }
    }


    /**
     * Nested adapter for one row's comments, each rendered as a single styled line built by
     * buildCommentText.
     */
    private class CommentAdapter2 extends BaseQuickAdapter<BsWarningMeasurementBean.ContentBean.CommentsBean, BaseViewHolder> {

        CommentAdapter2(List<BsWarningMeasurementBean.ContentBean.CommentsBean> data) {
            super(R.layout.item_bs_comment, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BsWarningMeasurementBean.ContentBean.CommentsBean item) {
            bindComment(helper, item);
        }

        protected void bindComment(BaseViewHolder holder, BsWarningMeasurementBean.ContentBean.CommentsBean bean) {
            CharSequence commentText = buildCommentText(bean);
            holder.setText(R.id.tv_comment, commentText);
        }

        /**
         * A null comment gives empty text. Otherwise the text is the user name, then "回复" and the
         * target name when a target is set, then a full-width colon and the content. For example,
         * A replying to B with "ok" gives "A回复B：ok", and without a target it gives "A：ok". The
         * name and the target get their own colours at font size 13.
         */
        private CharSequence buildCommentText(BsWarningMeasurementBean.ContentBean.CommentsBean data) {
            if (data == null) {
                return "";
            }
            SpanUtils spanUtils = new SpanUtils()
                    .append(data.getUserName())
                    .setForegroundColor(ColorUtils.parseColor("#35aaed"))
                    .setFontSize(13, true);
            if (!TextUtils.isEmpty(data.getTargetUserName())) {
                spanUtils
                        .append("回复")
                        .append(data.getTargetUserName())
                        .setForegroundColor(ColorUtils.getColor(R.color.main))
                        .setFontSize(13, true);
            }
            spanUtils
                    .append("：");

            spanUtils
                    .append(data.getContent());

            return spanUtils.create();
        }
    }

    /**
     * position is the outer row's adapter position and commentPosition is the index within that
     * row's comment list.
     */
    public interface ActionListener {


        void onItemClick(BaseQuickAdapter adapter, View view, int position, int commentPosition);

        void onItemLongClick(BaseQuickAdapter adapter, View view, int position, int commentPosition);
    }


    /**
     * Gets the tapped index and the full attachment list of the row whose grid was tapped.
     */
    public interface ImageClickListener {
        void onImageClick(Context context, ImageView imageView, int index,
                          List<BsWarningMeasurementBean.ContentBean.AttachmentsBean> list);
    }

}
