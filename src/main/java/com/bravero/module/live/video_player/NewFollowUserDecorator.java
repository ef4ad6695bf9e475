/*
 * Shows a horizontal strip of avatars for the users of one chat room and keeps it in step with
 * chat events. setPanelView finds the views, registers the panel for live-room, chat and user
 * events, and creates the adapter that the user callbacks update; onHidden undoes the
 * registrations. onOnlineUpdate replaces the whole list, onUserEnter moves a user to the front,
 * onUserLeave removes one and onUser updates speaking state. Tapping an avatar reports a click
 * event and opens a viewer info dialog for that user.
 */
package com.bravero.module.live.video_player;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bravero.base_utilities.ScreenUtils;
import com.bravero.common.imsdk.chat.ChatListener;
import com.bravero.common.imsdk.chat.ChatRoomManager;
import com.bravero.common.imsdk.chat.ChatUserListener;
import com.bravero.common.imsdk.model.ChatEmoji;
import com.bravero.common.imsdk.model.ChatMsg;
import com.bravero.common.imsdk.model.ChatRoom;
import com.bravero.common.imsdk.model.ChatUser;
import com.bravero.common.imsdk.model.LiveFinish;
import com.bravero.common.imsdk.model.SubtitleItem;
import com.bravero.common.videosdk.camera.LiveRoomNotify;
import com.bravero.common.videosdk.camera.LiveRoomRegistry;
import com.bravero.common.videosdk.videoplayer.BasePanel;
import com.bravero.common.videosdk.videoplayer.GestureController;
import com.bravero.module.live.LiveRes;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.Transformation;

import common.utils.utils.ImageUtils;
import common.utils.utils.report.EventReporter;
import common.utils.widget.GlideControl.GlideImageView;
import common.utils.widget.image.BorderTransform;

import java.util.ArrayList;
import java.util.List;

public class NewFollowUserDecorator extends BasePanel implements ChatListener,ChatUserListener,LiveRoomNotify {

    private RecyclerView recyclerView;
    /**
     * The room whose events are followed; it is fixed by the constructor and used for every
     * registration, lookup and dialog.
     */
    private String roomId;
    private FollowUserAdapter adapter;
    private View mainView;
    public  NewFollowUserDecorator(String id){
        this.roomId = id;
    }





    @Override
    public int getLayoutId() {
        return LiveRes.layout.player_newfllowuser;
    }

