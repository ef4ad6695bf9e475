/*
 * List view for one comment thread. bindComment builds the adapter over the head comment;
 * addComment and updateLikes change that adapter's data and then set it again to redraw.
 * bindComment must run first, since the other two use the adapter it creates.
 */
package com.bravero.module.info.newsdetail.comment;

import android.content.Context;
import android.util.AttributeSet;

import com.bravero.module.info.newsdetail.widget.AdatperLinearLayout;

import common.utils.model.news.Comment;

public class NewsCmtDetail extends AdatperLinearLayout
{

    private Context context;
    private NewsCommentDetailAdapter adapter;

    private Comment comment;
    private String url;

    public NewsCmtDetail(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
    }

    public NewsCmtDetail(Context context)
    {
        super(context);
        this.context = context;
    }

    public void bindComment(Comment comment, String url, int from){
        this.url = url;
        this.comment = comment;
        adapter = new NewsCommentDetailAdapter(context, comment, url, from);
        this.setAdapter(adapter);
    }

    public void addComment(Comment comment){
        adapter.addComment(comment);
        this.setAdapter(adapter);
    }

    public void updateLikes(Comment comment){
        // Copies the like count from the given comment into the head comment and marks the head
        // comment as liked.
        adapter.getHeadComment().setLikes(String.valueOf(comment.getLikes()));
        adapter.getHeadComment().setDiggok(1);
        this.setAdapter(adapter);
    }
}
