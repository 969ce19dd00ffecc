/*
 * Binds a list of moment posts to rows of three layouts (articles with images, shared links and
 * articles with a video), picked by each item's type. convert sends every row to a type-specific
 * binder. The article and video rows share a text binder, and all three end in a common footer
 * binder that fills the date, tips, likes and comment list. One image adapter and one image click
 * listener are shared by every image grid. Clicks on images and comments are passed out to
 * listeners set by the host; other footer clicks are registered as child clicks on the holder.
 */
package com.qualetix.staffs.moments.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualetix.staffs.core.bean.moment.MomentBean;
import com.qualetix.staffs.moments.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualeza.bloodsugar2.basicres.AppConfig;
import com.qualeza.bloodsugar2.basicres.util.DurationUtil;
import com.qualeza.bloodsugar2.basicres.image.ImageOptions;
import com.qualeza.bloodsugar2.basicres.widget.nineimage.NineGridImageView;
import com.qualeza.bloodsugar2.basicres.widget.nineimage.NineImageAdapter;
import com.qualeza.bloodsugar2.basicres.widget.nineimage.NineImageClickListener;
import com.qualeza.bloodsugar2.common.util.DateUtils;
import com.qualeza.bloodsugar2.common.util.TimeUtils;
import com.qualeza.bloodsugar2.common.util.DensityUtils;
import com.qualeza.bloodsugar2.common.util.CollectionUtils;
import com.qualeza.bloodsugar2.common.util.ColorUtils;
import com.qualeza.bloodsugar2.common.util.SpanUtils;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Item types 1 to 3 are mapped to layouts in the constructor, and convertByType uses the same
 * numbers to choose the binder.
 */
public class MomentsAdapter extends BaseMultiItemQuickAdapter<MomentBean, BaseViewHolder> {
    /**
     * Collapse limit for post text: longer text is cut to this many lines and the "全文" label is
     * shown.
     */
    public static final int MAX_CONTENT_LINES = 6;

    private OnImageItemClickListener imageItemClickListener;
    private OnCommentItemClickListener commentItemClickListener;
    /**
     * A single instance serves every grid in every row, since it only turns a URL into a Glide
     * load and holds no row state.
     */
    private final ImageAdapter imageAdapter = new ImageAdapter();
    private final ImageClickListener imageClickListener = new ImageClickListener();

    /**
     * Zero unless the two-argument constructor is used, and bindFooter hides the operate group
     * while it is zero.
     */
    private int operateFlag;

    public MomentsAdapter(List<MomentBean> data) {
        super(data);
        addItemType(1, R.layout.item_moment_article);
        addItemType(2, R.layout.item_moment_url);
        addItemType(3, R.layout.item_moment_article_video);
    }

    /**
     * @param data 数据
     * @param flag 0 不支持操作
     */
    public MomentsAdapter(List<MomentBean> data, int flag) {
        // Registers the three layouts first and then keeps the flag, so this builds the same
        // adapter apart from footer controls.
        this(data);
        this.operateFlag = flag;
    }

    @Override
    protected void convert(BaseViewHolder helper, MomentBean item) {
        convertByType(helper, item);
    }

    /**
     * Item types other than 1, 2 and 3 fall to the default branch, leaving the recycled views with
     * whatever they last showed.
     */
    protected void convertByType(BaseViewHolder helper, MomentBean item) {
        switch (item.getItemType()) {
            case 1:
                convertArticle(helper, item);
                break;
            case 2:
                convertLink(helper, item);
                break;
            case 3:
                convertVideo(helper, item);
                break;
            default:
                break;
        }
    }

