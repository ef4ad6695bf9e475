/*
 * Bottom bar of four text tabs, inflated into this layout when constructed. The first tab is
 * selected once the activity is ready, and setTabSelected keeps exactly one view selected by
 * clearing all four tabs before selecting the given one.
 */
package com.bravero.host.btime.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.so.news.activity.R;

public class BottomMenuBar extends BaseLayout {

    private TextView tabFirst;
    private TextView tabSecond;
    private TextView tabFourth;
    private TextView tabThird;

    public BottomMenuBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void inflateContent(Context context) {
        LayoutInflater.from(context).inflate(R.layout.bj, this);
        tabFirst = (TextView) findViewById(R.id.m0);
        tabSecond = (TextView) findViewById(R.id.m1);
        tabFourth = (TextView) findViewById(R.id.m3);
        tabThird = (TextView) findViewById(R.id.m2);
    }

    @Override
    protected void onActivityReady(Activity activity) {
        tabFirst.setSelected(true);
    }

    /**
     * All four tabs are cleared before the argument is selected. If the view is not one of them,
     * no tab stays selected, and a null view throws after the clearing.
     */
    public void setTabSelected(View view) {
        tabFirst.setSelected(false);
        tabSecond.setSelected(false);
        tabFourth.setSelected(false);
        tabThird.setSelected(false);
        view.setSelected(true);
    }
}
