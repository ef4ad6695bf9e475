/*
 * Declares user and subscription event payloads. Login, logout, user refresh, unread-count and
 * subscription-change events are markers with no data. Profile, follow, type and feed events carry
 * the values a subscriber reads.
 */
package common.utils.eventbus.user;

import common.utils.model.user.FeedNewsEntity;

/**
 * usage: 类负责维护订阅相关Eventbus事件
 */

public class SubscriptionEvents {

    /**
     * There is no constructor, so feedNews stays null until it is assigned after creation.
     */
    public static class FeedUserEvent{
        public FeedNewsEntity feedNews;
    }

    /**
     * 用户登出相关事件
     */
    public static class LogoutEvent {

    }

    /**
     * 昵称修改成功事件
     */
    public static class ProfileEvent {
        public String nickname;
        public String signature;
        public ProfileEvent(String nickname, String signature) {
            this.nickname = nickname;
            this.signature = signature;
        }
    }

    /**
     * 用户登陆相关事件
     */
    public static class LoginEvent {

    }


    public static class RefreshUserEvent{
    }

    public static class SubscriptionChangedEvent{

    }

    /**
     * 订阅关注相关事件
     */
    public static class FollowEvent {
        /**
         * id is a plain String with no type tag, and sub is the flag the sender passed along with
         * it.
         */
        public String id;
        public boolean sub;

        public FollowEvent(String id, boolean sub) {
            this.id = id;
            this.sub = sub;
        }
    }

    public static class TypeEvent {
        public String type;

        public TypeEvent(String type) {
            this.type = type;
        }
    }

    /**
     * 未读消息数变化事件
     */
    public static class UnreadChangedEvent {
    }
}