    /**
     * Only the first entry of the article's video list is played; with an empty or null list the
     * URL is the empty string.
     */
    private void convertVideo(BaseViewHolder helper, MomentBean item) {
        MomentBean.ArticleBean articleData = item.getArticle();
        String videoUrl = CollectionUtils.isEmpty(articleData.getArticleVideo()) ?
                "" : articleData.getArticleVideo().get(0).getUrl();

        StandardGSYVideoPlayer player = helper.getView(R.id.player);

        GSYVideoOptionBuilder videoBuilder = new GSYVideoOptionBuilder();

        ImageView videoThumb = new ImageView(mContext);
        videoThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (videoThumb.getParent() != null) {
            ((ViewGroup) videoThumb.getParent()).removeView(videoThumb);
        }
        Glide
                .with(mContext)
                .load(videoUrl)
                .into(videoThumb);

        // The play tag together with the holder's layout position lets the player library track
        // which list row owns the playing video.
        videoBuilder.setIsTouchWiget(false)
                .setThumbImageView(videoThumb)
                .setUrl(videoUrl)
                .setVideoTitle("")
                .setCacheWithPlay(true)
                .setRotateViewAuto(true)
                .setLockLand(true)
                .setPlayTag(TAG)
                .setShowFullAnimation(true)
                .setRotateViewAuto(false)
                .setNeedLockFull(false)
                .setPlayPosition(helper.getLayoutPosition())
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        player.isIfCurrentIsFullscreen();
                    }