    @Override
    public void setPanelView(ViewGroup view) {
        super.setPanelView(view);
        recyclerView = (RecyclerView)view.findViewById(LiveRes.id.follwuserlist);
        mainView = view.findViewById(LiveRes.id.mainview);
        // These three registrations are undone in onHidden and must stay paired with those calls.
        LiveRoomRegistry.addNotify(roomId,this);
        ChatRoomManager.subscribeWithOptions(roomId, this, false, true);
        ChatRoomManager.addRoomListener(roomId,this);
        // Horizontal and not reversed: position 0 is the leftmost avatar, where addUser inserts
        // new users.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
        adapter=new FollowUserAdapter();
        recyclerView.setAdapter(adapter);
    }
    public class  FollowUserAdapter extends RecyclerView.Adapter{
        private List<ChatUser> users=new ArrayList<>();
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View v = layoutInflater.inflate(LiveRes.layout.layout_newfllowuser, parent, false);
            return new FollwUserViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            FollwUserViewHolder followUserHolder = (FollwUserViewHolder) holder;
            final ChatUser user = users.get(position);
            // loadAvatar is passed as the callback that configures the image request for this
            // view.
            followUserHolder.user_img.loadImage("" + user.getHead_img(), this::loadAvatar);
            // The listener captures the user bound at this position, so the dialog opens for that
            // user.
            followUserHolder.user_img.setOnClickListener(v -> onUserClick(user, v));
        }
        @Override
        public int getItemCount() {
            return  users.size() == 0 ? 0 : users.size();
        }
        public   void setUsers(List<ChatUser> lists){
            // Keeps the passed list itself rather than a copy, so later addUser and removeUser
            // calls change that same list.
            this.users=lists;
            notifyDataSetChanged();
        }
        public   void addUser(ChatUser user){
            // Drops any entry with the same user id before inserting, so a returning user moves to
            // the front; for example, [A, B, C] with B entering becomes [A, C] and then [B, A, C].
            for(int i=0;i<users.size();i++){
                if(users.get(i).getUser_id().equals(user.getUser_id())){
                    users.remove(i);
                    notifyItemRemoved(i);
                }
            }
            this.users.add(0,user);
            notifyItemInserted(0);

            // Scrolls to the new head only if the first item was already visible, so a viewer who
            // has scrolled along the strip keeps their place.
            if (recyclerView !=null) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleIndex = layoutManager.findFirstVisibleItemPosition();
                if(firstVisibleIndex==0){
                    recyclerView.smoothScrollToPosition(0);
                }
            }
        }
        //移除一个关注用户
        public   void removeUser(ChatUser user){
            if(users!=null && users.size()>0){
                // If the id appears more than once, index ends at the last match and only that
                // entry is removed; an unknown user leaves index at -1 and nothing changes.
                int index=-1;
                for(int i=0;i<users.size();i++){
                    if(user.getUser_id().equals(users.get(i).getUser_id())){
                        index=i;
                    }
                }
                if(index!=-1) {
                    users.remove(index);
                    adapter.notifyItemRemoved(index);
                }
            }
        }
        //更新用户的说话状态
        public  void  updateSpeakState(ChatUser user){
            if(users!=null && users.size()>0){
                for(int i=0;i<users.size();i++){

                    if(user.getUser_id().equals(users.get(i).getUser_id())){
                        // Only the is_speak flag is copied onto the stored entry, which keeps its
                        // other fields; the scan stops at the first match.
                        users.get(i).setIs_speak(user.getIs_speak());
                        adapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        }


        void loadAvatar(DrawableRequestBuilder req, final ImageView v){
            // The request shows the default avatar while loading, then draws a 1 dp border in
            // color6 around the image before placing it in the view.
            req.placeholder(ImageUtils.getDefaultAvatar(NewFollowUserDecorator.this.getContext()))
                    .bitmapTransform(new Transformation[]{new BorderTransform(NewFollowUserDecorator.this.getContext(),
                            NewFollowUserDecorator.this.getContext().getResources().getColor(LiveRes.color.color6),
                            ScreenUtils.dpToPx(1.0f))}).into(v);
        }

        void onUserClick(ChatUser user, View view){

            // The event name depends on whether the registered live room for this id is a record
            // client; with no registered room the second name is reported.
            if(LiveRoomRegistry.getLiveRoom(roomId)!=null && LiveRoomRegistry.getLiveRoom(roomId).isRecordClient()){
                EventReporter.reportEvent(getContext(),"Click_LiveRecord");
            }else {
                EventReporter.reportEvent(getContext(), "Click_LiveFull_OtherPortait");
            }
            new ViewerInfoDialog(getContext(),user,roomId).showDialog();
        }
    }


    public class FollwUserViewHolder extends RecyclerView.ViewHolder{
        GlideImageView user_img;
        public FollwUserViewHolder(View itemView) {
            super(itemView);
            user_img=(GlideImageView)itemView.findViewById(LiveRes.id.user_img);

        }

    }
    @Override
    public void onShown() {
        super.onShown();

    }
    @Override
    public void onHidden() {
        // Listeners are detached before super.onHidden(), in reverse of their registration in
        // setPanelView.
        ChatRoomManager.unsubscribe(roomId,this);
        ChatRoomManager.removeRoomListener(roomId,this);
        LiveRoomRegistry.removeNotify(roomId,this);
        super.onHidden();
    }


    /**
     * This and the other empty callbacks leave the panel unchanged; it reacts only to user, lock
     * and online-list events.
     */
    @Override
    public void onCode(int code) {

    }
    @Override
    public void onExitFullScreen(boolean exit) {

    }

    @Override
    public void onUserExitFullScreen(String uid, boolean isFollow) {

    }

    @Override
    public void onTitleChanged(String title) {

    }

    @Override
    public void onUser(ChatUser user){
        // Speaking-state changes reach the strip only for users already in it.
        adapter.updateSpeakState(user);
    }

    @Override
    public void onLockChanged(boolean isLocked) {
        // Lock state changes fade the lock icon inside mainView.
        GestureController.fadeLockIcon(isLocked,mainView);
    }

    @Override
    public void onShowChanged(boolean isShow) {

    }


    @Override
    public void onMessage(ChatMsg msg) {

    }

    @Override
    public void onEmoji(ChatEmoji emoji) {

    }
    @Override
    public void onUserEnter(final String roomId, final ChatUser user) {
        // Looked up by the field, not the callback's roomId parameter, which shadows it.
        ChatRoom room=ChatRoomManager.getRoom(this.roomId);
        // Adds users other than the room owner and other than role 1; when the room is unknown the
        // owner check is skipped, and a null user is ignored.
        if(user!=null && (room==null || !room.getOwner().getUser_id().equals(user.getUser_id()))) {
            if(1!=user.getRole()) {
                adapter.addUser(user);
            }
        }
    }

    @Override
    public void onUserLeave(final String roomId, final ChatUser user) {
        adapter.removeUser(user);
    }

    @Override
    public void onReceiverIds(List<Integer> receiverIds) {

    }

    @Override
    public void onSubtitle(SubtitleItem item) {

    }
    @Override
    public void onFansUpdate(String num) {

    }

    @Override
    public void onMemberRemoved(String num) {

    }

    @Override
    public void onLogin(String onlineNum, String likeNum) {

    }

    @Override
    public void onOnlineUpdate(final String roomId, String online_num, List<ChatUser> list) {
        // Replaces the strip with the list from the online update; later enters and leaves edit
        // that list.
        adapter.setUsers(list);
    }

    @Override
    public void onLiveFinish(LiveFinish live) {

    }
}
