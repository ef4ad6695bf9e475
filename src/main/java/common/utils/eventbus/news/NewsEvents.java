/*
 * Declares news-related event payloads. Some carry identifiers (nid, gid, removed id), some a
 * channel with a type string, some a comment for posting, replying or liking, and others a play
 * count or news items. The rest are marker events for refreshing, clearing, switching channels,
 * sharing and stopping video. Each payload with a constructor copies its arguments into public
 * fields without any checks, so null values pass straight through to subscribers.
 */
package common.utils.eventbus.news;

import common.utils.model.Channel;
import common.utils.model.NewsItemModel;
import common.utils.model.news.Comment;

/**
 * usage: 类负责维护新闻相关的Eventbus事件
 */

public class NewsEvents {

    public static class NidEvent {
        public String nid;

        public NidEvent(String nid) {
            this.nid = nid;
        }
    }

    public static class GidEvent {
        public String gid;

        public GidEvent(String gid) {
            this.gid = gid;
        }
    }

    /**
     * 频道事件
     */
    public static class ChannelEvent {
        public Channel channel;
        public String type;

        public ChannelEvent(Channel channel, String type) {
            this.channel = channel;
            this.type = type;
        }
    }

    /**
     * Holds the same data as ChannelEvent, but its constructor takes the arguments in the opposite
     * order, type first.
     */
    public static class TypeChannelEvent {
        public String type;
        public Channel channel;

        public TypeChannelEvent(String type, Channel mChannel) {
            this.type = type;
            this.channel = mChannel;
        }
    }

    /**
     * CommentEvent, CommentReplyEvent and CommentLikeEvent each carry a single Comment, so only
     * the class type distinguishes them for subscribers.
     */
    public static class CommentEvent{
        public Comment comment;

        public CommentEvent(Comment comment){
            this.comment = comment;
        }

    }

    public static class CommentReplyEvent{
        public Comment comment;
        public CommentReplyEvent(Comment comment) {
            this.comment = comment;
        }
    }

    public static class CommentLikeEvent{
        public Comment comment;
        public CommentLikeEvent(Comment comment){
            this.comment = comment;
        }

    }

    public static class PlayEvent{
        public String url;
        /**
         * playNum is kept as a String, not as a number.
         */
        public String playNum;

        public PlayEvent(String url, String playNum) {
            this.url = url;
            this.playNum = playNum;
        }
    }

    public static class RefreshNewsEvent {
    }

    public static class NewsItemEvent {
        public NewsItemModel newsItem;

        public NewsItemEvent(NewsItemModel newsItemModel) {
            this.newsItem = newsItemModel;
        }
    }

    public static class ClearNewsEvent {
    }

    public static class ChannelChangedEvent{
        public boolean isUpdate;
        /**
         * The -1 initializer is always replaced by the constructor argument, so currentPosition
         * holds whatever value the sender passed.
         */
        public int currentPosition = -1;
        public ChannelChangedEvent(boolean isUpdate,int currentPosition){
            this.currentPosition = currentPosition;
            this.isUpdate = isUpdate;
        }

    }

    public static class ChannelSwitchEvent {
    }

    /**
     * The item (gid or nid) was removed on the server.
     */
    public static class NewsRemovedEvent {
        /**
         * Holds either kind of id, and nothing here records whether it is a gid or an nid.
         */
        public String id;

        public NewsRemovedEvent(String id) {
            this.id = id;
        }
    }

    public static class PlayNextVideoEvent {
        /**
         * This is the sender's NewsItemModel object itself, so any change a subscriber makes to it
         * is visible to the sender.
         */
        public NewsItemModel nextVideo;

        public PlayNextVideoEvent(NewsItemModel nextVideo) {
            this.nextVideo = nextVideo;
        }
    }

    public static class ShareVideoEvent {
    }

    public static class ShowCommentEvent {
    }

    /**
     * Stops whatever video is playing, e.g. when the home tab changes.
     */
    public static class StopVideoEvent {
    }

}
