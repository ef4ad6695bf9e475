/*
 * Filter that keeps the view objects whose data equals one given channel. The comparison is
 * CityChannelFragment.isSameChannel, and refreshChannel passes the filter to the presenter's
 * removeViewObject.
 */
package com.bravero.module.info.fragment;

import com.bravero.common_recyclerview_adapter.ViewObjectFilter;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import common.utils.model.Channel;

final class ChannelMatcher implements ViewObjectFilter {

    private final Channel channel;

    private ChannelMatcher(Channel channel) {
        this.channel = channel;
    }

    public static ViewObjectFilter create(Channel channel) {
        return new ChannelMatcher(channel);
    }

    @Override
    public boolean matches(ViewObject vo) {
        return CityChannelFragment.isSameChannel(channel, vo);
    }
}
