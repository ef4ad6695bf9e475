/*
 * Binds one row in the user's live device list. The serial number is the title, plus an added-date
 * line, a status label and action buttons chosen from status and is_live. Status 0 greys out and
 * disables the use button. Status 1 with is_live 1 swaps the use and unbind buttons for stop-live
 * and view-live. Every button reports its tap through raiseAction with its own action id, so the
 * screen that owns the listener performs the action.
 */
package com.bravero.module.live.list_components.MyLiveDeviceItem.view_object;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.module.live.R;

import common.utils.list_components.ThemedViewObjectBase;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class MyLiveDeviceViewObject extends ThemedViewObjectBase<MyLiveDeviceViewObject.MyLiveDeviceViewVH> {
    public int is_live;
    public int status;
    public String create_time;
    public String mid;
    public String sn;
    public String gid;

    public  MyLiveDeviceViewObject(Context context, Object relatedDataObject, ActionListenerProvider actionListenerFactory) {
        super(context, relatedDataObject, actionListenerFactory);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_my_live_device_item;
    }

    @Override
    public void onBindViewHolder(MyLiveDeviceViewVH holder) {
        super.onBindViewHolder(holder);
        holder.device_name.setText(sn);
        // Status 0 gets the grey label and a disabled-looking use button. Any other status takes
        // the else branch.
        if(status==0){
            holder.tv_status.setText("离线");
            holder.tv_status.setVisibility(View.VISIBLE);
            holder.tv_status.setBackgroundResource(R.drawable.btn_gray_bg);
            holder.device_use.setBackgroundResource(R.drawable.live_device_btn__useless_bg);
            holder.device_use.setTextColor(holder.device_use.getContext().getResources().getColor(R.color.color5));
            holder.device_use.setClickable(false);
        }else{
            // The label is shown only for status 1 with is_live 1. For status 1 with is_live 0, or
            // any status other than 0 or 1, it is hidden.
            if(status==1&&is_live==1){
                holder.tv_status.setText("直播中");
                holder.tv_status.setVisibility(View.VISIBLE);

            }else {
                holder.tv_status.setVisibility(View.GONE);
            }
            // The yellow background is set even when the label is hidden, so a recycled row never
            // keeps the grey one.
            holder.tv_status.setBackgroundResource(R.drawable.btn_yellow_bg);
            holder.device_use.setBackgroundResource(R.drawable.live_device_btn_bg);
            holder.device_use.setTextColor(holder.device_use.getContext().getResources().getColor(R.color.color2));
            holder.device_use.setClickable(true);
        }
        if (create_time != null && !TextUtils.isEmpty(create_time)) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            // create_time is in seconds
            String createTimeStr = simpleDateFormat.format(Long.parseLong(create_time) * 1000);
            holder.device_add_date.setText("添加时间： " + createTimeStr);
        } else {
            holder.device_add_date.setText("");
        }

        // This uses the same live test as the label. A live device shows only stop and view, and
        // every other device shows only use and unbind.
        if(status==1&&is_live==1){
            holder.device_use.setVisibility(View.GONE);
            holder.device_unbund.setVisibility(View.GONE);
            holder.live_end.setVisibility(View.VISIBLE);
            holder.live_view.setVisibility(View.VISIBLE);
        }else {
            holder.device_use.setVisibility(View.VISIBLE);
            holder.device_unbund.setVisibility(View.VISIBLE);
            holder.live_end.setVisibility(View.GONE);
            holder.live_view.setVisibility(View.GONE);
        }

        holder.live_end.setOnClickListener(v ->
                raiseAction(R.id.vo_action_id_stop_live)
        );
        holder.live_view.setOnClickListener(v ->
                raiseAction(R.id.vo_action_id_live_view)
        );
        holder.device_use.setOnClickListener(v ->
                raiseAction(R.id.vo_action_id_device_use)
        );
        // setOnClickListener on an Android View makes it clickable again, so the status-based
        // clickability must be applied after the listener is attached.
        holder.device_use.setClickable(status != 0);
        holder.device_unbund.setOnClickListener(v ->
                raiseAction(R.id.vo_action_id_device_unbind)
        );
    }

    /**
     * Its fields are private but still reachable from the outer class, because it is nested inside
     * it.
     */
    public static class MyLiveDeviceViewVH extends RecyclerView.ViewHolder{
        private TextView device_name;
        private TextView device_add_date;
        private TextView tv_status;
        private Button live_end;
        private Button live_view;
        private Button device_use;
        private Button device_unbund;

        public MyLiveDeviceViewVH(View itemView) {
            super(itemView);
            device_name = (TextView) itemView.findViewById(R.id.device_name);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            device_add_date = (TextView) itemView.findViewById(R.id.device_add_date);
            live_end = (Button) itemView.findViewById(R.id.live_end);
            live_view = (Button) itemView.findViewById(R.id.live_view);
            device_use = (Button) itemView.findViewById(R.id.device_use);
            device_unbund = (Button) itemView.findViewById(R.id.device_unbund);
        }
    }
}
