/*
 * Binds one live chat message to a recycler row, choosing a layout from the numeric type set by
 * the builder. Type 5 shows the text with an emoji drawable at its end. Types 6, 8, 9 and 10 show
 * a single line of sender plus content with sender info hidden. Every other type fills the sender
 * header, location, time, text and like-count text and icon. The holder looks up its views once,
 * and each bind resets visibility and drawables because rows are reused. Avatar and photo taps are
 * raised as actions for the listener provider to handle.
 */
package com.bravero.module.live.list_components.LiveChatItem.view_object;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.bravero.base_utilities.DateUtils;
import com.bravero.base_utilities.ScreenUtils;
import com.bravero.common.imsdk.chat.ChatRoomManager;
import com.bravero.common.imsdk.model.ChatUser;
import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.module.live.LiveRes;

import common.utils.list_components.ThemedViewObjectBase;
import common.utils.utils.ImageUtils;
import common.utils.widget.GlideControl.GlideImageView;
import common.utils.widget.image.BorderTransform;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LiveChatItemViewObject extends ThemedViewObjectBase<LiveChatItemViewObject.ViewHolder> {

  public ChatUser sender;
  public String date;
  public String content;
  public String onlyimg;
  //图片集合
  public List<String> images;
  /**
   * Parsed to an int only for type 5, where it picks the emoji drawable. An unparsable value gives
   * 0.
   */
  public String sub_type;

  /**
   * Filled only from the ext JSON. An empty value hides the location label.
   */
  public String location;
  public String imgUrl;
  /**
   * Shown as-is in the like counter. isZaned chooses the pressed or normal like icon beside it.
   */
  public String zanCount;
  public boolean isZaned;
  /**
   * Selects the branch taken in onBindViewHolder. It is 0 when the message type could not be
   * parsed.
   */
  public int type;

  public LiveChatItemViewObject(Context context, Object data, ActionListenerProvider actionListenerProvider) {
    super(context, data, actionListenerProvider);
  }

  @Override public int getLayoutId() {
    return LiveRes.layout.chat_item;
  }

  @Override public void onBindViewHolder(LiveChatItemViewObject.ViewHolder holder) {
    super.onBindViewHolder(holder);
    String senderName = sender.getNick_name();
    // Role 3 gets the host name template and a host badge. The else branch clears the badge so a
    // reused row does not keep it.
    if (3 == sender.getRole()) {
      senderName = getContext().getString(LiveRes.string.hoster_name_template, senderName);
      holder.tvName.setCompoundDrawablesWithIntrinsicBounds(LiveRes.drawable.ic_hoster_yellow, 0, 0, 0);
    } else {
      holder.tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }
    holder.tvName.setText(senderName);
    // The avatar gets a 1dp border in color6, and the same placeholder shows while loading and on
    // error.
    holder.ivAvatar.loadImage(sender.getHead_img(), (req, v) ->
        req.placeholder(LiveRes.drawable.comment_avata)
            .bitmapTransform(new BorderTransform(holder.itemView.getContext(),
                holder.itemView.getResources().getColor(LiveRes.color.color6), ScreenUtils.dpToPx(1)))
            .error(LiveRes.drawable.comment_avata).crossFade().into(v));
    holder.ivAvatar.setOnClickListener(v -> raiseAction(LiveRes.id.vo_action_id_show_profile_dialog));

    // Returning true consumes the long press, so no click follows it.
    holder.ivAvatar.setOnLongClickListener(v -> {
      raiseAction(LiveRes.id.vo_action_id_long_click, 0);
      return true;
    });

    // Three photo slots are all hidden first so a reused row shows no stale images, then slot i
    // shows images[i]. Images beyond three are ignored: five URLs show only the first three.
    List<GlideImageView> imgViews = new ArrayList<>();
    imgViews.add(holder.ivPhoto1);
    imgViews.add(holder.ivPhoto2);
    imgViews.add(holder.ivPhoto3);
    holder.ivPhoto1.setVisibility(View.GONE);
    holder.ivPhoto2.setVisibility(View.GONE);
    holder.ivPhoto3.setVisibility(View.GONE);
    if ((images != null) && (images.size() > 0)) {
        for (int i = 0; i < images.size() && i < imgViews.size(); i++) {
          imgViews.get(i).setVisibility(View.VISIBLE);
          imgViews.get(i).loadImage(images.get(i), (req, v) ->
              req.placeholder(ImageUtils.defaultImage(holder.itemView.getContext())).crossFade().into(v));
          // Copy of the loop index, since a lambda can capture only an effectively final variable.
          // The click reports which photo was tapped.
          int finalI = i;
          imgViews.get(i).setOnClickListener(v -> {
            raiseAction(LiveRes.id.vo_action_id_show_img, finalI);
          });
        }
    }

    // Clears any drawable left from an earlier bind before a branch may set new ones.
    holder.tvContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    if (5 == type) {
      holder.senderInfo.setVisibility(View.GONE);
      holder.tvZanCount.setVisibility(View.GONE);
      // A non-numeric sub_type falls back to 0.
      int subtype = 0;
      try {
        subtype = Integer.valueOf(sub_type);
      } catch (NumberFormatException e) {
        e.printStackTrace();
      }
      //显示表情
      int drawableResourcesId = ChatRoomManager.emojiDrawable(subtype);
      // Zero means no emoji for this subtype, and the text row is hidden.
      if (drawableResourcesId != 0) {

        Bitmap source = BitmapFactory.decodeResource(holder.ivAvatar.getResources(), drawableResourcesId);
        // Halves both sides of the bitmap, so a 96x96 source becomes 48x48, before it is placed at
        // the end of the text.
        Bitmap b = ImageUtils.scaleBitmap(source, source.getWidth() / 2, source.getHeight() / 2);

        Drawable drawable = new BitmapDrawable(holder.tvContent.getResources(), b);
        holder.tvContent.setVisibility(View.VISIBLE);

          holder.tvContent.setText(senderName + content);
          // Hosts get the badge on the left and the emoji on the right. Other roles get only the
          // emoji.
          if (3 == sender.getRole()) {
              Drawable leftDrawable = getContext().getResources().getDrawable(LiveRes.drawable.ic_hoster_yellow);
              holder.tvContent.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, drawable, null);
          } else {
              holder.tvContent.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
          }
        source.recycle();
      } else {
        holder.tvContent.setVisibility(View.GONE);
        holder.tvContent.setText(null);
      }
    } else if ((6 == type) || (8 == type)
        || (9 == type) || (10 == type)) {
      holder.senderInfo.setVisibility(View.GONE);
      holder.tvZanCount.setVisibility(View.GONE);
      holder.tvContent.setVisibility(View.VISIBLE);
      // The sender name and content are joined by one space. For types 8, 9 and 10 the span from
      // the end of the name to the end of the text is tinted color11, covering the space and the
      // content. For name "Ab" and content "hi", the text is "Ab hi" and characters 2 to 5 are
      // tinted.
      String strText = senderName + " " + content;
      if (6 == type) {
        holder.tvContent.setText(strText);
      } else {
        SpannableString span = new SpannableString(strText);
        span.setSpan(new ForegroundColorSpan(holder.ivAvatar.getResources().getColor(LiveRes.color.color11)),
            senderName.length(), strText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tvContent.setText(span);
      }
    } else {
      holder.senderInfo.setVisibility(View.VISIBLE);
      // An empty location hides the label; otherwise it is shown in parentheses.
      if (TextUtils.isEmpty(location)) {
        holder.tvLocation.setVisibility(View.GONE);
      } else {
        holder.tvLocation.setVisibility(View.VISIBLE);
        holder.tvLocation.setText("(" + location + ")");
      }
      // The send time is parsed with DateUtils.fullDateFormat and reformatted as 24-hour hours and
      // minutes in the default locale.
      holder.tvDate.setText(DateUtils.formatTime(DateUtils.parseTime(date, DateUtils.fullDateFormat),
          new SimpleDateFormat("HH:mm", Locale.getDefault())));

      // Empty content hides the text view and clears its text, so a reused row shows nothing
      // stale.
      if (TextUtils.isEmpty(content)) {
        holder.tvContent.setVisibility(View.GONE);
        holder.tvContent.setText(null);
      } else {
        holder.tvContent.setVisibility(View.VISIBLE);
        holder.tvContent.setText(content);
      }

      holder.tvZanCount.setText(zanCount);
      // isZaned picks the pressed or normal like icon shown to the right of the count.
      if (isZaned) {
        holder.tvZanCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, LiveRes.drawable.zb_xq_small_zan_pressed, 0);
      } else {
        holder.tvZanCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, LiveRes.drawable.zb_xq_small_zan, 0);
      }
    }
  }

  /**
   * Looks up every child view once per inflated row. The like count starts hidden, and only the
   * emoji and single-line branches set its visibility again, both to hidden.
   */
  public static class ViewHolder extends RecyclerView.ViewHolder {
    GlideImageView ivAvatar;
    TextView tvName;
    TextView tvZanCount;
    TextView tvContent;
    GlideImageView ivPhoto1;
    GlideImageView ivPhoto2;
    GlideImageView ivPhoto3;
    TextView tvDate;
    TextView tvLocation;
    View senderInfo;
    public ViewHolder(View itemView) {
      super(itemView);
      ivAvatar = (GlideImageView) itemView.findViewById(LiveRes.id.iv_avatar);
      tvName = (TextView) itemView.findViewById(LiveRes.id.tv_name);
      tvZanCount = (TextView) itemView.findViewById(LiveRes.id.tv_zan_count);
      tvContent = (TextView) itemView.findViewById(LiveRes.id.tv_content);
      ivPhoto1 = (GlideImageView) itemView.findViewById(LiveRes.id.iv_photo1);
      ivPhoto2 = (GlideImageView) itemView.findViewById(LiveRes.id.iv_photo2);
      ivPhoto3 = (GlideImageView) itemView.findViewById(LiveRes.id.iv_photo3);
      tvDate = (TextView) itemView.findViewById(LiveRes.id.tv_date);
      tvLocation = (TextView) itemView.findViewById(LiveRes.id.tv_location);

      senderInfo = itemView.findViewById(LiveRes.id.sender_info);
      tvZanCount.setVisibility(View.GONE);
    }
  }
}
