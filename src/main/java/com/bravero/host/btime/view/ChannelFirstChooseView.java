/*
 * Vertical grid of channel toggle buttons. setData first computes how many channels go in each row
 * from a repeating size pattern, then builds one ChannelRowView per row. Each row holds
 * ChannelItemView buttons, and a tap flips the bound channel's show flag, updates the button's
 * selected state and reports the new state to the listener. Rows capture the listener when setData
 * builds them, so setListener must come first.
 */
package com.bravero.host.btime.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravero.base_utilities.ScreenUtils;
import com.so.news.activity.R;

import common.utils.model.Channel;

import java.util.ArrayList;
import java.util.List;

public class ChannelFirstChooseView extends LinearLayout {
    static ChannelStyle[] itemStyles = new ChannelStyle[]{
            new ChannelStyle(R.color.e1, R.drawable.g7),
            new ChannelStyle(R.color.dy, R.drawable.fx),
            new ChannelStyle(R.color.e0, R.drawable.g3),
            new ChannelStyle(R.color.dp, R.drawable.ch),
            new ChannelStyle(R.color.ds, R.drawable.dm),
    };

    /**
     * Returns a new style with the same text color and background for any channel; the argument is
     * not read.
     */
    public static ChannelStyle styleFor(Channel item) {
        return new ChannelStyle(R.color.e1, R.drawable.g7);
    }

    private ChannelChooseListener channelListener;
    /**
     * Only this array's length (5) is read, as the modulus for the row index. The sizes come from
     * the switch in setData, whose values match this array.
     */
    private int[] rowPattern = new int[]{3, 2, 3, 3, 4};
    /**
     * Per-row item counts, filled by the first pass of setData and read by row index in the
     * second.
     */
    private ArrayList<Integer> rowCounts = new ArrayList<>();

    public ChannelFirstChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Rows copy this reference when they are created, so a listener set after setData does not
     * reach rows that already exist.
     */
    public void setListener(ChannelChooseListener onChannelChooseListener) {
        this.channelListener = onChannelChooseListener;
    }

    public void setData(List<Channel> data) {
        int currentRow = 0;
        int currentColmn = 0;
        // One shared params object gives every row except the first a 15dp top margin.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, ScreenUtils.dpToPx(15), 0, 0);
        // Old rows and counts are cleared so each call rebuilds the grid from scratch. An empty
        // list leaves the view empty.
        removeAllViews();
        rowCounts.clear();

        // Split the channels into rows of 3, 2, 3, 3, 4 items, repeating
        for (int i = 0; i < data.size(); ) {
            int rowcount = 0;
            // Example with 12 channels: rows take 3, 2, 3 and 3, leaving 1 for the 4-slot row, so
            // rowCounts becomes [3, 2, 3, 3, 1].
            switch (currentRow % rowPattern.length) {
                case 0:
                case 2:
                case 3:
                    rowcount = 3;
                    break;
                case 1:
                    rowcount = 2;
                    break;
                case 4:
                    rowcount = 4;
                    break;
            }
            // When the remaining channels are no more than the row size, the last row takes all of
            // them and the loop ends.
            if (data.size() - i > rowcount) {
                rowCounts.add(rowcount);
                i += rowcount;
            } else {
                rowCounts.add(data.size() - i);
                i = data.size();
            }
            currentRow++;
        }

        // currentColmn serves as the row index into rowCounts. The inner bound check stops reading
        // at the end of the list.
        for (int i = 0; i < data.size(); ) {
            ChannelRowView rowView = new ChannelRowView(getContext(), channelListener);
            List<Channel> rowData = new ArrayList<>();

            for (int j = 0; j < rowCounts.get(currentColmn); j++) {
                if (i < data.size()) {
                    rowData.add(data.get(i++));
                }
            }
            rowView.setRowData(rowData);
            // The first row uses default params, so it gets no top margin.
            if (currentColmn == 0) {
                addView(rowView);
            } else {
                addView(rowView, layoutParams);
            }
            currentColmn++;
        }
    }

    public static class ChannelRowView extends LinearLayout {
        private ChannelChooseListener listener;
        private List<Channel> channels = new ArrayList<>();

        public ChannelRowView(Context context, ChannelChooseListener chooseListener) {
            super(context);
            setOrientation(LinearLayout.HORIZONTAL);
            setGravity(Gravity.CENTER);
            listener = chooseListener;
        }

        public void setRowData(List<Channel> data) {
            channels = data;
            addItems();
        }

        private void addItems() {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Every item after the first in a row gets a 10dp left margin.
            layoutParams.setMargins(ScreenUtils.dpToPx(10), 0, 0, 0);
            int index = 0;
            for (Channel item : channels) {
                ChannelItemView clInfo = new ChannelItemView(getContext(), listener);
                clInfo.bind(styleFor(item), item);
                if (index == 0) {
                    addView(clInfo);
                } else {
                    addView(clInfo, layoutParams);
                }
                index++;
            }
        }
    }

    public static class ChannelItemView extends TextView {
        private Channel channel;

        public ChannelItemView(Context context, ChannelChooseListener mOnchannelChooseListener) {
            super(context);
            setGravity(Gravity.CENTER);
            // getDimension returns pixels, so the size is set in COMPLEX_UNIT_PX to avoid scaling
            // it a second time.
            float d11 = getResources().getDimension(R.dimen.d1);
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX, d11);
            this.setClickable(true);
            setPadding(ScreenUtils.dpToPx(10), ScreenUtils.dpToPx(4), ScreenUtils.dpToPx(10), ScreenUtils.dpToPx(4));
            setOnClickListener(view -> onItemClicked(mOnchannelChooseListener, view));
        }

        /**
         * Does nothing until bind has set a channel. The listener receives the flag's new value;
         * for example, a channel with show false becomes true, the button is selected, and true is
         * reported.
         */
        void onItemClicked(ChannelChooseListener mOnchannelChooseListener, View view) {
            if (channel != null) {
                channel.setShow(!channel.isShow());
                setSelected(channel.isShow());
                if(mOnchannelChooseListener!=null){
                    mOnchannelChooseListener.onChannelChosen(channel, channel.isShow());
                }
            }
        }

        /**
         * A null style keeps the default color and background. The channel must not be null
         * because its name is read unconditionally.
         */
        public void bind(ChannelStyle uiItem, Channel channel) {
            this.channel = channel;
            if (uiItem != null) {
                // A color state list lets the text color follow the selected state toggled on
                // click.
                setTextColor(ContextCompat.getColorStateList(getContext(), uiItem.textColorResId));
                setBackgroundResource(uiItem.backgroundResId);
            }
            setText(this.channel.getTname());
        }
    }

    /**
     * Pairs a text color resource id with a background drawable resource id.
     */
    public static class ChannelStyle {
        int textColorResId;
        int backgroundResId;

        public ChannelStyle(int txtColorResId, int bgResId) {
            this.textColorResId = txtColorResId;
            this.backgroundResId = bgResId;
        }
    }

    public interface ChannelChooseListener {
        void onChannelChosen(Channel info, boolean isChosen);
    }
}
