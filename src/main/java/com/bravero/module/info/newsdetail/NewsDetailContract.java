package com.bravero.module.info.newsdetail;

import com.bravero.module.info.model.RelatedMedia;

import common.utils.model.news.Comment;

/**
 * Contract between the news detail host and its fragments. Fragments call back through
 * NewsDetailController. Every listener interface extends NewsDetailTypeListener, so each
 * implementer also hears font level and share changes.
 */
public interface NewsDetailContract {
    interface NewsDetailController {
        /** Shows the article-removed placeholder. */
        void showNewsRemoved();

        /** false closes the comment page and the compose screen. */
        void setCommentEnabled(boolean enabled);

        /** Shares straight to one platform: 0 WeChat, 1 Moments, 2 Weibo, 5 QQ. */
        void shareTo(int platform);

        /** Opens the share sheet; type 0 adds the font and download rows where the page allows them. */
        void showShareMenu(int type);

        /** Opens the compose screen: a reply to the comment, or a new comment when it is null. */
        void writeComment(Comment reply);

        /** Opens one comment with its replies. */
        void openCommentDetail(Comment comment);

        /** Likes the article (bottom bar). */
        void likeNews();

        /** Goes back to the article page. */
        void showContentPage();

        /** Likes the article from within the article page. */
        void likeNewsInPage();

        /** Goes to the comment page. */
        void showCommentPage();

        void setRelatedMedia(RelatedMedia relatedMedia);

        /** Opens the photo viewer for the page's pictures (a JSON of urls and the index tapped). */
        void showPhotos(String imgJson);
    }

    interface NewsDetailTypeListener {
        void onLevelChanged(int level);

        void onShareTypeChanged(int type);
    }

    interface NewsDetailCommentListener extends NewsDetailTypeListener {
        void onCommentAdded(Comment comment);

        void onReplyAdded(Comment comment);
    }

    interface NewsDetailTypedListener extends NewsDetailTypeListener {
    }

    interface NewsDetailCloseListener extends NewsDetailTypeListener {
        /** Pushes the like count into the page, one more when liked is true. */
        void setZanStatus(boolean liked);

        /** The share sheet's download row. */
        void downloadImages();
    }
}
