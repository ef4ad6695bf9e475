/*
 * Click listener that forwards to onImageClick of its CommentListDecorator$1 owner with the list
 * and position captured by create, plus the clicked view. Each create call makes a new listener,
 * so every bound item keeps its own values.
 */
package com.bravero.module.live.video_player;

import android.view.View;

import java.util.ArrayList;

final class CommentClickAction implements View.OnClickListener {

    private final CommentListDecorator$1 owner;
    private final ArrayList list;
    private final int position;

    private CommentClickAction(CommentListDecorator$1 owner, ArrayList list, int position) {
        this.owner = owner;
        this.list = list;
        this.position = position;
    }

    public static View.OnClickListener create(CommentListDecorator$1 owner, ArrayList list, int position) {
        return new CommentClickAction(owner, list, position);
    }

    @Override
    public void onClick(View view) {
        owner.onImageClick(list, position, view);
    }

}
