package common.utils.model.news;

import android.graphics.drawable.Drawable;

/**
 * The label drawn over a list image (picture count, duration, subject or live state).
 */
public class OverImageTag {

    public String name;
    public String color;
    public Drawable icon;
}