                    // On entering fullscreen, the first extra callback argument is shown as the
                    // fullscreen player's title.
                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        player.getCurrentPlayer().getTitleTextView().setText(objects[0].toString());
                    }
                })
                .build(player);

        // Title and back button are hidden in the list view; the fullscreen click goes through
        // onFullscreenClick instead of the player's default handler.
        player.getTitleTextView().setVisibility(View.GONE);
        player.getBackButton().setVisibility(View.GONE);
        player.getFullscreenButton().setOnClickListener(v -> onFullscreenClick(player, v));
        // BaseViewHolder.setGone shows the view when the flag is true, so the duration label
        // appears only for 1000 ms or more; for example, 125000 ms is passed to the formatter as
        // 125 seconds.
        helper.setGone(R.id.tv_duration, articleData.getDuration() > 999);
        helper.setText(R.id.tv_duration, DurationUtil.format((int) (articleData.getDuration() / 1000)));
        bindArticleText(helper, item);
    }

    /**
     * Opens the library's window fullscreen on the adapter's context; the clicked view is not
     * used.
     */
    private void onFullscreenClick(StandardGSYVideoPlayer player, View view) {
        player.startWindowFullscreen(mContext, true, true);
    }

    /**
     * Fills the nine-image grid with the article image URLs, then binds the shared text and
     * footer.
     */
    private void convertArticle(BaseViewHolder helper, MomentBean item) {
        MomentBean.ArticleBean articleData = item.getArticle();

        NineGridImageView picAdapter = helper.getView(R.id.ngiv_article_picture);
        picAdapter.setAdapter(imageAdapter);
        picAdapter.setImagesData(extractImageUrls(articleData.getArticleImg()));
        picAdapter.setItemImageClickListener(imageClickListener);

        bindArticleText(helper, item);
    }

    /**
     * Used by both the article and the video rows; the title is wrapped in 《》 and the content may
     * be cut to MAX_CONTENT_LINES after layout.
     */
    private void bindArticleText(BaseViewHolder helper, MomentBean item) {
        MomentBean.ArticleBean articleData = item.getArticle();
        helper.setText(R.id.tv_article_title, "《" + articleData.getTitle() + "》");
        helper.setText(R.id.tv_article_content, articleData.getContent());

        final TextView contentText = helper.getView(R.id.tv_article_content);
        final TextView foldText = helper.getView(R.id.tv_full_content);

        // The line count is only known after the text is laid out, so the check waits for the next
        // pre-draw pass.
        contentText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removing the listener first makes it run once per bind, so rebinding a recycled
                // row does not stack listeners.
                contentText.getViewTreeObserver().removeOnPreDrawListener(this);
                if (contentText.getLineCount() > MAX_CONTENT_LINES) {
                    contentText.setMaxLines(MAX_CONTENT_LINES);
                    foldText.setVisibility(View.VISIBLE);
                    foldText.setText("全文");
                    // Tag true marks the text as currently folded; the link binder reads this same
                    // tag.
                    foldText.setTag(true);
                } else {
                    foldText.setVisibility(View.GONE);
                }
                return true;
            }
        });

        // Clicks on the fold label reach the host as child clicks, which is where the text can be
        // expanded.
        helper.addOnClickListener(R.id.tv_full_content);

        bindFooter(helper, item);
    }

    /**
     * Link rows show a title, an icon with the app-logo placeholder and optional text; a click on
     * the link block is sent on as a child click.
     */
    private void convertLink(BaseViewHolder helper, MomentBean item) {
        MomentBean.LinkBean linkData = item.getLink();
        helper.setText(R.id.tv_url_title, linkData.getTitle());
        Glide
                .with(helper.itemView)
                .load(linkData.getIcon())
                .apply(ImageOptions.placeholderOptions(R.mipmap.ic_app_logo_nurse))
                .into((ImageView) helper.getView(R.id.iv_url_thumb));
        helper.addOnClickListener(R.id.cl_url);

        // Empty or null content hides both the text and the fold label; setGone with false means
        // GONE.
        if (TextUtils.isEmpty(linkData.getContent())) {
            helper.setGone(R.id.tv_article_content, false);
            helper.setGone(R.id.tv_full_content, false);
        } else {
            helper.setGone(R.id.tv_article_content, true);
            helper.setGone(R.id.tv_full_content, true);

            helper.setText(R.id.tv_article_content, linkData.getContent());

            final TextView contentText = helper.getView(R.id.tv_article_content);
            final TextView foldText = helper.getView(R.id.tv_full_content);

            contentText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    contentText.getViewTreeObserver().removeOnPreDrawListener(this);

                    int lines = contentText.getLineCount();
                    // A missing tag counts as foldable. A false tag skips the check, leaving the
                    // text's line limit and the label as they are.
                    Object data = foldText.getTag();
                    boolean canFold = data != null ? (boolean) data : true;
                    if (canFold) {
                        if (lines > MAX_CONTENT_LINES) {
                            contentText.setMaxLines(MAX_CONTENT_LINES);
                            foldText.setVisibility(View.VISIBLE);
                            foldText.setText("全文");
                            foldText.setTag(true);
                        } else {
                            foldText.setVisibility(View.GONE);
                        }
                    }
                    return true;
                }
            });

            helper.addOnClickListener(R.id.tv_full_content);
        }

        bindFooter(helper, item);
    }

    /**
     * Shared tail of every row type, and it resets each section so a recycled holder shows nothing
     * from its previous item.
     */
    private void bindFooter(BaseViewHolder helper, MomentBean item) {
        helper.setGone(R.id.group_operate, operateFlag != 0);

        //bind creation time
        int[] ymd = DateUtils.getDateFields(TimeUtils.string2Date(item.getCreatedTime())); //time parts
        // Index 2 of the date fields is shown as the day and index 1 as the month, followed by
        // "月".
        helper.setText(R.id.tv_time_day, ymd[2] + "");//tv_time_day
        helper.setText(R.id.tv_time_month, ymd[1] + "月"); //tv_time_month

        // With a count of zero or less the tip group is removed; otherwise the tipper avatars go
        // into a grid through the shared image adapter.
        if (item.getAdmireCount() > 0) { //bind admire avatars
            helper.setVisible(R.id.group_admires, true);
            helper.setText(R.id.tv_admires_count, "已有" + item.getAdmireCount() + "条打赏");
            NineGridImageView admiresAdapter = helper.getView(R.id.ngiv_admires_avatar);
            admiresAdapter.setAdapter(imageAdapter);
            admiresAdapter.setImagesData(extractImageUrls(item.getAdmires()));
        } else {
            helper.setGone(R.id.group_admires, false);
        }

        //if I did like this
        helper.getView(R.id.iv_like).setSelected(item.getHasLike() == 1);
        helper.setText(R.id.tv_read_count, "阅读 " + item.getReadedCount());

        // Hidden first and then shown again by the likes or comments branch, so the block only
        // appears when at least one of them has data.
        helper.setGone(R.id.cl_comments, false);

        if (!CollectionUtils.isEmpty(item.getLikes())) { //bind like footer
            helper.setVisible(R.id.cl_comments, true);
            helper.setVisible(R.id.group_likes, true);
            helper.setText(R.id.tv_likers, joinLikerNames(item.getLikes()));

            // Example: with compact likers on the limit is 5, so a like count of 7 makes
            // hasMoreLikes true and shows "等7人觉得很赞，查看更多"; with it off, 7 stays under the limit of
            // 10 and the label is hidden.
            int maxLikeCount = AppConfig.COMPACT_LIKERS ? 5 : 10;
            boolean hasMoreLikes = item.getLikeCount() > maxLikeCount;

            helper.setText(R.id.tv_more_likers, "等" + item.getLikeCount() + "人觉得很赞，查看更多");
            helper.setGone(R.id.tv_more_likers, hasMoreLikes);
            helper.addOnClickListener(R.id.tv_more_likers);
        } else {
            helper.setGone(R.id.group_likes, false);
            helper.setGone(R.id.tv_more_likers, false);
        }

        if (!CollectionUtils.isEmpty(item.getComments())) { //bind comments
            helper.setVisible(R.id.cl_comments, true);
            helper.setVisible(R.id.recv_comments, true);
            helper.setVisible(R.id.divider_comment, true);

            // The adapter position is captured here so that comment clicks can report which moment
            // they belong to.
            setupCommentList(
                    helper.getView(R.id.recv_comments), item.getComments(), helper.getAdapterPosition());
        } else {
            helper.setGone(R.id.recv_comments, false);
            helper.setVisible(R.id.divider_comment, false);
        }

        //设置footer点击事件
        helper.addOnClickListener(
                R.id.tv_admires_detail, R.id.iv_share, R.id.iv_comment, R.id.iv_like, R.id.iv_delete
        );
    }

    /**
     * Builds a fresh comments adapter on every bind, so the list always reflects this moment's
     * comments.
     */
    private void setupCommentList(RecyclerView list, final List<MomentBean.CommentsBean> comments, int postion) {
        // Spacing of 10 dp in pixels: every comment gets it above, and the last comment also gets
        // it below.
        final int internal = DensityUtils.dpToPx(10.0F);

        CommentsAdapter commentsAdapter = new CommentsAdapter(comments);
        commentsAdapter.setOnItemClickListener(new CommentClickListener(postion));

        // Nested scrolling is turned off because the list sits inside a row of the outer list.
        list.setNestedScrollingEnabled(false);
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));

        // Clears decorations that were added when this recycled list was bound to an earlier
        // moment, before adding a new one.
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            list.removeItemDecoration(list.getItemDecorationAt(i));
        }

        list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                int position = parent.getLayoutManager().getPosition(view);

                int top = 0;
                // top is always 0 here, so bottom is 0 for every comment except the last. For
                // three comments, only position 2 gets internal at the bottom.
                int bottom = (position == comments.size() - 1) ? internal : top;

                outRect.set(0, internal, 0, bottom);
            }
        });

        list.setAdapter(commentsAdapter);
    }

    /**
     * Joins the names with commas and strips the final comma: names A and B become "A,B,", then
     * "A,B". An empty or null list gives "".
     */
    private String joinLikerNames(List<MomentBean.LikesBean> likers) {
        String s = "";
        if (!CollectionUtils.isEmpty(likers)) {
            StringBuilder sb = new StringBuilder();
            for (MomentBean.LikesBean u : likers) {
                sb.append(u.getName()).append(",");
            }
            String names = sb.toString();
            s = names.substring(0, names.length() - 1);
        }
        return s;
    }

    /**
     * Accepts either tip or article-image beans and takes the head image or URL from each; other
     * element types are skipped, and an empty or null list gives an empty list.
     */
    private List<String> extractImageUrls(List<?> items) {
        List<String> urls = new ArrayList<>();
        if (!CollectionUtils.isEmpty(items)) {
            for (Object o : items) {
                if (o instanceof MomentBean.AdmiresBean) {
                    urls.add(((MomentBean.AdmiresBean) o).getHeadImg());
                } else if (o instanceof MomentBean.ArticleBean.ArticleImgBean) {
                    urls.add(((MomentBean.ArticleBean.ArticleImgBean) o).getUrl());
                }
            }
        }
        return urls;
    }

    /**
     * May be left unset, and comment clicks are then dropped.
     */
    public void setCommentItemClickListener(OnCommentItemClickListener listener) {
        this.commentItemClickListener = listener;
    }

    public void setImageItemClickListener(OnImageItemClickListener listener) {
        this.imageItemClickListener = listener;
    }

    /**
     * Forwards grid taps to the host listener with the tapped index and the grid's full URL list;
     * taps do nothing while no listener is set.
     */
    private class ImageClickListener implements NineImageClickListener<String> {
        @Override
        public void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {
            if (imageItemClickListener != null) {
                imageItemClickListener.onImageItemClick(context, imageView, index, list);
            }
        }
    }

    /**
     * Loads each grid cell with Glide, showing the placeholder drawable until the image arrives.
     */
    private class ImageAdapter extends NineImageAdapter<String> {
        @Override
        protected void onDisplayImage(Context context, ImageView imageView, String item) {
            Glide
                    .with(context)
                    .load(item)
                    .apply(RequestOptions.placeholderOf(R.drawable.place_holder_img))
                    .into(imageView);
        }
    }

    private class CommentClickListener implements OnItemClickListener {
        /**
         * Position of the moment in the outer list at bind time; the click's own position argument
         * is the comment index.
         */
        private int position;

        public CommentClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            if (commentItemClickListener != null) {
                commentItemClickListener.onCommentItemClick(adapter, view, this.position, position);
            }
        }
    }

    /**
     * Binds each comment to a single text view as one styled string.
     */
    private class CommentsAdapter extends BaseQuickAdapter<MomentBean.CommentsBean, BaseViewHolder> {
        CommentsAdapter(List<MomentBean.CommentsBean> data) {
            super(R.layout.item_moment_comment, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MomentBean.CommentsBean item) {
            bindComment(helper, item);
        }

        protected void bindComment(BaseViewHolder helper, MomentBean.CommentsBean item) {
            CharSequence s = buildCommentSpan(item);
            helper.setText(R.id.tv_comment, s);
        }

        /**
         * Builds "from回复to：content", with the names colored in the main color at size 13. The
         * reply part is added only when the target name is non-empty, and a null item gives "".
         */
        private CharSequence buildCommentSpan(MomentBean.CommentsBean item) {
            if (item == null) {
                return "";
            }
            SpanUtils spanUtils = new SpanUtils()
                    .append(item.getFromName() != null ? item.getFromName() : "")
                    .setForegroundColor(ColorUtils.getColor(R.color.main)).setFontSize(13, true);

            if (!TextUtils.isEmpty(item.getToName())) {
                spanUtils.append("回复").append(item.getToName())
                        .setForegroundColor(ColorUtils.getColor(R.color.main)).setFontSize(13, true);
            }
            spanUtils.append("：");
            spanUtils.append(item.getContent());
            return spanUtils.create();
        }
    }

    /**
     * Gets the comments adapter, the clicked view, the moment's position in the outer list and the
     * comment's index within it.
     */
    public interface OnCommentItemClickListener {
        void onCommentItemClick(BaseQuickAdapter adapter, View view, int momentPosition, int commentPosition);
    }

    /**
     * Gets the tapped image view, its index and every URL shown in that grid, such as for a
     * gallery.
     */
    public interface OnImageItemClickListener {
        void onImageItemClick(Context context, ImageView imageView, int index, List<String> list);
    }
}
