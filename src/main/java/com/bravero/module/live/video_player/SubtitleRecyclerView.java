/*
 * Keeps a subtitle list scrolled to new items unless the user is scrolling it. scheduleScroll
 * posts a delayed scroll to a position only while no user scroll is in progress, and touching the
 * list cancels all pending scrolls. When scrolling stops, the view waits 3 s, then jumps to the
 * last item if the count grew since the drag began, and returns to the idle state.
 */
package com.bravero.module.live.video_player;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.bravero.log2.Logger2;

public class SubtitleRecyclerView extends RecyclerView {
    public SubtitleRecyclerView(Context context) {
        super(context);
        init();
    }
    Handler handler;
    public SubtitleRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public SubtitleRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    private void init(){
        setOverScrollMode(OVER_SCROLL_NEVER);
        // Created on the constructing thread, so scrolls run on that thread's looper. what 0 is a
        // scheduled scroll with the position in arg1; what 1 is the catch-up after a user scroll.
        handler = new Handler(){
            @Override
            public void handleMessage(android.os.Message msg) {
                int what = msg.what;
                if(what == 0)
                {
                    int key = msg.arg1;
                    Logger2.debug("=====handler  消息处理  what:1   key:  " + key);
                    scrollToPosition(key);
                }
                else if(what == 1){
                    int newCount = getAdapter().getItemCount();
                    // For example, 10 items when the drag started and 13 now scrolls to index 12.
                    // lastItemCount is then reset so the next drag records a fresh count.
                    if(newCount > lastItemCount){
                        scrollToPosition(newCount - 1);
                    }
                    lastItemCount = 0;
                }
                // Every handled message returns the state to idle, so scheduleScroll posts again.
                scrollState = SCROLL_IDLE;
            }
        };
        addScrollListener();
    }
    private void addScrollListener(){
        addOnScrollListener( new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(newState == SCROLL_STATE_IDLE){
                    // SETTLING marks the 3 s wait, during which scheduleScroll requests are
                    // dropped.
                    scrollState = SCROLL_SETTLING;
                    android.os.Message msg = new android.os.Message();
                    msg.what = 1;
                    handler.sendMessageDelayed(msg,3000);
                }
                else {
                    scrollState = SCROLL_DRAGGING;
                    // Only the first non-idle change of a drag records the count, since dragging
                    // and settling each report a change.
                    if(lastItemCount == 0) {
                        lastItemCount = recyclerView.getAdapter().getItemCount();
                    }
                    handler.removeCallbacksAndMessages(null);
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    public void clearMessages(){
        handler.removeCallbacksAndMessages(null);
    }
    public final int SCROLL_IDLE = 0,
                    SCROLL_DRAGGING = 1,
                    SCROLL_SETTLING = 2;

    private int scrollState = SCROLL_IDLE;//默认为0即未操作
    int lastItemCount = 0;
    public void scheduleScroll(int position,int time){
        switch (scrollState){
            case SCROLL_IDLE:
                android.os.Message msg = new android.os.Message();
                msg.what = SCROLL_IDLE;
                msg.arg1 = position;
                handler.sendMessageDelayed(msg,time);
                break;
            case SCROLL_DRAGGING:
                handler.removeMessages(SCROLL_IDLE);
                break;
            case SCROLL_SETTLING:
                break;
        }
    }
}
