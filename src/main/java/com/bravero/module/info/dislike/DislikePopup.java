/*
 * Shows a "not interested" popup for one news item next to the tapped view and sends the chosen
 * reasons to the feedback API. The constructor reads where the anchor sits on screen and decides
 * whether the popup goes above or below it. It then builds a DislikeDialog from one of two
 * layouts, chosen by showMode. Clicks on reason tags toggle entries in tagSelections. The submit
 * click removes the item from the presenter's list, shows a tip, dismisses the dialog and posts
 * the selections. Closing the dialog by any route is reported to StatReporter.
 */
package com.bravero.module.info.dislike;

import common.utils.model.ModelBase;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravero.base_utilities.ScreenUtils;
import com.bravero.base_utilities.ToastUtil;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.info_stream_architecture.InfoStreamContract;
import com.bravero.info_stream_architecture.InfoStreamPresenterImpl;
import com.bravero.module.info.ModuleResources;
import com.bravero.module.info.api.NewsApi;
import com.qihoo.sdk.report.QHStatAgent;

import common.utils.model.RefactorNewsItemModel;
import common.utils.model.news.DislikeInfo;
import common.utils.net.ApiClientFactory;
import common.utils.utils.JsonUtils;
import common.utils.utils.stat.StatReporter;
import common.utils.utils.statusbar.StatusBarUtil;

import rx.Subscriber;

import java.util.HashMap;

public class DislikePopup implements View.OnClickListener {

    private Context context;
    private View anchorView;
    private RefactorNewsItemModel newsItem;
    private InfoStreamPresenterImpl presenter;
    private InfoStreamContract.InfoStreamView container;


    /**
     * 0 selects the full-width layout with reason tags and the scale animation; any other value
     * selects the small layout placed left of the anchor.
     */
    private int showMode;
    private Dialog dialog;
    /**
     * Either "top" or "bottom", set once in the constructor before the dialog is built.
     */
    private String position; // top 标志悬窗位置在上方
    /**
     * The anchor's screen x and y, filled by getLocationOnScreen in the constructor and read by
     * the layout, the arrow margin and the animation pivots.
     */
    int[] anchorLocation = new int[2];

    /**
     * Maps each selected reason key to its tag text; serialised to JSON on submit and cleared only
     * when the request completes.
     */
    HashMap<String, String> tagSelections = new HashMap<String, String>();

    public DislikePopup(Context activity, int showMode, Object item, View anchorView,  InfoStreamPresenterImpl presenter, final InfoStreamContract.InfoStreamView container) {
        this.context = activity;
        this.showMode = showMode;
        this.anchorView = anchorView;

        // An item of any other type leaves the popup without a dialog, news item, presenter or
        // container.
        if (item == null || !RefactorNewsItemModel.class.isInstance(item)) {
            return;
        }
        this.newsItem = (RefactorNewsItemModel) item;

        this.presenter = presenter;
        this.container = container;

        this.anchorView.getLocationOnScreen(anchorLocation);

        // Threshold below which there is no room for the popup. On a 1920-pixel screen, if 250 dp
        // converts to 750 px and the status bar is 72 px, it is 1098, so an anchor at y 1200 puts
        // the popup on top.
        float height = ScreenUtils.getScreenHeight() - ScreenUtils.dpToPx(250) - StatusBarUtil.getStatusBarHeight(context);

        if (anchorLocation[1] > height) {
            position = "top";
        } else {
            position = "bottom";
        }

        if (showMode == 0) {
            showDialog(ModuleResources.layout.layout_dislike);
        } else {
            showDialog(ModuleResources.layout.layout_dislike_small);
        }
    }


    private void showDialog(int layout_dislike) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Views are bound before the dialog exists because bindViews needs position and
        // anchorLocation, which the constructor has already set.
        View view = inflater.inflate(layout_dislike, null);
        bindViews(view);
        dialog = new DislikeDialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // Fires whenever the dialog closes, which includes after DislikeDialog's exit animation,
        // on outside touches and on back.
        dialog.setOnDismissListener(this::reportDismiss);

