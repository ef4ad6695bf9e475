/*
 * Panel that shows one live room's chat comments in a RecyclerView, with every lookup keyed by
 * roomId. setPanelView binds the views, builds the list through setupRecycler, which also requests
 * the first history page, and registers the panel with LiveRoomRegistry and ChatRoomManager;
 * onHidden removes those registrations. Live messages from onMessage and history pages from
 * loadHistory are both moved onto the Android main thread before they change the shared comments
 * list, which the adapter reads directly. Show and lock notifications toggle the list's
 * visibility, and taps on the tip view either switch the room's history mode or scroll to the
 * newest comment.
 */
package com.bravero.module.live.video_player;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravero.base_utilities.ScreenUtils;
import com.bravero.common.imsdk.room.ChatRoomApi;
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
import com.bravero.common.videosdk.videoplayer.LiveVideoPlayer;
import com.bravero.module.live.LiveRes;

import common.utils.activity.PhotoActivity;
import common.utils.utils.ImageUtils;
import common.utils.widget.ArrowTextView;
import common.utils.widget.GlideControl.GlideImageView;
import common.utils.widget.decoration.GridSpaceDecoration;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播间评论
 */

public class CommentListDecorator extends BasePanel implements View.OnClickListener, ChatListener, ChatUserListener, LiveRoomNotify {
  /**
   * Key for every registry, chat manager and history call; set once in the constructor.
   */
  String roomId;
  private SubtitleRecyclerView recyclerView;
  private ArrowTextView tipView;
  private RelativeLayout commentLayout;

  /**
   * Backing list the adapter reads directly; in this class only appendMessage and onHistoryLoaded
   * change it, and both run on the main thread.
   */
  List<ChatMsg> comments = new ArrayList<>();

  public CommentListDecorator(String roomId) {
    this.roomId = roomId;
  }

  @Override
  public int getLayoutId() {
    return LiveRes.layout.video_view_decorator_comment_list;
  }

  @Override
  public void setPanelView(ViewGroup layoutView) {
    // Views are bound and the list is built before the registrations below, so callbacks that use
    // recyclerView or tipView never find them unset.
    super.setPanelView(layoutView);
    recyclerView = (SubtitleRecyclerView) layoutView.findViewById(LiveRes.id.recycler_view);
    commentLayout = (RelativeLayout) layoutView.findViewById(LiveRes.id.comment_layout);
    tipView = (ArrowTextView) layoutView.findViewById(LiveRes.id.tv_text);
    setupRecycler();
    LiveRoomRegistry.addNotify(roomId, this);
    ChatRoomManager.subscribe(roomId, this);
    ChatRoomManager.addRoomListener(roomId, this);
  }

