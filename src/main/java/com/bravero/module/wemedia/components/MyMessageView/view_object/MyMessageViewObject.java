/*
 * Shows one user message in a RecyclerView row. Its public fields are filled by
 * MyMessageViewFactory, and onBindViewHolder pushes them into a MyMessageViewVH. The message type
 * picks which parts are visible. Type 1 shows an article block with an optional state label. Type
 * 4 shows accept and refuse buttons, which raise actions carrying the original model. Links in the
 * HTML message text are rewritten so a tap opens them in CommonWebViewActivity instead of the
 * default URL handling.
 */
package com.bravero.module.wemedia.components.MyMessageView.view_object;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.module.wemedia.ResourceIds;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.Transformation;

import common.utils.CommonWebViewActivity;
import common.utils.list_components.ThemedViewObjectBase;
import common.utils.uri_handler.btime.BtimeUriHandler;
import common.utils.widget.GlideControl.GlideImageLoader;
import common.utils.widget.GlideControl.GlideImageView;
import common.utils.widget.image.AvatarTransform;

import com.bravero.router.Router;

import java.util.HashMap;
import java.util.Map;

public class MyMessageViewObject extends ThemedViewObjectBase<MyMessageViewObject.MyMessageViewVH> {

    /**
     * Display fields written by the factory and read on every bind; type selects the layout branch
     * and click behaviour.
     */
    public long id;
    public int type;
    public String user_img;
    public String user_name;
    public String time;
    public String reason;
    public String article_title;
    public String article_img;
    public String article_state;
    public String article_gid;
    public String open_url;

    public MyMessageViewObject(Context context, Object data, ActionListenerProvider actionDelegateFactory) {
        super(context, data, actionDelegateFactory);
    }

    @Override
    public int getLayoutId() {
        return ResourceIds.Layout.layout_mymessage;
    }

