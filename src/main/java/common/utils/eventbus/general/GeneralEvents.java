/*
 * Declares payload classes posted on the event bus across the app. Each one only holds the public
 * fields set by its constructor, and the classes without fields carry no data, so the class type
 * alone tells subscribers what happened.
 */
package common.utils.eventbus.general;

/**
 * usage: 类负责维护全局通用的Eventbus事件
 */

public class GeneralEvents {

    /**
     * 刷新界面所用
     */
    public static class RefreshEvent {
    }

    /**
     * 显示界面所用
     */
    public static class ShowStateEvent {

        public boolean isShown;

        public ShowStateEvent(boolean isShown) {
            this.isShown = isShown;
        }
    }

    public static class SubscribeEvent {

        public boolean isSub;

        public SubscribeEvent(boolean isSub) {
            this.isSub = isSub;
        }
    }

    public static class TopicEvent {
        /**
         * Both strings are stored exactly as passed, with no checks for null or empty values.
         */
        public String id;
        public String topic;

        public TopicEvent(String id, String topic) {
            this.id = id;
            this.topic = topic;
        }
    }

    public static class ClearEvent {

    }

    public static class ReloadEvent {

    }

    public static class CommentCountEvent {
        public String url;
        public int commentNum;

        public CommentCountEvent(String url, int commentnum) {
            this.url = url;
            this.commentNum = commentnum;
        }
    }

    public static class BookEvent {

        public String gid;
        /**
         * isBook is a String, not a boolean, and is copied as-is from the is_book argument.
         */
        public String isBook;

        public BookEvent(String gid, String is_book) {
            this.gid = gid;
            this.isBook = is_book;
        }
    }

    /**
     * Unlike the other payloads, PairEvent has no constructor, so key and value start as null and
     * must be assigned after the object is created.
     */
    public static class PairEvent{
        public String key;
        public String value;
    }
}
