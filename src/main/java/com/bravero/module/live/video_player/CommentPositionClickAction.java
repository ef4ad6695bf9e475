/*
 * Click listener bound to one fixed position; a click calls onItemClick on its
 * CommentListDecorator$1 owner with that position and the clicked view.
 */
package com.bravero.module.live.video_player;

import android.view.View;

final class CommentPositionClickAction implements View.OnClickListener {

    private final CommentListDecorator$1 owner;
    private final int position;

    private CommentPositionClickAction(CommentListDecorator$1 owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    public static View.OnClickListener create(CommentListDecorator$1 owner, int position) {
        return new CommentPositionClickAction(owner, position);
    }

    @Override
    public void onClick(View view) {
        owner.onItemClick(position, view);
    }

}
