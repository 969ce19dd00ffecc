/*
 * Binds blood-sugar moment beans into list rows of two kinds: a full measurement card (type 1) and
 * a short report card (TYPE_REPORT). The library calls convert, which passes to bindItem; bindItem
 * fills the shared header and then the views for that row's type. For measurement rows, several
 * helper binders run in a fixed order, and later steps read the visibility that earlier steps set.
 * Each row builds its own comment adapter and nine-grid image adapter. Taps are passed on in two
 * ways: child ids are registered with the outer adapter through addOnClickListener, and comment
 * and image taps go to the optional CommentActionListener and ImageActionListener.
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
import com.qualetix.staffs.core.bean.BsMomentBean;
import com.qualetix.staffs.core.measure.MeasurePeriod;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualeza.bloodsugar2.basicres.constants.MemberLevel;
import com.qualeza.bloodsugar2.basicres.misc.BsUtils;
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

/**
 * Multi-item adapter: the library picks each row's layout from the bean's item type, so a bean of
 * type 1 gets item_bs_list and a bean of type 2 gets item_bs_report_list.
 */
public class BsListAdapter extends BaseMultiItemQuickAdapter<BsMomentBean, BaseViewHolder> {

    /**
     * Report rows use this constant, while measurement rows use the literal 1 both in the
     * constructor and in the switch in bindItem; all of these must stay in step.
     */
    public static final int TYPE_REPORT = 2;

    /**
     * Null until setImageListener is called; it is checked for null before each use.
     */
    private ImageActionListener imageListener;

    /**
     * Null until setCommentListener is called; both comment callbacks check it before calling.
     */
    private CommentActionListener commentListener;

    /**
     * Read only while a row is bound, so a change shows on a row only once that row is bound
     * again.
     */
    private boolean chatVisible;

    private boolean unusedFlag;

    /**
     * Registers one layout per item type; the ids here are the same ones the switch in bindItem
     * tests.
     */
    public BsListAdapter(List<BsMomentBean> data) {
        super(data);
        addItemType(1, R.layout.item_bs_list);
        addItemType(TYPE_REPORT, R.layout.item_bs_report_list);
    }

    /**
     * Only stores the flag and does not refresh rows; the caller must notify the adapter for bound
     * rows to change.
     */
    public void setChatVisible(boolean chatVisible) {
        this.chatVisible = chatVisible;
    }

    /**
     * The library calls this on every bind, including for recycled holders, which is why bindItem
     * sets both the shown and the hidden state of most views.
     */
    @Override
    protected void convert(BaseViewHolder helper, BsMomentBean item) {
        bindItem(helper, item);
    }