        if (showMode == 0) {
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setBackgroundDrawableResource(ModuleResources.color.transparent);
            dialogWindow.setGravity(Gravity.TOP);
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            // Measured with unspecified specs to get the layout's natural height before it is
            // attached.
            view.measure(w, h);
            int height = view.getMeasuredHeight();
            // Above the anchor, the window's top sits one popup height higher so its bottom meets
            // the anchor: anchor y 1200 and height 400 give y 800. Below, the top starts at the
            // anchor's y.
            if (position.equals("top")) {
                lp.y = anchorLocation[1] - height;
            } else {
                lp.y = anchorLocation[1];
            }

            WindowManager windowManager = dialogWindow.getWindowManager();
            Display display = windowManager.getDefaultDisplay();

            // The full layout spans the display width, with height fixed to the measured value.
            lp.width = display.getWidth();
            lp.height = height;
            dialogWindow.setAttributes(lp);
            dialog.getWindow().setContentView(view);
            playShowAnimation(view);

            ((DislikeDialog) dialog).setAnchorInfo(view, anchorLocation, position, showMode);
        } else {

            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setBackgroundDrawableResource(ModuleResources.color.transparent);
            dialogWindow.setGravity(Gravity.TOP | Gravity.LEFT);

            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            view.measure(w, h);
            int height = view.getMeasuredHeight();
            int width = view.getMeasuredWidth();

            int deletHeight = anchorView.getHeight();

            // Centres the popup vertically on the anchor: anchor y 1000, anchor height 60 and
            // popup height 200 give 1000 - 100 + 30 = 930.
            lp.y = anchorLocation[1] - height / 2 + deletHeight / 2;

            // Places the popup's right edge at the anchor's left edge.
            lp.x = anchorLocation[0] - width;

            lp.width = width;
            lp.height = height;

            dialogWindow.setAttributes(lp);

            // The small layout uses a resource entry animation, and DislikeDialog uses the
            // matching exit resource for this mode.
            Animation animation = AnimationUtils.loadAnimation(context, ModuleResources.anim.popshow_anim);
            view.startAnimation(animation);

            dialog.getWindow().setContentView(view);
            ((DislikeDialog) dialog).setAnchorInfo(view, anchorLocation, position, showMode);
        }
    }

    /**
     * Reports the gid and channel each time the dialog closes, whether or not feedback was
     * submitted.
     */
    private void reportDismiss(DialogInterface dialog) {
        if (newsItem != null) {
            StatReporter.reportDislikeBack(newsItem.getGid(), newsItem.getChannel());
        }
    }

    private void bindViews(View view) {


        // The full layout has six reason tags plus the submit button; the small layout has only
        // the submit button.
        if (showMode == 0) {
            TextView dislike_submit = (TextView) view.findViewById(ModuleResources.id.dislike_submit);
            TextView news_dislike_tag_two = (TextView) view.findViewById(ModuleResources.id.news_dislike_tag_two);
            TextView news_dislike_tag_one = (TextView) view.findViewById(ModuleResources.id.news_dislike_tag_one);
            TextView news_dislike_quilty = (TextView) view.findViewById(ModuleResources.id.news_dislike_quilty);
            TextView news_dislike_repeat = (TextView) view.findViewById(ModuleResources.id.news_dislike_repeat);
            TextView news_dislike_source = (TextView) view.findViewById(ModuleResources.id.news_dislike_source);
            TextView news_dislike_channel = (TextView) view.findViewById(ModuleResources.id.news_dislike_channel);

            TextView tv_share = (TextView) view.findViewById(ModuleResources.id.tv_share);

            dislike_submit.setOnClickListener(this);
            news_dislike_tag_two.setOnClickListener(this);
            news_dislike_tag_one.setOnClickListener(this);
            news_dislike_quilty.setOnClickListener(this);
            news_dislike_repeat.setOnClickListener(this);
            news_dislike_source.setOnClickListener(this);
            news_dislike_channel.setOnClickListener(this);

            tv_share.setText("告诉我你为什么不喜欢嘛....>o<....");

            // Each reason tag is hidden when the server gave no text for it, so only offered
            // reasons can be chosen.
            DislikeInfo dislikeInfo = newsItem.getData().getDislike_info();
            if (dislikeInfo.getChannel() == null || TextUtils.isEmpty(dislikeInfo.getChannel())) {
                news_dislike_channel.setVisibility(View.GONE);
            } else {
                news_dislike_channel.setText(dislikeInfo.getChannel());
            }

            if (dislikeInfo.getSource() == null || TextUtils.isEmpty(dislikeInfo.getSource())) {
                news_dislike_source.setVisibility(View.GONE);
            } else {
                news_dislike_source.setText(dislikeInfo.getSource());
            }


            if (dislikeInfo.getRepeat() == null || TextUtils.isEmpty(dislikeInfo.getRepeat())) {
                news_dislike_repeat.setVisibility(View.GONE);
            } else {
                news_dislike_repeat.setText(dislikeInfo.getRepeat());
            }

            if (dislikeInfo.getLow_quality() == null || TextUtils.isEmpty(dislikeInfo.getLow_quality())) {
                news_dislike_quilty.setVisibility(View.GONE);
            } else {
                news_dislike_quilty.setText(dislikeInfo.getLow_quality());
            }


            if (dislikeInfo.getTag1() == null || TextUtils.isEmpty(dislikeInfo.getTag1())) {
                news_dislike_tag_one.setVisibility(View.GONE);
            } else {
                news_dislike_tag_one.setText(dislikeInfo.getTag1());
            }

            if (dislikeInfo.getTag2() == null || TextUtils.isEmpty(dislikeInfo.getTag2())) {
                news_dislike_tag_two.setVisibility(View.GONE);
            } else {
                news_dislike_tag_two.setText(dislikeInfo.getTag2());
            }


            ImageView dislike_top = (ImageView) view.findViewById(ModuleResources.id.dislike_top);
            ImageView dislike_buttom = (ImageView) view.findViewById(ModuleResources.id.dislike_buttom);

            // Only one arrow is kept. A popup above the anchor shows the bottom arrow and one
            // below shows the top arrow, each indented by the anchor's x so it points at the
            // anchor.
            if (position.equals("top")) {
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(dislike_buttom.getLayoutParams());
                lp1.setMargins(anchorLocation[0], 0, 0, 0);
                dislike_buttom.setLayoutParams(lp1);
                dislike_top.setVisibility(View.GONE);
            } else {
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(dislike_top.getLayoutParams());
                lp1.setMargins(anchorLocation[0], 0, 0, 0);
                dislike_top.setLayoutParams(lp1);
                dislike_buttom.setVisibility(View.GONE);

            }
        } else {
            TextView dislike_submit = (TextView) view.findViewById(ModuleResources.id.dislike_submit);
            dislike_submit.setOnClickListener(this);
        }

    }

    /**
     * Grows the view from a point and fades it in over 300 ms on the overshoot curve. The pivot is
     * computed as in DislikeDialog's exit animation, so showing and hiding meet at the same point.
     */
    public void playShowAnimation(View view) {
        float pioX = (anchorLocation[0] * 1.0f + 26) / ScreenUtils.getScreenWidth();

        float pioY;
        // Pivot y 1 grows the popup upward from its bottom edge when it sits above the anchor; 0
        // grows it down from its top edge.
        if (position != null && "top".equals(position)) {
            pioY = 1.0f;
        } else {
            pioY = 0.0f;
        }

        AnimationSet animset = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1.0f, 0, 1.0f, Animation.RELATIVE_TO_SELF, pioX, Animation.RELATIVE_TO_SELF, pioY);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1.0f);

        animset.addAnimation(scaleAnimation);
        animset.addAnimation(alphaAnimation);
        animset.setDuration(300);
        animset.setFillAfter(true);
        // 设置动画样式

        animset.setInterpolator(new OvershootInterpolator2());
        view.startAnimation(animset);
    }

    /**
     * 过冲动画.
     */
    public class OvershootInterpolator2 implements Interpolator {

        @Override
        public float getInterpolation(float i) {
            // Linear up to 1.05 at i = 0.9, then back down to 1.0 at i = 1, so the popup briefly
            // overshoots full size.
            if (i < 0.9) {
                return 7 / 6f * i;
            } else {
                return -1 / 2f * i + 3 / 2f;
            }
        }

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Submit reports the event, drops the item from the feed, confirms with a tip, closes the
        // popup and posts the selected reasons.
        if (i == ModuleResources.id.dislike_submit) {
            QHStatAgent.onEvent(context, "news_dislike");

            if (presenter != null) {
                // Removal is posted to the view's message queue so it runs after this click has
                // been handled.
                v.post(this::applyDislikeFilter);
            }
            container.showTips("将减少相关内容推荐");
            if (dialog != null) {
                dialog.dismiss();
            }

            // Serialised now, while the map still holds every selected reason.
            String jsonobj = JsonUtils.toJson(tagSelections);

            // The url and rec info default to empty strings when missing.
            String uri = "";
            if (newsItem.getData() != null && newsItem.getData().getUrl() != null && !TextUtils.isEmpty(newsItem.getData().getUrl())) {
                uri = newsItem.getData().getUrl();
            }
            String recInfo = "";
            if (newsItem.getClick_info() != null && newsItem.getClick_info().getRec_info() != null && !TextUtils.isEmpty(newsItem.getClick_info().getRec_info())) {
                recInfo = newsItem.getClick_info().getRec_info();
            }

            // The request runs on the IO scheduler and its callbacks on the main thread, so the
            // toast and the map change happen on the UI thread.
            ApiClientFactory.getApi(NewsApi.class)
                    .submitNewsFeedback("notlike", uri, newsItem.getGid(), jsonobj, recInfo)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ModelBase>() {
                        @Override
                        public void onCompleted() {
                            // Cleared only on success; after an error the selections stay.
                            tagSelections.clear();
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            ToastUtil.show(ModuleResources.string.feedback_neterror);
                        }

                        @Override
                        public void onNext(ModelBase result) {

                        }
                    });


        } else if (i == ModuleResources.id.news_dislike_tag_two) { // tag2
            // Each tag toggles. A stored non-empty value means the tag was selected, so it returns
            // to the normal look and its key is removed. Otherwise it takes the pressed look and
            // its text is stored under its key.
            if (tagSelections.get("tag2") != null && !TextUtils.isEmpty(tagSelections.get("tag2"))) {
                setTagState((TextView) v, true);
                tagSelections.remove("tag2");
            } else {
                setTagState((TextView) v, false);
                tagSelections.put("tag2", ((TextView) v).getText().toString());
            }

        } else if (i == ModuleResources.id.news_dislike_tag_one) { // tag1
            if (tagSelections.get("tag1") != null && !TextUtils.isEmpty(tagSelections.get("tag1"))) {
                setTagState((TextView) v, true);
                tagSelections.remove("tag1");
            } else {
                setTagState((TextView) v, false);
                tagSelections.put("tag1", ((TextView) v).getText().toString());
            }


        } else if (i == ModuleResources.id.news_dislike_quilty) { // 低质
            if (tagSelections.get("low_quilty") != null && !TextUtils.isEmpty(tagSelections.get("low_quilty"))) {
                setTagState((TextView) v, true);
                tagSelections.remove("low_quilty");
            } else {
                setTagState((TextView) v, false);
                tagSelections.put("low_quilty", ((TextView) v).getText().toString());
            }
        } else if (i == ModuleResources.id.news_dislike_repeat) { // 重复
            if (tagSelections.get("repeat") != null && !TextUtils.isEmpty(tagSelections.get("repeat"))) {
                setTagState((TextView) v, true);
                tagSelections.remove("repeat");
            } else {
                setTagState((TextView) v, false);
                tagSelections.put("repeat", ((TextView) v).getText().toString());
            }

        } else if (i == ModuleResources.id.news_dislike_source) { // 来源
            if (tagSelections.get("source") != null && !TextUtils.isEmpty(tagSelections.get("source"))) {
                setTagState((TextView) v, true);
                tagSelections.remove("source");
            } else {
                setTagState((TextView) v, false);
                tagSelections.put("source", ((TextView) v).getText().toString());
            }
        } else if (i == ModuleResources.id.news_dislike_channel) { // 栏目
            if (tagSelections.get("channel") != null && !TextUtils.isEmpty(tagSelections.get("channel"))) {
                setTagState((TextView) v, true);
                tagSelections.remove("channel");
            } else {
                setTagState((TextView) v, false);
                tagSelections.put("channel", ((TextView) v).getText().toString());
            }
        }
    }

    /**
     * Removes from the presenter's list every view object whose data equals this popup's news
     * item.
     */
    final void applyDislikeFilter() {
        presenter.removeViewObject(this::isSameItem);
    }

    private boolean isSameItem(final ViewObject viewObject) {
        // Matching relies on the model's equals, so a separate copy of the item counts as the same
        // only if equals says so.
        return viewObject.getData() != null && viewObject.getData().equals(newsItem);
    }

    private void setTagState(TextView v, boolean isNormal) {
        // True restores the normal background with color2 text; false shows the pressed background
        // with color1 text, marking the tag as selected.
        if (isNormal) {
            v.setBackgroundResource(ModuleResources.drawable.news_dislike_item); // 正常情况背景
            v.setTextColor(context.getResources().getColor(ModuleResources.color.color2));
        } else {
            v.setBackgroundResource(ModuleResources.drawable.news_dislike_item_press); // press 情况背景
            v.setTextColor(context.getResources().getColor(ModuleResources.color.color1));

        }

    }

}
