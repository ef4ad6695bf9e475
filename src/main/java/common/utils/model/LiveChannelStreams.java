package common.utils.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * Play addresses of a live or recorded video: the stream list, or the LiveCloud sn to play by.
 */
public class LiveChannelStreams implements Parcelable {
    private String ts;
    private List<VideoStreamEntity> video_stream;
    private StreamBySn stream_by_sn;

    public String getTs() {
        return ts;
    }

    public List<VideoStreamEntity> getVideo_stream() {
        return video_stream;
    }

    public void setVideo_stream(List<VideoStreamEntity> video_stream) {
        this.video_stream = video_stream;
    }

    public StreamBySn getStream_by_sn() {
        return stream_by_sn;
    }

    public LiveChannelStreams() {
    }

    protected LiveChannelStreams(Parcel in) {
        ts = in.readString();
        video_stream = in.createTypedArrayList(VideoStreamEntity.CREATOR);
        stream_by_sn = in.readParcelable(StreamBySn.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ts);
        dest.writeTypedList(video_stream);
        dest.writeParcelable(stream_by_sn, flags);
    }

    public static final Creator<LiveChannelStreams> CREATOR = new Creator<LiveChannelStreams>() {
        @Override
        public LiveChannelStreams createFromParcel(Parcel source) {
            return new LiveChannelStreams(source);
        }

        @Override
        public LiveChannelStreams[] newArray(int size) {
            return new LiveChannelStreams[size];
        }
    };

    public static class VideoStreamEntity implements Parcelable {
        private String stream_url;
        private String stream_rate;
        private int stream_type;
        private String stream_vbt;

        public String getStream_url() {
            return stream_url;
        }

        public String getStream_rate() {
            return stream_rate;
        }

        public int getStream_type() {
            return stream_type;
        }

        public String getStream_vbt() {
            return stream_vbt;
        }

        public VideoStreamEntity() {
        }

        protected VideoStreamEntity(Parcel in) {
            stream_url = in.readString();
            stream_rate = in.readString();
            stream_type = in.readInt();
            stream_vbt = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(stream_url);
            dest.writeString(stream_rate);
            dest.writeInt(stream_type);
            dest.writeString(stream_vbt);
        }

        public static final Creator<VideoStreamEntity> CREATOR = new Creator<VideoStreamEntity>() {
            @Override
            public VideoStreamEntity createFromParcel(Parcel source) {
                return new VideoStreamEntity(source);
            }

            @Override
            public VideoStreamEntity[] newArray(int size) {
                return new VideoStreamEntity[size];
            }
        };
    }

    public static class StreamBySn implements Parcelable {
        private String channel;
        private int delay;
        private String log_id;
        private String sn;
        private String usign;

        public String getChannel() {
            return channel;
        }

        public int getDelay() {
            return delay;
        }

        public String getLog_id() {
            return log_id;
        }

        public String getSn() {
            return sn;
        }

        public String getUsign() {
            return usign;
        }

        public StreamBySn() {
        }

        protected StreamBySn(Parcel in) {
            channel = in.readString();
            delay = in.readInt();
            log_id = in.readString();
            sn = in.readString();
            usign = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(channel);
            dest.writeInt(delay);
            dest.writeString(log_id);
            dest.writeString(sn);
            dest.writeString(usign);
        }

        public static final Creator<StreamBySn> CREATOR = new Creator<StreamBySn>() {
            @Override
            public StreamBySn createFromParcel(Parcel source) {
                return new StreamBySn(source);
            }

            @Override
            public StreamBySn[] newArray(int size) {
                return new StreamBySn[size];
            }
        };
    }
}
