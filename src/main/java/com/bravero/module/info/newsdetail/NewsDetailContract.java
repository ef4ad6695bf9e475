package com.bravero.module.info.newsdetail;

import com.bravero.module.info.model.RelatedMedia;

import common.utils.model.news.Comment;

/**
 * Contract between the news detail host and its fragments. Fragments call back through
 * NewsDetailController. Every listener interface extends NewsDetailTypeListener, so each
 * implementer also receives type select and deselect events.
 */
public interface NewsDetailContract {
    interface NewsDetailController {
        void refreshView();

        void setLoadingState(boolean loadingState);

        void setCommentCount(int commentCount);

        void setViewCount(int viewCount);

        void showComment(Comment comment);

        void removeComment(Comment comment);

        void showLoading();

        void hideLoading();

        void showError();

        void hideError();

        void showRelatedMedia(RelatedMedia relatedMedia);

        void showTitle(String title);
    }

    interface NewsDetailTypeListener {
        void onTypeSelected(int type);

        void onTypeDeselected(int type);
    }

    interface NewsDetailCommentListener extends NewsDetailTypeListener {
        void onReplyClicked(Comment comment);

        void onDeleteClicked(Comment comment);
    }

    interface NewsDetailTypedListener extends NewsDetailTypeListener {
    }

    interface NewsDetailCloseListener extends NewsDetailTypeListener {
        void onSoftInputChanged(boolean visible);

        void onClose();
    }
}