    /**
     * Does nothing when the detail is empty. Otherwise it fills the header views shared by both
     * row types and then switches on the holder's view type.
     */
    protected void bindItem(BaseViewHolder helper, final BsMomentBean bean) {
        if (CollectionUtils.isEmpty(bean.getDetail())) return;
        ImageView iv_avatar = helper.getView(R.id.iv_avatar);
        // The corner radius is 2dp converted to pixels, so rounding looks the same at every screen
        // density.
        Glide.with(iv_avatar).load(bean.getDetail().getHeadPortraitUrl())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtils.dp2px(2.0F)))).into(iv_avatar);
        // Uses the display name, and falls back to the nickname when the display name is empty.
        helper.setText(R.id.tv_nick_name,
                CollectionUtils.isEmpty(bean.getDetail().getDisplayName()) ? bean.getDetail().getNickname() : bean.getDetail().getDisplayName());
        // setVisible switches between VISIBLE and INVISIBLE, so the gender icon keeps its space
        // even when the gender is empty.
        helper.setVisible(R.id.iv_gender, CollectionUtils.isNotEmpty(bean.getDetail().getGender()));
        // Gender "1" gets the male icon; any other value gets the female icon, although an empty
        // value has already hidden the icon above.
        helper.setImageResource(R.id.iv_gender, "1".equals(bean.getDetail().getGender()) ? R.drawable.ic_gender_male_2 : R.drawable.ic_gender_female_2);
        if (!TextUtils.isEmpty(bean.getDetail().getRemark())) {
            helper.setText(R.id.tv_remark, "备注：" + bean.getDetail().getRemark());
            helper.setVisible(R.id.tv_remark, true);
        } else {
            // setGone with false sets GONE, so the remark takes no space when it is empty.
            helper.setGone(R.id.tv_remark, false);
        }
        // The grade tag takes no space when its description is empty; the text is set either way.
        helper.setGone(R.id.tv_tag_grade, !TextUtils.isEmpty(bean.getDetail().getPatientMemberTypeDesc()));
        helper.setText(R.id.tv_tag_grade, bean.getDetail().getPatientMemberTypeDesc());
        // Compares the member-type string with the string form of MemberLevel.VIP_NEW.code, so a
        // matching code picks the first fixed color and any other value, null included, picks the
        // second.
        Drawable drawable = new DrawableCreator.Builder()
                .setSolidColor(ColorUtils.parseColor(("" + MemberLevel.VIP_NEW.code).equals(bean.getDetail().getPatientMemberType()) ? "#FF6010" : "#FDB73E"))
                .setCornersRadius(DensityUtils.dp2px(2.0F)).build();
        helper.getView(R.id.tv_tag_grade).setBackground(drawable);
        helper.setGone(R.id.tv_tag_package, !TextUtils.isEmpty(bean.getDetail().getPackageTypeName()));
        helper.setText(R.id.tv_tag_package, bean.getDetail().getPackageTypeName());
        switch (helper.getItemViewType()) {
            case 1:
                // setGone takes a visibility flag, so the chat entry is shown exactly when
                // chatVisible is true.
                helper.setGone(R.id.iv_to_chat, chatVisible);
                // Concatenating with "" turns the numeric sugar value into its string form.
                helper.setText(R.id.tv_bs_value, "" + bean.getDetail().getSugarValue());
                helper.setBackgroundColor(R.id.tv_bs_value, BsUtils.INSTANCE.getBsValueColor(bean.getDetail().getResultType()));
                helper.setText(R.id.tv_date_time, bean.getDetail().getMeasureTime());
                helper.setText(R.id.tv_time_type, MeasurePeriod.labelOf(bean.getDetail().getTimeType()));
                // Builds the count label, for example nthTest 3 gives "第3次测量".
                helper.setText(R.id.tv_measure_times, "第" + bean.getDetail().getNthTest() + "次测量");
                helper.setTextColor(R.id.tv_measure_times, ColorUtils.parseColor("#55B166"));
                // Reads back the text set just above and wraps it with a colored suffix, so the
                // setText above must run first. The text color is then changed away from the green
                // set above.
                if (bean.getDetail().getIsSelfUpload() == 1) {
                    SpannableStringBuilder spannableStringBuilder = new SpanUtils()
                            .append(((TextView) helper.getView(R.id.tv_measure_times)).getText())
                            .setForegroundColor(ColorUtils.getColor(R.color.font_gray_dark_666666))
                            .append("（手动记录）")
                            .setForegroundColor(ColorUtils.parseColor("#f55252"))
                            .create();
                    helper.setText(R.id.tv_measure_times, spannableStringBuilder);
                    helper.setTextColor(R.id.tv_measure_times, ColorUtils.getColor(R.color.font_gray_dark_666666));
                }
                helper.setGone(R.id.tv_mark_cgm, bean.getDetail().getIsCgm() == 1);
                // Quotes each reason and adds a space after it; for example ["A","B"] gives the
                // prefix followed by "A" "B" with a trailing space.
                if (!CollectionUtils.isEmpty(bean.getDetail().getAbnormalReasonArr())) {
                    helper.setGone(R.id.tv_abnormal_reason, true);
                    String reason = "异常原因：";
                    for (int i = 0; i < bean.detail.getAbnormalReasonArr().size(); i++) {
                        reason += "\"" + bean.detail.getAbnormalReasonArr().get(i) + "\" ";
                    }
                    helper.setText(R.id.tv_abnormal_reason, reason);
                } else {
                    helper.setGone(R.id.tv_abnormal_reason, false);
                }
                // The add-label button shows only for flag "1". With an empty flag it is hidden.
                if (!TextUtils.isEmpty(bean.detail.getIsCanAddReason())) {
                    helper.setGone(R.id.tv_add_label, bean.detail.getIsCanAddReason().equals("1"));
                    helper.addOnClickListener(R.id.tv_add_label);
                } else {
                    helper.setGone(R.id.tv_add_label, false);
                }
                // A new NineImageAdapter is attached on each bind, and the grid is GONE when there
                // are no attachments.
                NineGridImageView nineGridImageView = helper.getView(R.id.ngiv);
                if (CollectionUtils.isEmpty(bean.getDetail().getAttachments())) {
                    nineGridImageView.setVisibility(View.GONE);
                } else {
                    nineGridImageView.setVisibility(View.VISIBLE);
                    nineGridImageView.setAdapter(new NineImageAdapter());
                    nineGridImageView.setImagesData(bean.getDetail().getAttachments());
                }
                // bindLikers and bindReaders set the visibility of tv_likers and tv_readers, and
                // the divider and comment-layout checks below read that visibility, so these calls
                // must stay before those checks.
                setLikeState(helper, bean.getDetail().getIsLike() == 1);
                setReadState(helper, bean.getDetail().getIsRead() == 1);
                bindLikers(helper, bean.getDetail().getLikeList());
                bindReaders(helper, bean.getDetail().getReadList());
                // Advice is folded to two lines unless isAdviceExpand is 1, and the toggle appears
                // only when the text runs past two lines.
                String adviceStr = bean.getDetail().getAdvice();
                if (!CollectionUtils.isEmpty(adviceStr)) {
                    TextView tv_advice = helper.getView(R.id.tv_advice);
                    TextView tv_expand_advice = helper.getView(R.id.tv_expand_advice);
                    tv_advice.setText(adviceStr);
                    // Resets the limit to unlimited so that a recycled view that was folded to two
                    // lines still reports its full line count below.
                    tv_advice.setMaxLines(Integer.MAX_VALUE);
                    // The line count is known only after layout, so it is read in a one-time
                    // pre-draw listener. The listener removes itself first and returns true so
                    // that the frame draws. For example, 5 lines with expand flag 0 folds to 2
                    // lines with the "展开" toggle, the same text with flag 1 stays full with "收起",
                    // and 2 lines hides the toggle.
                    tv_advice.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            tv_advice.getViewTreeObserver().removeOnPreDrawListener(this);
                            int lines = tv_advice.getLineCount();
                            if (bean.getDetail().getIsAdviceExpand() != 1) {
                                if (lines > 2) {
                                    tv_advice.setMaxLines(2);
                                    tv_expand_advice.setVisibility(View.VISIBLE);
                                    tv_expand_advice.setText("展开");
                                } else {
                                    tv_expand_advice.setVisibility(View.GONE);
                                }
                            } else {
                                if (lines > 2) {
                                    tv_advice.setMaxLines(Integer.MAX_VALUE);
                                    tv_expand_advice.setVisibility(View.VISIBLE);
                                    tv_expand_advice.setText("收起");
                                } else {
                                    tv_expand_advice.setVisibility(View.GONE);
                                }
                            }
                            return true;
                        }
                    });
                    helper.setGone(R.id.layout_advice, true);
                    // Toggle taps reach the outer adapter's child-click handler.
                    helper.addOnClickListener(R.id.tv_expand_advice);
                } else {
                    helper.setGone(R.id.layout_advice, false);
                }
                // 是否显示分割线(浏览和点赞列表与评论列表有分割线)
                boolean showDividerLine = (helper.getView(R.id.tv_readers).getVisibility() != View.GONE
                        || helper.getView(R.id.tv_likers).getVisibility() != View.GONE)
                        && !CollectionUtils.isEmpty(bean.getDetail().getComments());

                helper.setGone(R.id.divider_comment, showDividerLine);

                // 评论
                RecyclerView recv_comments = helper.getView(R.id.recv_comments);
                // A fresh layout manager and comment adapter are made on every bind, and each one
                // holds only this row's comments.
                recv_comments.setLayoutManager(new LinearLayoutManager(helper.itemView.getContext()));
                CommentAdapter2 adapter = new CommentAdapter2(bean.getDetail().getComments());
                // The row position is read from the outer holder when the click happens, so it
                // matches the current position even after rows move.
                adapter.setOnItemClickListener((adapter1, view, position) ->
                        onCommentClick(bean, helper, adapter1, view, position));
                adapter.setOnItemLongClickListener((adapter1, view, position) ->
                        onCommentLongClick(helper, adapter1, view, position));
                recv_comments.setAdapter(adapter);

                // Stops the inner list from scrolling on its own inside the outer list.
                recv_comments.setNestedScrollingEnabled(false);

                // 是否显示评论布局(浏览、点赞、评论列表都为空时隐藏评论布局)
                boolean showCommentsLayout = helper.getView(R.id.tv_readers).getVisibility() != View.GONE
                        || helper.getView(R.id.tv_likers).getVisibility() != View.GONE
                        || !CollectionUtils.isEmpty(bean.getDetail().getComments());

                helper.setGone(R.id.cl_comments, showCommentsLayout);

                // These ids, like the others passed to addOnClickListener, trigger the outer
                // adapter's item-child click listener.
                helper.addOnClickListener(R.id.iv_avatar, R.id.iv_gender, R.id.tv_nick_name);
                //点赞||浏览||评论都隐藏的话，操作布局也隐藏吧
                boolean likeVisible = false;
                if (bean.getDetail().getIsAllowLike() == 1) {
                    likeVisible = true;    //点赞
                }
                boolean readVisible = false;
                if (bean.getDetail().getIsAllowLike() == 1) {
                    readVisible = true;    //浏览
                }
                boolean commentVisible = false;
                if (bean.getDetail().getIsAllowLike() == 1) {
                    commentVisible = true;  //评论
                }
                helper.setGone(R.id.iv_like_or_not, likeVisible);
                helper.setGone(R.id.iv_read_or_not, readVisible);
                helper.setGone(R.id.iv_add_comment, commentVisible);
                helper.addOnClickListener(R.id.iv_like_or_not);
                helper.addOnClickListener(R.id.iv_read_or_not);
                helper.addOnClickListener(R.id.iv_add_comment);
                // The action bar is hidden only when the like, read and comment icons are all
                // hidden.
                helper.setGone(R.id.layout_operate, likeVisible || readVisible || commentVisible);
                helper.addOnClickListener(R.id.iv_to_chat);
                // 是否审核标识
                if ("1".equals(bean.getDetail().getIsAllowCheck())) {
                    if ("1".equals(bean.getDetail().getIsCheck())) {
                        helper.setGone(R.id.iv_state, true);
                        helper.setGone(R.id.tv_check, false);
                        helper.setImageResource(R.id.iv_state, R.drawable.ic_bs_state_checked);
                    } else {
                        helper.setGone(R.id.iv_state, false);
                        helper.setGone(R.id.tv_check, true);
                        helper.addOnClickListener(R.id.tv_check);
                    }
                } else {
                    helper.setGone(R.id.iv_state, false);
                    helper.setGone(R.id.tv_check, false);
                }
                // 血压、低密度值
                bindBloodPressureAndLdlc(helper, bean);
                // 绑定每日摄入
                bindCalorieDiary(helper, bean.getDetail());
                break;
            // Report rows show only the title, and the whole content block is clickable.
            case TYPE_REPORT:
                helper.setText(R.id.tv_quarter_tips, bean.getDetail().getTitle());
                helper.addOnClickListener(R.id.cl_bs_report_content);
                break;
            default:
                break;
        }

    }

    /**
     * 评论点击
     */
    private void onCommentClick(BsMomentBean bean,
                                BaseViewHolder helper,
                                BaseQuickAdapter adapter,
                                View view,
                                int position) {
        // The permission is read from the bean when the click happens. The listener gets the outer
        // row position and the comment's index inside that row.
        if (bean.getDetail().getIsAllowComment() == 1) {
            if (commentListener != null)
                commentListener.onItemClick(adapter, view, helper.getAdapterPosition(), position);
        }
    }

    /**
     * 评论长按
     */
    private boolean onCommentLongClick(BaseViewHolder helper,
                                       BaseQuickAdapter adapter,
                                       View view,
                                       int position) {
        // Long presses are passed on whatever the comment permission is. Returning true consumes
        // the event.
        if (commentListener != null)
            commentListener.onItemLongClick(adapter, view, helper.getAdapterPosition(), position);
        return true;
    }

    /**
     * 绑定每日摄入
     */
    private void bindCalorieDiary(BaseViewHolder helper, BsMomentBean.DetailBean bean) {
        // 摄入有值且没有其他图片时才显示摄入数据
        if (CollectionUtils.isEmpty(bean.getAttachments()) &&
                !CollectionUtils.isEmpty(bean.getCalDiary()) &&
                !CollectionUtils.isEmpty(bean.getCalDiary().getDiaryItems())) {
            BsMomentBean.DetailBean.CalDiarysBean diarysBean = bean.getCalDiary();
            helper.setGone(R.id.cl_calorie, true);
            helper.setText(R.id.tv_calorie_date, diarysBean.getEatTime());
            // The total follows a line break, for example 520 gives "本次摄入合计约" on the first line
            // and "520千卡" on the second.
            helper.setText(R.id.tv_total_calorie, String.format("本次摄入合计约\n%s千卡", diarysBean.getTotalCalorie()));
            CalorieThreeImageView calorieThreeImageView = helper.getView(R.id.cti_calorie_image);
            List<String> imageUrls = new ArrayList<>();
            // One URL per diary item, in order, so a tapped position is also an index into
            // getDiaryItems for the browser opened in onCalorieImageClick.
            for (int i = 0; i < diarysBean.getDiaryItems().size(); i++) {
                imageUrls.add(diarysBean.getDiaryItems().get(i).getImgUrl());
            }
            calorieThreeImageView.setImage(imageUrls);
            calorieThreeImageView.setOnItemClickListener((view, position) ->
                    onCalorieImageClick(diarysBean, view, position));
            helper.addOnClickListener(R.id.cl_calorie);
        } else {
            helper.setGone(R.id.cl_calorie, false);
        }
    }

    /**
     * 每日摄入图片点击
     */
    private void onCalorieImageClick(BsMomentBean.DetailBean.CalDiarysBean diarysBean, View view, int position) {
        // Passes all diary items as JSON along with the tapped index, and starts the browser from
        // the adapter's mContext.
        PhotoWithTextBrowserActivity.Companion.start(mContext, GsonUtils.toJson(diarysBean.getDiaryItems()), position);
    }

    /**
     * 绑定血压和低密度值
     */
    private void bindBloodPressureAndLdlc(BaseViewHolder helper, BsMomentBean bean) {
        // An empty string here means "not measured" further down, which selects the placeholder
        // text, the gray color and no underline.
        String bp = "";
        String ldlc = "";
        if (!CollectionUtils.isEmpty(bean.getDetail().getExtraData())) {
            // Both pressures must be positive; for example 120 and 80 give "120/80 mmHg", and the
            // value becomes clickable.
            if (bean.getDetail().getExtraData().getBpSystolicPressure() > 0 &&
                    bean.getDetail().getExtraData().getBpDiastolicPressure() > 0) {
                bp = bean.getDetail().getExtraData().getBpSystolicPressure() + "/" +
                        bean.getDetail().getExtraData().getBpDiastolicPressure() + " mmHg";
                helper.addOnClickListener(R.id.tv_blood_pressure_value);
            }
            // A positive value such as 2.6 gives "2.6 mmol/L" and makes the value clickable.
            if (bean.getDetail().getExtraData().getLdlc() > 0f) {
                ldlc = bean.getDetail().getExtraData().getLdlc() + " mmol/L";
                helper.addOnClickListener(R.id.tv_ldlc_value);
            }
            // The record times are set only when extra data exists.
            helper.setText(R.id.tv_blood_pressure_date, bean.getDetail().getExtraData().getBloodPressureRecordTime());
            helper.setText(R.id.tv_ldlc_date, bean.getDetail().getExtraData().getLdlcRecordTime());
        }
        helper.setText(R.id.tv_blood_pressure_value, TextUtils.isEmpty(bp) ? "未测量" : bp);
        helper.setTextColor(R.id.tv_blood_pressure_value,
                mContext.getResources().getColor(TextUtils.isEmpty(bp) ? R.color.font_gray_dark_666666 : R.color.main));
        com.qualeza.bloodsugar2.basicres.util.CommonUtils.setUnderline(helper.getView(R.id.tv_blood_pressure_value), !TextUtils.isEmpty(bp));
        helper.setText(R.id.tv_ldlc_value, !TextUtils.isEmpty(ldlc) ? ldlc : "未测量");
        helper.setTextColor(R.id.tv_ldlc_value,
                mContext.getResources().getColor(TextUtils.isEmpty(ldlc) ? R.color.font_gray_dark_666666 : R.color.main));
        com.qualeza.bloodsugar2.basicres.util.CommonUtils.setUnderline(helper.getView(R.id.tv_ldlc_value), !TextUtils.isEmpty(ldlc));
    }

    /**
     * Joins reader names with a full-width comma and no trailing separator, for example [A, B, C]
     * gives "A，B，C". The icon and the text are hidden together when the list is null or empty.
     */
    private void bindReaders(BaseViewHolder helper, List<BsMomentBean.DetailBean.UserListBean> bean) {
        ImageView iv_reader = helper.getView(R.id.iv_reader_blue);
        TextView tv_readers = helper.getView(R.id.tv_readers);
        if (CollectionUtils.isEmpty(bean)) {
            iv_reader.setVisibility(View.GONE);
            tv_readers.setVisibility(View.GONE);
        } else {
            tv_readers.setVisibility(View.VISIBLE);
            iv_reader.setVisibility(View.VISIBLE);
            StringBuilder builder = new StringBuilder();
            int size = bean.size();
            for (int i = 0; i < size; i++) {
                builder.append(bean.get(i).getUserName());
                if (i != size - 1) {
                    builder.append("，");
                }
            }
            tv_readers.setText(builder.toString());
        }
    }

    /**
     * Works like bindReaders, but for the like list and the like icon.
     */
    private void bindLikers(BaseViewHolder helper, List<BsMomentBean.DetailBean.UserListBean> ums) {
        ImageView iv_like = helper.getView(R.id.iv_like_blue);
        TextView tv_likers = helper.getView(R.id.tv_likers);
        if (CollectionUtils.isEmpty(ums)) {
            iv_like.setVisibility(View.GONE);
            tv_likers.setVisibility(View.GONE);
        } else {
            tv_likers.setVisibility(View.VISIBLE);
            iv_like.setVisibility(View.VISIBLE);
            StringBuilder builder = new StringBuilder();
            int size = ums.size();
            for (int i = 0; i < size; i++) {
                builder.append(ums.get(i).getUserName());
                if (i != size - 1) {
                    builder.append("，");
                }
            }
            tv_likers.setText(builder.toString());
        }
    }

    /**
     * Sets only the selected state; how a selected icon looks depends on the view's drawable.
     */
    private void setLikeState(BaseViewHolder helper, boolean isLike) {
        ImageView iv_like = helper.getView(R.id.iv_like_or_not);
        iv_like.setSelected(isLike);
    }

    /**
     * Sets only the selected state of the read icon, as setLikeState does for the like icon.
     */
    private void setReadState(BaseViewHolder helper, boolean isRead) {
        ImageView iv_read = helper.getView(R.id.iv_read_or_not);
        iv_read.setSelected(isRead);
    }

    /**
     * The listener is read when a click happens, so it can be set before or after the data is
     * bound.
     */
    public void setCommentListener(CommentActionListener commentListener) {
        this.commentListener = commentListener;
    }

    /**
     * Per-row comment list with one layout for every comment.
     */
    private class CommentAdapter2 extends BaseQuickAdapter<BsMomentBean.DetailBean.CommentsBean, BaseViewHolder> {

        CommentAdapter2(List<BsMomentBean.DetailBean.CommentsBean> data) {
            super(R.layout.item_bs_comment, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BsMomentBean.DetailBean.CommentsBean item) {
            bindComment(helper, item);
        }

        protected void bindComment(BaseViewHolder helper, BsMomentBean.DetailBean.CommentsBean bean) {
            CharSequence comment = buildCommentText(bean);
            helper.setText(R.id.tv_comment, comment);
        }

        /**
         * A null comment gives empty text. Otherwise it builds "name：content", or
         * "name回复target：content" when a target user is present. For example, A replying to B with
         * "ok" gives "A回复B：ok".
         */
        private CharSequence buildCommentText(BsMomentBean.DetailBean.CommentsBean comment) {
            if (comment == null) return "";
            SpanUtils utils = new SpanUtils()
                    .append(comment.getUserName())
                    .setForegroundColor(ColorUtils.parseColor("#35aaed"))
                    .setFontSize(13, true);
            if (!TextUtils.isEmpty(comment.getTargetUserName())) {
                utils.append("回复")
                        .append(comment.getTargetUserName())
                        .setForegroundColor(ColorUtils.getColor(R.color.main))
                        .setFontSize(13, true);
            }
            utils.append("：");
            utils.append(comment.getContent());
            return utils.create();
        }
    }

    /**
     * Loads each attachment URL with Glide, and on a tap runs the base handling before passing the
     * tap to imageListener.
     */
    private class NineImageAdapter extends com.qualeza.bloodsugar2.basicres.widget.nineimage.NineImageAdapter<BsMomentBean.DetailBean.AttachmentsBean> {

        @Override
        protected void onDisplayImage(Context context, ImageView imageView, BsMomentBean.DetailBean.AttachmentsBean bean) {
            Glide.with(imageView).load(bean.getUrl()).into(imageView);
        }

        @Override
        protected void onItemImageClick(Context context,
                                ImageView imageView,
                                int index,
                                List<BsMomentBean.DetailBean.AttachmentsBean> beans) {
            super.onItemImageClick(context, imageView, index, beans);
            if (imageListener != null) {
                imageListener.onImageClick(context, imageView, index, beans);
            }
        }
    }

    /**
     * The listener is read when a tap happens, so setting it later affects grids that are already
     * bound.
     */
    public void setImageListener(ImageActionListener imageListener) {
        this.imageListener = imageListener;
    }

    /**
     * rowPosition is the outer adapter position of the moment, and colPosition is the comment's
     * index inside that row's list.
     */
    public interface CommentActionListener {

        void onItemClick(BaseQuickAdapter adapter, View view, int rowPosition, int colPosition);

        void onItemLongClick(BaseQuickAdapter adapter, View view, int rowPosition, int colPosition);

    }

    /**
     * Gets the full attachment list of the row and the index of the tapped image.
     */
    public interface ImageActionListener {
        void onImageClick(Context context,
                          ImageView imageView,
                          int index,
                          List<BsMomentBean.DetailBean.AttachmentsBean> images);
    }


}
