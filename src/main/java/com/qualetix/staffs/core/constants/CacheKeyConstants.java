/*
 * Collects string keys for cached values in one nested interface, whose fields are implicitly
 * public static final and are read as CacheKeys names.
 */
package com.qualetix.staffs.core.constants;

public interface CacheKeyConstants {

    interface CacheKeys{
        String bsUnreadCommentCountKey = "BsUnreadCommentCount";
        String bsUnHandleCountKey = "BsUnHandleCount";
        //朋友圈KEY
        String momentEditingArticleCacheKey = "Moment_Editing_Article_Cache";
        String momentEditingArticleVideoCacheKey = "Moment_Editing_Article_Video_Cache";
        String momentUnreadNumKey = "Moment_Unread_Num";
    }

}
