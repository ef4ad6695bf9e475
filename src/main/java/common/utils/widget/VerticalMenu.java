/*
 * A floating menu built as a ViewGroup whose last child is a toggle button pinned to the
 * bottom-right and whose other children are items stacked in a column above it. Opening and
 * closing run animateItems, which slides each item between the button and its slot and flips the
 * shared state field. Tapping an item plays a select animation and then calls handleItemClick with
 * the item's index. The button and the live item both go through a login check, a channel lookup,
 * an optional verification dialog and a mobile-data confirmation before recording starts.
 */
package common.utils.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

import com.bravero.account.user.UserSession;
import com.bravero.base_utilities.NetworkState;
import com.bravero.base_utilities.ScreenUtils;
import com.bravero.base_utilities.ToastUtil;
import com.bravero.resources.AppResources;
import com.bravero.router.Router;
import com.bravero.service_interface.IWemediaChannelService;
import com.qihoo.sdk.report.QHStatAgent;
import common.utils.model.user.WeMediaChannel;
import common.utils.prefs.AppSettings;
import common.utils.utils.CommonUtils;
import common.utils.utils.dialog.DialogUtils;

public class VerticalMenu extends ViewGroup implements View.OnClickListener {

    /**
     * Gaps in pixels to the bottom and right edges; they are set only in the two-argument
     * constructor, which the one-argument constructor also passes through.
     */
    private float bottomMargin;
    private float rightMargin;
    /**
     * Starts closed; only toggleState changes it, and the item animation listeners read it when
     * each animation ends.
     */
    private MenuState state = MenuState.CLOSE;

    /**
     * Called when the chosen item's select animation ends; the constructor sets it to
     * handleItemClick.
     */
    private OnMenuItemClickListener menuItemClickListener;

    /**
     * The last child, captured on each changed layout; close, animateItems and collapseToItem use
     * it, so a layout must have happened first.
     */
    private View centerButton;
    private Context context;

    public VerticalMenu(Context context) {
        this(context, null);
    }

    public VerticalMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

