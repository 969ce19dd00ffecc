/*
 * Models one article or link post as mutable properties, with nested classes for its content,
 * images, link card, admirers, likers and comments; the lists stay null until filled.
 */
package com.qualetix.staffs.core.bean.moment

/** A staff member's published article (type 1) or shared link (type 2) with its admires, likes and comments. */
class ArticleBean {
    /**
     * id and staffId default to empty strings, never null, unlike the nested fields.
     */
    var id: String = ""
    var staffId: String = ""
    var type: Int = 0
    var article: ArticleContentBean? = null
    /**
     * lateinit with no default: reading link before it is assigned throws
     * UninitializedPropertyAccessException, so a post without a link must not touch it.
     */
    lateinit var link: LinkBean
    var admires: List<AdmiresBean>? = null
    var admireCount: Int = 0
    var likes: List<LikesBean>? = null
    var likeCount: Int = 0
    var comments: List<CommentsBean>? = null
    var readedCount: Int = 0
    var createdTime: String? = null

    class ArticleContentBean {
        var title: String? = null
        var content: String? = null
        var articleImg: List<ImgBean>? = null
    }

    class ImgBean {
        var url: String? = null
    }

    class LinkBean {
        var title: String? = null
        var content: String? = null
        var icon: String? = null
        var url: String? = null
    }

    class AdmiresBean {
        var name: String? = null
        var headImg: String? = null
    }

    class LikesBean {
        var staffId: String? = null
        var name: String? = null
        var headImg: String? = null
    }

    class CommentsBean {
        var fromName: String? = null
        var toName: String? = null
        var content: String? = null
    }
}
