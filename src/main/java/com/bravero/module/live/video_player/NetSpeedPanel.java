/*
 * Panel that warns about a weak connection during a live session. Once its view is attached, it
 * may start a one-second poll. The poll samples the recorder's upload speed for the broadcaster or
 * the player's buffer figure for viewers, and passes each sample to updateSpeedView on the main
 * thread. That method keeps a low-sample counter across ticks to decide when to show or hide the
 * warning banner.
 */
package com.bravero.module.live.video_player;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravero.common.videosdk.camera.LiveRecordManager;
import com.bravero.common.videosdk.camera.LiveRoomRegistry;
import com.bravero.common.videosdk.videoplayer.BasePanel;
import com.bravero.common.videosdk.videoplayer.LiveVideoPlayer;
import com.bravero.module.live.LiveRes;

import java.util.concurrent.TimeUnit;

public class NetSpeedPanel extends BasePanel {

    private String roomId;
    private LiveRecordManager liveRecordManager;
    private View speedView;
    private TextView speedText;
    private int lowSpeedCount = 0;

    public NetSpeedPanel(String roomId, LiveRecordManager liveRecordManager) {
        this.roomId = roomId;
        this.liveRecordManager = liveRecordManager;
    }

    /**
     * The broadcaster and viewers get different layouts, chosen from the live room's
     * isRecordClient flag; a missing room counts as a viewer.
     */
    @Override
    public int getLayoutId() {
        if(LiveRoomRegistry.getLiveRoom(roomId) != null && LiveRoomRegistry.getLiveRoom(roomId).isRecordClient()){
            return LiveRes.layout.player_net_info;
        }
        return LiveRes.layout.player_net_info_viewer;
    }

    @Override
    public void setPanelView(ViewGroup decoratorView) {
        super.setPanelView(decoratorView);
        speedText = (TextView) decoratorView.findViewById(LiveRes.id.net_txt);
        speedView = decoratorView.findViewById(LiveRes.id.mainview);
        if(LiveRoomRegistry.getLiveRoom(roomId) != null && LiveRoomRegistry.getLiveRoom(roomId).isRecordClient()){
            startMonitoring();
        }
        else{
            // Viewers are polled only when the player has a current stream whose type is not 7;
            // otherwise no poll starts for this panel.
            if(LiveVideoPlayer.getInstance()!=null && LiveVideoPlayer.getInstance().getCurrentStream()!= null
                    && LiveVideoPlayer.getInstance().getCurrentStream().getStream_type() != 7){
                startMonitoring();
            }
        }
    }

    /**
     * getContext() is cast to com.trello.rxlifecycle.components.support.RxAppCompatActivity. A context of any other type throws
     * ClassCastException here.
     */
    public void startMonitoring() {
        // Takes one sample per tick until the activity reaches DESTROY, which ends the poll.
        // observeOn puts updateSpeedView on the main thread so it can touch views. An error prints
        // its trace and terminates the subscription, so polling stops.
        rx.Observable.interval(1L, TimeUnit.SECONDS)
                .compose(((com.trello.rxlifecycle.components.support.RxAppCompatActivity) getContext()).bindUntilEvent(com.trello.rxlifecycle.android.ActivityEvent.DESTROY))
                .flatMap(new rx.functions.Func1() {
                    @Override
                    public Object call(Object o) {
                        return fetchSpeed((Long) o);
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        updateSpeedView((Long) o);
                    }
                }, new rx.functions.Action1() {

                    @Override
                    public void call(Object o) {
                        ((Throwable) o).printStackTrace();
                    }
                });
    }

    /**
     * The tick count is ignored; each tick just takes a new sample.
     */
    final rx.Observable<Long> fetchSpeed(Long aLong) {
        return createSpeedObservable();
    }

    private void updateSpeedView(Long speed) {
        if (speed != null) {
            // The banner needs three samples in a row at or below 16, after which the counter
            // restarts. Samples 10, 12, 14 show it, with 14 in the text, on the third. Samples 10,
            // 12, 20 hide it and reset the count on 20. A null sample hides the banner but keeps
            // the count.
            if (speed <= 16) {
                ++lowSpeedCount;
                if(lowSpeedCount >= 3) {
                    String speedStr = "网络状态不佳:" + speed + "kb/s";
                    speedView.setVisibility(View.VISIBLE);
                    speedText.setText(speedStr);
                    lowSpeedCount = 0;
                }
            }
            else {
                lowSpeedCount = 0;
                speedView.setVisibility(View.GONE);
            }
        } else {
            speedView.setVisibility(View.GONE);
        }
    }

    private rx.Observable<Long> createSpeedObservable() {
        long speed = 0;
        // A broadcaster without a recorder reports 0, which counts as a low sample.
        if(LiveRoomRegistry.getLiveRoom(roomId) != null && LiveRoomRegistry.getLiveRoom(roomId).isRecordClient()){
            if (liveRecordManager != null) {
                speed = liveRecordManager.getUploadSpeed();
            }
        }
        else {
            speed = LiveVideoPlayer.getInstance().getBufferExtra();
        }
        return rx.Observable.just(speed);
    }

}
