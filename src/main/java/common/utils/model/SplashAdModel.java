package common.utils.model;

/**
 * A splash ad: image, click target (click_type 1 none, 2 web page, 3 btime link), display window in epoch
 * seconds and seconds to show.
 */
public class SplashAdModel {

    public String image;
    public String url;
    public int click_type;
    public int showtime;
    public long starttime;
    public long endtime;
    public boolean can_skip;
    public boolean is_full;
}
