/*
 * Carries one feed moment read from JSON through getters only, and tells a multi-type list adapter
 * which layout to use through getItemType. The type comes from which content is present: a link
 * wins, then an article with at least one video, otherwise image-text. Nested classes hold the
 * article body with its images or videos, the link card, likes, comments and admires. AdmiresBean
 * can also travel in a Parcel, written and read in the same five-field order.
 */
package com.qualetix.staffs.core.bean.moment;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One moment of the feed: an image-text article, a video article or a shared link, with its
 * likes, comments and rewards (admires). order is the paging key of the feed.
 */
public class MomentBean implements MultiItemEntity {
    private String id;
    private String staffId;
    private String order;
    private String createdTime;
    private int admireCount;
    private int likeCount;
    private int hasLike;
    private int readedCount;
    private ArticleBean article;
    private LinkBean link;
    private List<LikesBean> likes;
    private List<CommentsBean> comments;
    private List<AdmiresBean> admires;

    /** 1 image-text, 2 link, 3 video (the feed adapter's item types). */
    @Override
    public int getItemType() {
        // A link takes precedence, so a moment that has both a link and an article still reports
        // 2.
        if (link != null) {
            return 2;
        }
        // Video needs a non-null, non-empty articleVideo list; an article with an empty video
        // list, or a moment with neither article nor link, falls back to 1.
        return article != null && article.articleVideo != null && !article.articleVideo.isEmpty() ? 3 : 1;
    }

    public String getId() { return id; }
    public String getStaffId() { return staffId; }
    public String getOrder() { return order; }
    public String getCreatedTime() { return createdTime; }
    public int getAdmireCount() { return admireCount; }
    public int getLikeCount() { return likeCount; }
    public int getHasLike() { return hasLike; }
    public int getReadedCount() { return readedCount; }
    public ArticleBean getArticle() { return article; }
    public LinkBean getLink() { return link; }
    public List<LikesBean> getLikes() { return likes; }
    public List<CommentsBean> getComments() { return comments; }
    public List<AdmiresBean> getAdmires() { return admires; }

    public static class ArticleBean {
        private String title;
        private String content;
        /**
         * duration is a long here, while MomentPublishBean holds it as an int.
         */
        private long duration;
        private List<ArticleImgBean> articleImg;
        /**
         * Videos use the same url-only item class as images, so a video entry carries just its
         * address.
         */
        private List<ArticleImgBean> articleVideo;

        public String getTitle() { return title; }
        public String getContent() { return content; }
        public long getDuration() { return duration; }
        public List<ArticleImgBean> getArticleImg() { return articleImg; }
        public List<ArticleImgBean> getArticleVideo() { return articleVideo; }

        public static class ArticleImgBean {
            private String url;

            public String getUrl() { return url; }
        }
    }

    public static class LinkBean {
        private String title;
        private String icon;
        private String url;
        private String content;

        public String getTitle() { return title; }
        public String getIcon() { return icon; }
        public String getUrl() { return url; }
        public String getContent() { return content; }
    }

    public static class LikesBean {
        private String staffId;
        private String name;
        private String headImg;

        public String getStaffId() { return staffId; }
        public String getName() { return name; }
        public String getHeadImg() { return headImg; }
    }

    public static class CommentsBean {
        private String id;
        private String fromUserId;
        private String fromName;
        private String toName;
        private String content;
        /**
         * isMine is an int flag, not a boolean.
         */
        private int isMine;

        public String getId() { return id; }
        public String getFromUserId() { return fromUserId; }
        public String getFromName() { return fromName; }
        public String getToName() { return toName; }
        public String getContent() { return content; }
        public int getIsMine() { return isMine; }
    }

    /** A reward from a patient: money and points. Parcelable, as the reward screens pass it on. */
    public static class AdmiresBean implements Parcelable {
        private String nickname;
        private String headImg;
        /**
         * amount and points are doubles, so money values here are binary floating point.
         */
        private double amount;
        private double points;
        private String createdTime;

        /**
         * Reads fields in exactly the order writeToParcel writes them: two strings, two doubles,
         * one string; changing one side without the other scrambles the values.
         */
        protected AdmiresBean(Parcel in) {
            nickname = in.readString();
            headImg = in.readString();
            amount = in.readDouble();
            points = in.readDouble();
            createdTime = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(nickname);
            dest.writeString(headImg);
            dest.writeDouble(amount);
            dest.writeDouble(points);
            dest.writeString(createdTime);
        }

        /**
         * No file descriptors are written, so the flags are 0.
         */
        @Override
        public int describeContents() { return 0; }

        /**
         * Android's Parcelable mechanism finds this static CREATOR field by name to rebuild
         * instances, so it must stay public static final.
         */
        public static final Creator<AdmiresBean> CREATOR = new Creator<AdmiresBean>() {
            @Override
            public AdmiresBean createFromParcel(Parcel in) { return new AdmiresBean(in); }

            @Override
            public AdmiresBean[] newArray(int size) { return new AdmiresBean[size]; }
        };

        public String getNickname() { return nickname; }
        public String getHeadImg() { return headImg; }
        public double getAmount() { return amount; }
        public double getPoints() { return points; }
        public String getCreatedTime() { return createdTime; }
    }
}
