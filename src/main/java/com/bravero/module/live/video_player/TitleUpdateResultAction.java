/*
 * The success action for the title change request keeps the submitted title, because the panel
 * updates its view and LiveInfo with that text rather than with the response.
 */
package com.bravero.module.live.video_player;

import common.utils.model.ModelBase;

/**
 * 修改直播标题成功回调
 */
final class TitleUpdateResultAction implements rx.functions.Action1 {
    private final LiveAnchorInfoPanel owner;
    private final String title;

    private TitleUpdateResultAction(LiveAnchorInfoPanel owner, String title) {
        this.owner = owner;
        this.title = title;
    }

    public static rx.functions.Action1 create(LiveAnchorInfoPanel owner, String title) {
        return new TitleUpdateResultAction(owner, title);
    }

    @Override
    public void call(Object result) {
        this.owner.onTitleUpdated(this.title, (ModelBase) result);
    }
}