  private void setupRecycler() {
    // The list starts hidden when the known room has isShowDanMu set; an unknown room counts as
    // not showing it.
    if (LiveRoomRegistry.getLiveRoom(roomId) != null && LiveRoomRegistry.getLiveRoom(roomId).isShowDanMu()) {
      recyclerView.setVisibility(View.GONE);
    } else
      recyclerView.setVisibility(View.VISIBLE);
    tipView.setOnClickListener(this);
    // 设置边距
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) commentLayout.getLayoutParams();
    // Record clients and players on stream types 1, 5, 6 or 8 get an 18dp left and 24dp bottom
    // margin; type 7 gets 48dp at the bottom; any other type, or no player or stream, keeps the
    // layout's own margins.
    if (LiveRoomRegistry.getLiveRoom(roomId) != null && LiveRoomRegistry.getLiveRoom(roomId).isRecordClient()) {
      params.setMargins(ScreenUtils.dpToPx(18.0F), 0, 0, ScreenUtils.dpToPx(24.0F));
      commentLayout.setLayoutParams(params);
    } else {
      if (LiveVideoPlayer.getInstance() != null && LiveVideoPlayer.getInstance().getCurrentStream() != null) {
        switch (LiveVideoPlayer.getInstance().getCurrentStream().getStream_type()) {
          case 1:
          case 5:
          case 6:
          case 8:
            params.setMargins(ScreenUtils.dpToPx(18.0F), 0, 0, ScreenUtils.dpToPx(24.0F));
            commentLayout.setLayoutParams(params);
            break;
          case 7:
            params.setMargins(ScreenUtils.dpToPx(18.0F), 0, 0, ScreenUtils.dpToPx(48.0F));
            commentLayout.setLayoutParams(params);
            break;
        }
      }
    }
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    // Stacking from the end keeps the last comment at the bottom, so a short list fills upward
    // from there.
    layoutManager.setStackFromEnd(true);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.addItemDecoration(new GridSpaceDecoration(0, ScreenUtils.dpToPx(5.0F)));
    recyclerView.setAdapter(new RecyclerView.Adapter() {
      @Override
      public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = View.inflate(getContext(), LiveRes.layout.video_view_decorator_comment_list_item, null);
        return new ViewHolder(view);
      }

      @Override
      public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;

        // Holders are reused, so all three image slots are hidden first and only slot i is shown
        // again for photo i.
        List<GlideImageView> ivPhotos = new ArrayList<GlideImageView>();
        ivPhotos.add(viewHolder.ivPhoto1);
        ivPhotos.add(viewHolder.ivPhoto2);
        ivPhotos.add(viewHolder.ivPhoto3);
        viewHolder.ivPhoto1.setVisibility(View.GONE);
        viewHolder.ivPhoto2.setVisibility(View.GONE);
        viewHolder.ivPhoto3.setVisibility(View.GONE);
        final ArrayList<String> photos = comments.get(position).getImages();
        if (photos != null && photos.size() > 0) {
          for (int i = 0; i < photos.size(); i++) {
            ivPhotos.get(i).setVisibility(View.VISIBLE);
            ivPhotos.get(i).loadImage(photos.get(i), (request, imageView) -> bindImage(viewHolder, request, imageView));
            // A final copy of i lets each slot's click lambda open the viewer at its own photo.
            final int index = i;
            ivPhotos.get(i).setOnClickListener(view -> onImageClick(photos, index, view));
          }
        }
        String nickName = comments.get(position).getSender().getNick_name();
        // Role 3 senders get the host background, the host icon and a nickname built from
        // hoster_name_template; other senders are reset to the normal background with the icon
        // hidden, since a recycled holder may still show host styling.
        if (3 == comments.get(position).getSender().getRole()) {
          viewHolder.itemView.setBackgroundResource(LiveRes.drawable.live_comment_host_item_bg);
          viewHolder.ivHoster.setVisibility(View.VISIBLE);
          nickName = getContext().getString(LiveRes.string.hoster_name_template, nickName);
        } else {
          viewHolder.itemView.setBackgroundResource(LiveRes.drawable.live_comment_item_bg);
          viewHolder.ivHoster.setVisibility(View.GONE);
        }
        // Type and sub_type arrive as strings; an unparseable or missing value is logged and stays
        // 0, which sends the item to the default branch below.
        int like_type = 0;
        try {
          like_type = Integer.valueOf(comments.get(position).getSub_type());
        } catch (NumberFormatException e) {
          e.printStackTrace();
        }

        int type = 0;
        try {
          type = Integer.valueOf(comments.get(position).getType());
        } catch (NumberFormatException e) {
          e.printStackTrace();
        }
        Drawable animFrist = null;
        // The drawable and text color are reset before branching so a reused holder drops an
        // earlier emoji or color; the first danmu color is the default.
        viewHolder.tvContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        if (DanmuDecorator.danmuColors.length > 0)
          viewHolder.tvContent.setTextColor(viewHolder.tvContent.getResources().getColor(DanmuDecorator.danmuColors[0]));
        // Type 5 shows the emoji drawable for sub_type at half size, e.g. a 120x80 resource
        // becomes 60x40, placed right of the text; the full-size bitmap is recycled once the
        // scaled copy exists. When no drawable exists for sub_type this branch sets nothing.
        if (5 == type) {
          int dr = ChatRoomManager.emojiDrawable(like_type);
          if (dr != 0) {
            Bitmap bitmap = BitmapFactory.decodeResource(viewHolder.tvContent.getResources(), dr);
            Bitmap temp = ImageUtils.scaleBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
            animFrist = new BitmapDrawable(viewHolder.tvContent.getResources(), temp);
            viewHolder.tvContent.setVisibility(View.VISIBLE);
            viewHolder.tvContent.setText(nickName + comments.get(position).getContent());
            viewHolder.tvContent.setCompoundDrawablesWithIntrinsicBounds(null, null, animFrist, null);
            bitmap.recycle();
          }

        } else {
          // Types 6, 8, 9 and 10 show nickname, a space and content; type 6 is plain, the others
          // color from the end of the nickname with color11. Example: nickname "Ann" and content
          // "joined" give "Ann joined", with the span covering indexes 3 to 10, the space
          // included.
          if (6 == type || 8 == type || 9 == type || 10 == type) {
            viewHolder.tvContent.setVisibility(View.VISIBLE);
            String msg = nickName + " " + comments.get(position).getContent();
            if (6 == type) {
              viewHolder.tvContent.setText(msg);
            } else {
              SpannableString s = new SpannableString(msg);
              s.setSpan(new ForegroundColorSpan(viewHolder.tvContent.getResources().getColor(LiveRes.color.color11)), nickName.length(), msg.length(),
                  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
              viewHolder.tvContent.setText(s);
            }
          } else {
            // Other types read the color index from the URL-decoded JSON in ext; a missing or
            // malformed ext leaves index 0. An index outside danmuColors keeps the default set
            // earlier; e.g. ext decoding to {"danmuColor":2} picks danmuColors[2] only when the
            // array has at least three entries.
            int danmuColor = 0;
            try {
              JSONObject ext = new JSONObject(URLDecoder.decode(comments.get(position).getExt(), "UTF-8"));
              danmuColor = ext.optInt("danmuColor", 0);
            } catch (JSONException | UnsupportedEncodingException | NullPointerException | IllegalArgumentException e) {
              e.printStackTrace();
            }
            viewHolder.tvContent.setVisibility(View.VISIBLE);
            if (danmuColor >= 0 && danmuColor < DanmuDecorator.danmuColors.length)
              viewHolder.tvContent.setTextColor(viewHolder.tvContent.getResources().getColor(DanmuDecorator.danmuColors[danmuColor]));
            viewHolder.tvContent.setText(nickName + ":" + comments.get(position).getContent());
          }
        }
        // Tapping the text opens a ViewerInfoDialog for the sender of the comment at this bind
        // position.
        viewHolder.tvContent.setOnClickListener(view -> onItemClick(position, view));
      }

      void bindImage(ViewHolder viewHolder, com.bumptech.glide.DrawableRequestBuilder requestBuilder, ImageView imageView) {
        requestBuilder.placeholder(ImageUtils.getGlideOption(viewHolder.itemView.getContext())).crossFade().into(imageView);
      }

      final void onImageClick(ArrayList photos, int position, View view) {
        // The viewer gets every photo of the comment plus the tapped index; share info is passed
        // only when the room is registered, otherwise null.
        PhotoActivity.launchWithOrientation(getContext(), photos, position, (LiveRoomRegistry.getLiveRoom(roomId) == null ? null : LiveRoomRegistry.getLiveRoom(roomId).getShareInfo()), 0);
      }

      final void onItemClick(int position, View view) {
        new ViewerInfoDialog(getContext(), comments.get(position).getSender(), roomId).showDialog();
      }

      @Override
      public int getItemCount() {
        return comments == null ? 0 : comments.size();
      }
    });
    loadHistory();
  }

  @Override
  public void onShown() {
    super.onShown();
  }

  @Override
  public void onHidden() {
    super.onHidden();
    // Undoes the three registrations made in setPanelView, so no more messages or room
    // notifications reach this panel.
    ChatRoomManager.unsubscribe(roomId, this);
    ChatRoomManager.removeRoomListener(roomId, this);
    LiveRoomRegistry.removeNotify(roomId, this);
  }

  @Override
  public void onMessage(final ChatMsg message) {
    // Drops null messages, messages without a sender or nickname, and type "99"; when the room's
    // history type is 2, only role 3 senders pass. The emitted 1 only serves to run appendMessage
    // on the main thread.
    if (message == null || message.getSender() == null || TextUtils.isEmpty(message.getSender().getNick_name()) || String.valueOf(99).equals(message.getType()))
      return;
    ChatRoom room = ChatRoomManager.getRoom(roomId);
    if (room != null && 2 == room.getHistoryMsgType()) {
      if (3 != message.getSender().getRole())
        return;
    }
    rx.Observable.just(1)
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(it -> appendMessage(message, it));
  }

  private void appendMessage(ChatMsg message, Integer it) {
    // A trailing type "6" item is replaced rather than kept, so at most one sits at the tail: [a,
    // b(type 6)] plus c gives [a, c].
    if (comments.size() > 0) {
      int index = comments.size() - 1;
      if (String.valueOf(6).equals(comments.get(index).getType())) {
        comments.remove(index);
      }
    }
    comments.add(message);
    // The scroll target is the new last position, counted after the add.
    recyclerView.scheduleScroll(recyclerView.getAdapter().getItemCount() - 1, 0);
    recyclerView.getAdapter().notifyDataSetChanged();
  }

  @Override
  public void onEmoji(ChatEmoji emoji) {

  }

  @Override
  public void onUserEnter(String roomId, ChatUser user) {

  }

  @Override
  public void onUserLeave(String roomId, ChatUser user) {

  }

  @Override
  public void onReceiverIds(List<Integer> list) {

  }

  @Override
  public void onSubtitle(SubtitleItem item) {

  }

  @Override
  public void onFansUpdate(String hotValue) {

  }

  @Override
  public void onMemberRemoved(String receiveId) {
    // Showing the tip gives the user the tap handled in onClick.
    tipView.setVisibility(View.VISIBLE);
  }


  @Override
  public void onLogin(String hot, String like) {

  }

  @Override
  public void onOnlineUpdate(String hot, String like, List<ChatUser> chatUsers) {

  }

  @Override
  public void onLiveFinish(LiveFinish liveFinish) {

  }

  @Override
  public void onCode(int code) {

    // Any code reloads the history page, replacing the current list.
    loadHistory();
  }

  @Override
  public void onUser(ChatUser user) {

  }

  @Override
  public void onLockChanged(boolean islock) {
    // A lock hides the comment list; unlocking shows it again.
    if (islock)
      recyclerView.setVisibility(View.GONE);
    else
      recyclerView.setVisibility(View.VISIBLE);
  }

  @Override
  public void onShowChanged(boolean isShow) {
    // As in setupRecycler, the list is hidden while showing is on and visible otherwise.
    if (isShow)
      recyclerView.setVisibility(View.GONE);
    else
      recyclerView.setVisibility(View.VISIBLE);
  }

  @Override
  public void onExitFullScreen(boolean quit) {

  }

  @Override
  public void onUserExitFullScreen(String userID, boolean userState) {

  }

  @Override
  public void onTitleChanged(String title) {

  }

  @Override
  public void onClick(View view) {
    // In history mode 2 a tap switches the room to mode 3 and reports 3 through notifyEmoji;
    // otherwise it scrolls to the last comment. INVISIBLE hides the tip but keeps its layout
    // space.
    if (LiveRes.id.tv_text == view.getId()) {
      // 滑动到最新位置
      ChatRoom chatRoom = ChatRoomManager.getRoom(roomId);
      if (chatRoom != null && 2 == chatRoom.getHistoryMsgType()) {
        chatRoom.setHistoryMsgType(3);
        tipView.setVisibility(View.INVISIBLE);
        ChatRoomManager.notifyEmoji(roomId, 3);
      } else {
        tipView.setVisibility(View.INVISIBLE);
        recyclerView.scheduleScroll(recyclerView.getAdapter().getItemCount() - 1, 0);
      }
    }
  }

  private void loadHistory() {
    // An unregistered room loads nothing. Both page cursors are reset to -1 and the request starts
    // from -1 with the room's history type; the callback result is moved to the main thread before
    // it touches comments.
    ChatRoom room = ChatRoomManager.getRoom(roomId);
    if (room != null) {
      room.lastStartId = -1;
      room.lastEndId = -1;
      ChatRoomApi.loadHistoryPage(roomId, room.lastStartId, room.getHistoryMsgType(), (status, list) -> loadHistoryAsync(status, list));
    }
  }

  private void loadHistoryAsync(Integer status, List list) {
    rx.Observable.just(1).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(it -> onHistoryLoaded(status, list, it));
  }

  private void onHistoryLoaded(Integer status, List list, Integer it) {
    // Only status 0 applies, and it replaces the whole list, so an empty or null page clears all
    // comments. The page is reversed before it is added, then the view refreshes and scrolls to
    // the last item.
    if (status == 0 && recyclerView != null && recyclerView.getAdapter() != null) {
      comments.clear();
      if (list != null && list.size() > 0) {
        Collections.reverse(list);
        comments.addAll(list);
      }
      recyclerView.getAdapter().notifyDataSetChanged();
      recyclerView.scheduleScroll(recyclerView.getAdapter().getItemCount() - 1, 0);
    }
  }

  /**
   * Caches the item layout's text, three photo slots and host icon so onBindViewHolder avoids
   * repeated lookups by id.
   */
  class ViewHolder extends RecyclerView.ViewHolder {
    TextView tvContent;
    GlideImageView ivPhoto1;
    GlideImageView ivPhoto2;
    GlideImageView ivPhoto3;
    ImageView ivHoster;

    ViewHolder(View itemView) {
      super(itemView);
      tvContent = (TextView) itemView.findViewById(LiveRes.id.content);
      ivPhoto1 = (GlideImageView) itemView.findViewById(LiveRes.id.iv_photo1);
      ivPhoto2 = (GlideImageView) itemView.findViewById(LiveRes.id.iv_photo2);
      ivPhoto3 = (GlideImageView) itemView.findViewById(LiveRes.id.iv_photo3);
      ivHoster = (ImageView) itemView.findViewById(LiveRes.id.iv_hoster);
    }
  }
}
