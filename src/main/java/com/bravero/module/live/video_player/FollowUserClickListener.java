/*
 * Click listener bound to one adapter and one ChatUser when it is created; each click passes that
 * fixed user and the clicked view to the adapter's onUserClick, so the adapter decides what a tap
 * does.
 */
package com.bravero.module.live.video_player;

import android.view.View;

import com.bravero.common.imsdk.model.ChatUser;

final class FollowUserClickListener implements View.OnClickListener {
    private final NewFollowUserDecorator.FollowUserAdapter decorator;
    private final ChatUser user;

    private FollowUserClickListener(NewFollowUserDecorator.FollowUserAdapter decorator, ChatUser user) {
        this.decorator = decorator;
        this.user = user;
    }

    public static View.OnClickListener create(NewFollowUserDecorator.FollowUserAdapter decorator, ChatUser user) {
        return new FollowUserClickListener(decorator, user);
    }

    @Override
    public void onClick(View view) {
        decorator.onUserClick(user, view);
    }
}