        bottomMargin = ScreenUtils.dpToPx(10);
        rightMargin = ScreenUtils.dpToPx(10);
    }

    public VerticalMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initClickListener();
    }

    private void initClickListener() {
        setOnMenuItemClickListener(this::handleItemClick);
    }

    /**
     * Dispatches on the item's tag, so every item needs a non-null tag; live, video and cloud_disk
     * pick the action, and any other tag does nothing for a logged-in user. A logged-out user gets
     * an analytics event for live or video and is sent to the login screen instead.
     */
    private void handleItemClick(View view, int position) {

        if (UserSession.isLoggedOut()) {
            if (view.getTag().equals("live")) {
                QHStatAgent.onEvent(context,"zb_live_recorder");
            } else if (view.getTag().equals("video")) {
                QHStatAgent.onEvent(context,"zb_live_short");
            }
            Router.startActivity(getContext(), "settings", "login", null);
            return;
        }
        if (view.getTag().equals("live")) {
            IWemediaChannelService iWemediaChannelService = Router.getService("wemedia", "channel", IWemediaChannelService.class);
            if (iWemediaChannelService != null) {
                // The result is delivered on the Android main thread because the handlers show
                // toasts and dialogs; an error prints its stack trace and shows the network-error
                // toast.
                iWemediaChannelService.setSubscribed(UserSession.getCurrentUser().getReal_uid(), false)
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(this::onWeMediaChannelLoaded, VerticalMenu::showNetError);
            }
        } else if (view.getTag().equals("video")) {

            // Short video skips the channel lookup and verification and goes straight to the
            // mobile-data check.
            checkMobileNetThenRun(getContext(), this::onShortVideoClicked);
        } else if (view.getTag().equals("cloud_disk")) {
            CommonUtils.openUrlWithToken(context,"https://cms.portal.example/?ro=source&ra=lists&uid=%s&token=%s");
        }
    }

    /**
     * A null result is treated as a network failure; any other result must be a WeMediaChannel, or
     * the cast throws.
     */
    private void onWeMediaChannelLoaded(Object it) {
        if (it == null) {
            ToastUtil.show(AppResources.Strings.net_error);
        } else {
            WeMediaChannel weMediaChannel = (WeMediaChannel) it;
            int identityStatus = 0;
            try {
                // A status that is null or not a number leaves identityStatus at 0, which counts
                // as unverified.
                identityStatus = Integer.valueOf(weMediaChannel.getIdentify_status());
            } catch (Exception e) {
                e.printStackTrace();
            }
            //=1时为必须实名认证
            if ("1".equals(AppSettings.getNeedAuthenticate()) && 1 != identityStatus) {
                // Example: with the setting "1" and status 2, this dialog is shown and recording
                // does not start; with any other setting, or with status 1, recording goes ahead.
                DialogUtils.showConfirmDialog(context, getResources().getString(AppResources.Strings.need_authenticate),
                        getResources().getString(AppResources.Strings.go_to_authenticate), dialog -> onAuthDialogAccepted(dialog),
                        getResources().getString(AppResources.Strings.dialog_button_cancel), dialog -> dialog.dismiss());
            } else {
                checkMobileNetThenRun(getContext(),
                        this::onRecordLiveClicked);
            }
        }
    }

    private void onAuthDialogAccepted(DialogInterface dialog) {
        dialog.dismiss();
        CommonUtils.openUrlWithToken(context, "https://user.account.example/auth?&uid=%s&token=%s");
    }

    final void onRecordLiveClicked() {
        QHStatAgent.onEvent(context,"zb_live_recorder");
        Router.startActivity(context, "live", "live_record", null);
    }

    private static void showNetError(Throwable throwable) {
        throwable.printStackTrace();
        ToastUtil.show(AppResources.Strings.net_error);
    }

    final void onShortVideoClicked() {
        QHStatAgent.onEvent(context,"zb_live_short");
        Router.startActivity(context, "live", "short_video_recording", null);
    }

    /**
     * On a mobile network this asks for confirmation first: confirm runs the callback and then
     * dismisses, and cancel only dismisses. On any other network the callback runs at once.
     */
    private static void checkMobileNetThenRun(Context mContext, rx.functions.Action0 cb) {
        if (NetworkState.isMobileNetwork()) {
            DialogUtils.showConfirmDialog(mContext, mContext.getString(AppResources.Strings.dialog_use_mobile_net_record),
                    mContext.getString(AppResources.Strings.dialog_button_confirm),
                    dialog -> runAndDismiss(cb, dialog),
                    mContext.getString(AppResources.Strings.dialog_button_cancel),
                    dialog -> dialog.dismiss());
        } else {
            cb.call();
        }
    }

    private static void runAndDismiss(rx.functions.Action0 cb, DialogInterface dialog) {
        cb.call();
        dialog.dismiss();
    }


    /**
     * 警告：只能有两种类型的Item，一种是按钮，一种是被折叠起来的菜单项。
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each child is measured against the parent's specs before super.onMeasure sets this
        // view's own size, so onLayout can read measured sizes.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Stacks items upward: each slot is the child height plus 9dp, index 0 sits two slots above
     * the bottom, and a further 16dp is taken off. At one pixel per dp, a height of 1000 and a
     * 100-pixel child, index 0 gets top 766 and index 1 gets 657.
     */
    private int computeChildTop(View child, int index) {
        int childHeight = child.getMeasuredHeight();
        return getMeasuredHeight() +
                -(childHeight + ScreenUtils.dpToPx(9)) * (index + 2) +
                -ScreenUtils.dpToPx(16);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (changed) {
            layoutCenterButton();
            int childCount = getChildCount();
            // The last child is always treated as the toggle button; every earlier child is a menu
            // item.
            View center = getChildAt(childCount - 1);//菜单按钮
            for (int i = 0; i < childCount - 1; i++) {
                View child = getChildAt(i);
                if (!isInEditMode()) {
                    // Items start hidden after layout, except in the layout editor, so they appear
                    // only through animateItems.
                    child.setVisibility(GONE);
                }
                int width = child.getMeasuredWidth();
                int height = child.getMeasuredHeight();
                int deltaX = 0;
                // For a ViewGroup item, the width difference between the toggle button and the
                // item's second child is halved and shifted left. Example: a button 120 wide and a
                // second child 80 wide give deltaX 20. Such an item must have at least two
                // children.
                if (child instanceof ViewGroup) {
                    int left = center.getMeasuredWidth();
                    int right = ((ViewGroup) child).getChildAt(1).getMeasuredWidth();
                    deltaX = Math.abs(left - right) / 2;
                }//处理button边上的文字mge问题，使它划与不划，右边距一样
                int left = (int) (getMeasuredWidth() - width - rightMargin - deltaX);

                int top = computeChildTop(child, i);
                int right = left + width;
                int bottom = top + height;
                child.layout(left, top, right, bottom);
            }
        }
    }

    /**
     * 计算中间正方形按钮布局位置
     */
    private void layoutCenterButton() {
        // Attaches this view as the button's click listener on each changed layout, so onClick
        // fires for the button only after the first such layout.
        centerButton = getChildAt(getChildCount() - 1);
        centerButton.setOnClickListener(this);
        int width = centerButton.getMeasuredWidth();
        int height = centerButton.getMeasuredHeight();
        int left = (int) (getMeasuredWidth() - width - rightMargin);
        int top = (int) (getMeasuredHeight() - height - bottomMargin);
        centerButton.layout(left, top, left + width, top + height);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only a view with id id_button is acted on. The flow matches the live item in
        // handleItemClick, without the logged-out analytics events, and ends in
        // onRecordLiveSelected.
        if (AppResources.Id.id_button == id) {
            if (UserSession.isLoggedOut()) {
                Router.startActivity(getContext(), "settings", "login", null);
            } else {
                IWemediaChannelService iWemediaChannelService =
                        Router.getService(
                                "wemedia",
                                "channel",
                                IWemediaChannelService.class
                        );

                if (iWemediaChannelService != null) {
                    iWemediaChannelService.setSubscribed(UserSession.getCurrentUser().getReal_uid(), false)
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(this::onWeMediaChannelReceived, VerticalMenu::reportNetError);
                }
            }
        }
    }

    /**
     * Same handling as onWeMediaChannelLoaded: null means a network error, an unparsable status
     * counts as 0, and verification is asked for only when the setting is "1" and the status is
     * not 1.
     */
    private void onWeMediaChannelReceived(Object it) {
        if (it == null) {
            ToastUtil.show(AppResources.Strings.net_error);
        } else {
            WeMediaChannel weMediaChannel = (WeMediaChannel) it;
            int identityStatus = 0;
            try {
                identityStatus = Integer.valueOf(weMediaChannel.getIdentify_status());
            } catch (Exception e) {
                e.printStackTrace();
            }

            //=1时为必须实名认证
            if ("1".equals(AppSettings.getNeedAuthenticate()) && 1 != identityStatus) {
                DialogUtils.showConfirmDialog(context, getResources().getString(AppResources.Strings.need_authenticate),
                        getResources().getString(AppResources.Strings.go_to_authenticate),
                        dialog -> onAuthDialogConfirmed(dialog),
                        getResources().getString(AppResources.Strings.dialog_button_cancel),
                        dialog -> dialog.dismiss());
            } else {
                checkMobileNetThenRun(getContext(),
                        this::onRecordLiveSelected);
            }

        }
    }

    private void onAuthDialogConfirmed(DialogInterface dialog) {
        dialog.dismiss();
        CommonUtils.openUrlWithToken(context, "https://user.account.example/auth?&uid=%s&token=%s");
    }

    final void onRecordLiveSelected() {
        QHStatAgent.onEvent(context,"zb_live_recorder");

        Router.startActivity(context, "live", "live_record", null);
    }

    private static void reportNetError(Throwable throwable) {
        throwable.printStackTrace();
        ToastUtil.show(AppResources.Strings.net_error);
    }
    public void close() {
        // While open, this slides every item back onto the button over 250ms and flips the state
        // to closed; the background fade and the plus icon reversal run alongside.
        animateItems(250);
        animateBackground();
        View iv_plus = centerButton.findViewById(AppResources.Id.center_menu_plus);
        Animation animation = iv_plus.getAnimation();
        if (animation != null) {
            // The plus icon's last animation is replayed with its interpolator reversed, so its
            // motion runs the other way.
            animation.setInterpolator(new InterpolatorWrapper(animation.getInterpolator()));
            iv_plus.clearAnimation();
            iv_plus.startAnimation(animation);
        }
    }

    /**
     * Opens when closed and closes when open. Each item's offset is the vertical screen distance
     * from the item to the toggle button: opening slides items from the button to their slots with
     * an overshoot, and closing slides them back with an anticipation.
     */
    public void animateItems(int duration) {

        QHStatAgent.onEvent(context,"zb_live_btn");
        int childCount = getChildCount();
        //从上到下挨个动画
        for (int i = 0; i < childCount - 1; i++) {
            final View childView = getChildAt(i);
            // The create_article and cloud_disk items are always hidden here and left out of the
            // animation.
            if (childView.equals(findViewById(AppResources.Id.create_article)) || childView.equals(findViewById(AppResources.Id.cloud_disk))) {
                childView.setVisibility(GONE);
                continue;
            }
            childView.setVisibility(VISIBLE);
            AnimationSet animset = new AnimationSet(true);
            Animation an;
            int[] location = new int[2];
            childView.getLocationOnScreen(location);
            int[] menuloc = new int[2];
            centerButton.getLocationOnScreen(menuloc);
            int dis = menuloc[1] - location[1];
            if (state == MenuState.CLOSE) {
                an = new TranslateAnimation(0, 0, dis, 0);
                animset.setInterpolator(new OvershootInterpolator(1f));
                childView.setClickable(true);
                childView.setFocusable(true);
            } else {
                an = new TranslateAnimation(0, 0, 0, dis);
                animset.setInterpolator(new AnticipateInterpolator(1f));
                childView.setClickable(false);
                childView.setFocusable(false);
            }
            an.setFillAfter(true);
            // Later items run a little longer and start a little later. Example with duration 250
            // and four children: item 0 runs 250ms from 0ms, item 1 runs 270ms from 25ms, and item
            // 2 runs 290ms from 50ms.
            an.setDuration(duration + i * 20);
            an.setStartOffset((i * 100) / childCount);

            an.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Taps on the toggle button are ignored while an item animation is running.
                    centerButton.setClickable(false);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    centerButton.setClickable(true);
                    // This reads state after the toggleState call at the end of animateItems, so
                    // items are hidden only when the run that just ended was a close.
                    if (state == MenuState.CLOSE) {
                        childView.setVisibility(GONE);
                    }
                }
            });

            animset.addAnimation(an);

            childView.startAnimation(animset);
            // pos - 1 equals i, so the click listener passes the item's own index.
            final int pos = i + 1;
            childView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    collapseToItem(pos - 1);
                    // Items are clickable only while open, so this flips the state back to closed
                    // without running animateItems.
                    toggleState();
                }
            });
        }
        // Flipped once per call, after all animations are started but before any of them ends.
        toggleState();
    }

    /**
     * Plays a grow-and-fade on the chosen visible item and a shrink-and-fade on the other visible
     * ones, then fades the background and reverses the plus icon. The menu listener is called only
     * when the chosen item's 100ms animation ends, with that item and its index.
     */
    private void collapseToItem(int pos) {
        for (int i = 0; i < getChildCount() - 1; i++) {//skip the last item(the menu button)
            final View childView = getChildAt(i);
            if (childView.getVisibility() != VISIBLE) {
                continue;
            }

            final Animation anim;
            if (i == pos) {
                anim = createSelectAnimation(100);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (menuItemClickListener != null) {
                            menuItemClickListener.onMenuItemClick(childView, pos);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            } else {
                anim = createHideAnimation(100);
            }

            childView.startAnimation(anim);
            // Every visible item stops taking clicks at once, so a second item cannot be picked
            // while the animation runs.
            childView.setClickable(false);
            childView.setFocusable(false);
        }
        animateBackground();

        View iv_plus = centerButton.findViewById(AppResources.Id.center_menu_plus);
        Animation animation = iv_plus.getAnimation();
        if (animation != null) {
            animation.setInterpolator(new InterpolatorWrapper(animation.getInterpolator()));
            iv_plus.clearAnimation();
            iv_plus.startAnimation(animation);
        }
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(View view, int position);
    }

    /**
     * Shrinks to nothing around the view's center while fading out; fillAfter keeps the view
     * invisible once the animation finishes.
     */
    private Animation createHideAnimation(int duration) {
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(duration);
        animationSet.setFillAfter(true);
        return animationSet;
    }

    /**
     * Doubles in size around the center while fading out, marking the chosen item.
     */
    private Animation createSelectAnimation(int duration) {
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 2.0f, 1.0f, 2.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(duration);
        animationSet.setFillAfter(true);
        return animationSet;
    }

    private void setOnMenuItemClickListener(
            OnMenuItemClickListener menuItemClickListener) {
        this.menuItemClickListener = menuItemClickListener;
    }

    public enum MenuState {
        OPEN, CLOSE
    }

    private void toggleState() {
        state = (state == MenuState.CLOSE) ? MenuState.OPEN : MenuState.CLOSE;
    }

    public boolean isOpen() {
        return state == MenuState.OPEN;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * A touch that reaches this view while open closes the menu and is consumed; while closed it
     * returns false, so the touch goes to the views behind.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isOpen()) {
            close();
            return true;
        }
        return false;

    }


    /**
     * 窗口被遮罩时淡出半透明效果
     */
    private void animateBackground() {
        // Each frame passes the translucent white color and the interpolated time to
        // CommonUtils.blendAlpha and sets the result as the background. The reversed linear
        // interpolator makes that time run from 1 down to 0 over 250ms.
        Animation anim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                super.applyTransformation(interpolatedTime, t);
                int colorFrom = VerticalMenu.this.getResources().getColor(AppResources.Color.translucent_white);
                int colorResult = CommonUtils.blendAlpha(colorFrom, interpolatedTime);
                VerticalMenu.this.setBackgroundColor(colorResult);
            }
        };
        anim.setInterpolator(new InterpolatorWrapper(new LinearInterpolator()));
        anim.setFillAfter(true);
        anim.setDuration(250);
        clearAnimation();
        startAnimation(anim);
    }

    /**
     * Counts the view as shown whenever its own visibility is not GONE, regardless of INVISIBLE or
     * of hidden parents.
     */
    @Override
    public boolean isShown() {
        return getVisibility() != GONE;
    }

    public void hideButton() {
        findViewById(AppResources.Id.id_button).setVisibility(View.GONE);
    }

    public void showButton() {
        findViewById(AppResources.Id.id_button).setVisibility(View.VISIBLE);
    }

}