    @Override
    public void onBindViewHolder(final MyMessageViewVH viewHolder) {
        super.onBindViewHolder(viewHolder);
        // The avatar goes through a callback so the request can add a cross-fade and an
        // AvatarTransform before loading into the image view.
        viewHolder.user_img.load(user_img, new GlideImageLoader.ImageLoadCallback() {
            @Override
            public void onLoad(DrawableRequestBuilder requestBuilder, ImageView imageView) {
                requestBuilder.
                        crossFade().
                        bitmapTransform(new Transformation[]{new AvatarTransform(viewHolder.user_img.getContext())}).
                        into(imageView);

            }
        });
        viewHolder.user_name.setText(user_name);
        viewHolder.time.setText(time);
        // LinkMovementMethod is what passes taps on the text to its ClickableSpans; without it the
        // links made by getClickableHtml would not respond.
        viewHolder.reason_text.setMovementMethod(LinkMovementMethod.getInstance());
        viewHolder.reason_text.setText(getClickableHtml(reason, viewHolder.reason_text.getContext()));
        if (type == 1){
            viewHolder.article_area.setVisibility(View.VISIBLE);
            // Concatenating with an empty string turns a null title or image URL into the text
            // "null" instead of throwing.
            viewHolder.article_title.setText("" + article_title);
            viewHolder.article_img.loadImage("" + article_img);
            // Only state "12" shows the fixed label. Any other value hides it, so a recycled row
            // does not keep a label from an earlier message.
            if ("12".equals(article_state))
            {
                viewHolder.state.setText("未通过");
                viewHolder.state.setVisibility(View.VISIBLE);
            }else{
                viewHolder.state.setVisibility(View.GONE);
            }
            // Every visibility is set in both branches, because view holders are reused and would
            // otherwise show areas left over from another message type.
            viewHolder.place_holder.setVisibility(View.VISIBLE);
            viewHolder.media_operate_area.setVisibility(View.GONE);
        }else{
            viewHolder.article_area.setVisibility(View.GONE);
            viewHolder.place_holder.setVisibility(View.GONE);
            // The accept and refuse area appears only for type 4. For type 1 and all other types
            // it is hidden.
            if (type == 4){
                viewHolder.media_operate_area.setVisibility(View.VISIBLE);
            }else{
                viewHolder.media_operate_area.setVisibility(View.GONE);
            }
        }
        // Types 0, 2 and 3 open the account management screen through the router. Type 1 opens
        // open_url only when the state is "11" and the URL is non-empty, passing the image and
        // title as pic and title. Any other combination does nothing.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 0 || type == 2 || type == 3) {
                    Router.startActivity(viewHolder.itemView.getContext(), "settings", "accountManagement", null);
                } else if (type == 1 && "11".equals(article_state) && !TextUtils.isEmpty(open_url)) {
                    Map<String, String> parm = new HashMap<>();
                    parm.put("pic", article_img);
                    parm.put("title", article_title);
                    BtimeUriHandler.getInstance().handle(getContext(), open_url, parm);
                }
            }
        });
        // The message text gets the same dispatch as the row, so taps on it act like taps
        // elsewhere in the row.
        viewHolder.reason_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 0 || type == 2 || type == 3) {
                    Router.startActivity(viewHolder.itemView.getContext(), "settings", "accountManagement", null);
                } else if (type == 1 && "11".equals(article_state) && !TextUtils.isEmpty(open_url)) {
                    Map<String, String> parm = new HashMap<>();
                    parm.put("pic", article_img);
                    parm.put("title", article_title);
                    BtimeUriHandler.getInstance().handle(getContext(), open_url, parm);
                }
            }
        });
        // Accept and refuse both raise an action with getData(), which is the UserMessage given to
        // the constructor, so the listener provider can tell which message was answered.
        viewHolder.accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                raiseAction(ResourceIds.Id.accept, getData());
            }
        });
        viewHolder.refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                raiseAction(ResourceIds.Id.refuse, getData());
            }
        });
    }

    /**
     * Replaces the URLSpan with a ClickableSpan over exactly its range and flags. The new span
     * opens the link in CommonWebViewActivity.
     */
    private void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder, final URLSpan urlSpan, final Context context) {
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // urlSpan is still captured after it is removed from the text, so its URL stays
                // available when the link is tapped.
                CommonWebViewActivity.start(context, urlSpan.getURL());
            }
        };
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
        clickableHtmlBuilder.removeSpan(urlSpan);
    }

    /**
     * Parses the HTML, copies it into a mutable builder and swaps every URLSpan for a clickable
     * span. For example, an anchor with the text "see" becomes the plain text "see" with a
     * ClickableSpan over 0 to 3 that opens the anchor's href.
     */
    private CharSequence getClickableHtml(String html, Context context) {
        Spanned spannedHtml = Html.fromHtml(html);
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
        // getSpans returns a separate array, so the loop can remove spans from the builder without
        // changing what it iterates over.
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length(), URLSpan.class);
        for (final URLSpan span : urls) {
            setLinkClickable(clickableHtmlBuilder, span, context);
        }
        return clickableHtmlBuilder;
    }

    /**
     * Caches each child view of the inflated row once, so binding does not repeat the findViewById
     * lookups.
     */
    public static class MyMessageViewVH extends RecyclerView.ViewHolder {
        private GlideImageView user_img;
        private TextView user_name;
        private TextView time;
        private TextView reason_text;
        private TextView article_title;
        private GlideImageView article_img;
        private View article_area;
        private TextView state;
        private TextView place_holder;
        private View media_operate_area;
        private TextView accept;
        private TextView refuse;

        public MyMessageViewVH(View itemView) {
            super(itemView);
            user_img = (GlideImageView) itemView.findViewById(ResourceIds.Id.user_img);
            user_name = (TextView) itemView.findViewById(ResourceIds.Id.user_name);
            time = (TextView) itemView.findViewById(ResourceIds.Id.time);
            reason_text = (TextView) itemView.findViewById(ResourceIds.Id.reason_text);
            article_title = (TextView) itemView.findViewById(ResourceIds.Id.article_title);
            state = (TextView) itemView.findViewById(ResourceIds.Id.state);
            article_img = (GlideImageView) itemView.findViewById(ResourceIds.Id.article_img);
            article_area = itemView.findViewById(ResourceIds.Id.article_area);
            place_holder = (TextView) itemView.findViewById(ResourceIds.Id.place_holder);
            media_operate_area = itemView.findViewById(ResourceIds.Id.media_operate);
            accept = (TextView) itemView.findViewById(ResourceIds.Id.accept);
            refuse = (TextView) itemView.findViewById(ResourceIds.Id.refuse);
        }
    }

}
