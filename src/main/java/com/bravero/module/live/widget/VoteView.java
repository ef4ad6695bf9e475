/*
 * Shows a live-room vote panel as one of three interchangeable children: a collapsed entry bar, an
 * expanded ballot, and a results list. The caller supplies questions with setData and may set
 * listeners for submit, for showing the list, and for showing results. Panels switch through
 * switchToView, which fades out the current first child, removes it, then fades in and adds the
 * next one. Clicks on checkbox, radio and thumb options write `selected` flags back into the
 * shared VoteOption objects. getSubmitResult later reads those flags as per-question index lists.
 */
package com.bravero.module.live.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import common.utils.widget.GlideControl.GlideImageView;

import com.bravero.base_utilities.ScreenUtils;
import com.bravero.module.live.LiveRes;
import com.bravero.router.Router;

import rx.functions.Action0;

import java.util.ArrayList;
import java.util.List;

public class VoteView extends FrameLayout {
    /**
     * Placeholder shown in the vote_cnt label when setVoterCount has not been called before the
     * expanded or result view is first inflated.
     */
    private String voterCountText = "一大群";
    private List<VoteQuestion> questions;
    private View collapsedView;
    private View expandedView;
    private View resultView;

    /**
     * Set to true by showResult once there is at least one question; nothing in this class sets it
     * back to false.
     */
    private boolean resultShown = false;

    private View.OnClickListener showResultListener;
    private View.OnClickListener showVoteListListener;
    private View.OnClickListener submitListener;

    /**
     * 投票列表构造方法
     * 
     * @param context
     */
    public VoteView(Context context) {
        super(context);
        // Adds the collapsed bar as the first child at construction, which gives switchToView a
        // current child to fade out on the first switch.
        initCollapsedView();
    }

    /**
     * 初始化投票列表的收缩页面
     */
    private void initCollapsedView() {
        if (collapsedView == null) {
            collapsedView = inflate(getContext(), LiveRes.layout.vote_list_collapsed_layout, null);
            View joinVote = collapsedView.findViewById(LiveRes.id.join_vote);
            joinVote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onJoinVoteClick(v);
                }
            });
        }
        addView(collapsedView);
    }

    /**
     * A listener set through setOnClickShowVoteListListener replaces the default behaviour, so the
     * view expands itself only when no such listener exists.
     */
    final void onJoinVoteClick(View view) {
        if (showVoteListListener != null) {
            showVoteListListener.onClick(view);
        }
        else {
            showExpandedView();
        }
    }

    /**
     * 设置投票数据
     * 
     * @param data 投票数据
     */
    public void setData(List<VoteQuestion> data) {
        this.questions = data;
    }

    /**
     * 设置所有投票数量
     * 
     * @param count 投票数量
     */
    public void setVoterCount(String count) {
        // Read only when the expanded or result view is first inflated; later changes are not shown.
        this.voterCountText = count;
    }

    /**
     * 获取投票对象
     * 
     * @return
     */
    public List<VoteQuestion> getData() {
        return this.questions;
    }

    /**
     * 设置选项列表的标题条显示
     * 
     * @param show 是否显示
     */
    private void setResultTitleVisibility(boolean show) {
        // Does nothing until showResult has inflated the result view.
        if (resultView != null) {
            resultView.findViewById(LiveRes.id.common_divider_line).setVisibility(show ? VISIBLE : GONE);
            resultView.findViewById(LiveRes.id.title_bar).setVisibility(show ? VISIBLE : GONE);
        }
    }

    /**
     * 设置展开后视图的标题条显示
     * 
     * @param show 是否显示
     */
    private void setExpendedTitleVisibility(boolean show) {
        // The submit button is toggled with the title bar because thumb questions submit on each
        // tap and need no separate submit step.
        if (expandedView != null) {
            expandedView.findViewById(LiveRes.id.common_divider_line).setVisibility(show ? VISIBLE : GONE);
            expandedView.findViewById(LiveRes.id.title_bar).setVisibility(show ? VISIBLE : GONE);
            expandedView.findViewById(LiveRes.id.submit_btn).setVisibility(show ? VISIBLE : GONE);
        }
    }

    /**
     * 显示视图
     * 
     * @param view
     */
    private void switchToView(final View view) {
        // The new view is only faded in from the fade-out's end callback, so a switch works only
        // when the current first child is a non-null view to fade out.
        fadeOutViewThen(getChildAt(0), new Action0() {
            @Override
            public void call() {
                fadeInView(view);
            }
        });
    }

    /**
     * 让指定视图淡入显示
     * 
     * @param view
     */
    final void fadeInView(View view) {
        fadeInViewThen(view, null);
    }

    /**
     * 让当前视图淡出后执行动作
     * 
     * @param view 要淡出的视图
     * @param onFinish 淡出后执行的动作
     */
    private void fadeOutViewThen(final View view, final Action0 onFinish) {
        // Fades only the view currently at index 0 (or when the container is empty), so a stale
        // call for a view that is no longer shown does nothing and never runs onFinish.
        if (view != null && (getChildAt(0) == null || getChildAt(0).equals(view))) {
            Animator anim = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).setDuration(300);
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Removing the child on animation end leaves index 0 empty, which is what the
                    // fade-in guard checks before adding the next view. The removed view keeps
                    // alpha 0 until it is faded in again.
                    removeView(view);
                    if (onFinish != null) {
                        onFinish.call();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            anim.start();
        }
    }

    /**
     * 让指定视图淡入后执行动作
     * 
     * @param view 要淡入的视图
     * @param onFinish 淡入后执行的动作
     */
    private void fadeInViewThen(final View view, final Action0 onFinish) {
        // Skips a view that is already the first child, so switching to the panel already on
        // screen does nothing.
        if (view != null && (getChildAt(0) == null || !getChildAt(0).equals(view))) {
            Animator anim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).setDuration(300);
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The view is attached only when the animation starts, with alpha running from
                    // 0 to 1 over 300 ms. A reused panel left at alpha 0 by an earlier fade-out
                    // therefore becomes visible again.
                    addView(view);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (onFinish != null) {
                        onFinish.call();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            anim.start();
        }
    }

    /**
     * 显示结果事件监听
     * 
     * @param listener
     */
    public void setOnClickShowResultListener(View.OnClickListener listener) {
        this.showResultListener = listener;
    }

    /**
     * 点击"展开列表"事件监听
     * 
     * @param listener
     */
    public void setOnClickShowVoteListListener(View.OnClickListener listener) {
        this.showVoteListListener = listener;
    }

    /**
     * 点击"提交"事件监听
     * 
     * @param listener
     */
    public void setOnClickSubmitListener(View.OnClickListener listener) {
        this.submitListener = listener;
    }

    /**
     * 是否已经显示结果
     * 
     * @return
     */
    public boolean isResultShown() {
        return resultShown;
    }

    /**
     * 显示结果
     */
    public void showResult() {
        // A null or empty question list leaves the panel and resultShown unchanged.
        if (questions != null && questions.size() > 0) {
            resultShown = true;

            if (resultView == null) {
                // The result layout is inflated once and reused, so the voter count label keeps
                // the text it had on first inflation.
                resultView = inflate(getContext(), LiveRes.layout.vote_list_result_layout, null);
                ((TextView) resultView.findViewById(LiveRes.id.vote_cnt)).setText(voterCountText);

                resultView.findViewById(LiveRes.id.vote_collapse).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onResultCollapseClick(v);
                    }
                });

                // Title bar visibility is decided only once, from the first question's type. A
                // ballot that starts with a thumb vote hides it.
                setResultTitleVisibility(questions.get(0).questionType != VoteQuestion.TYPE_THUMB_SYS_VOTE);
            }
            ((ViewGroup) resultView.findViewById(LiveRes.id.vote_list)).removeAllViews();
            // The list was cleared just above, so each call rebuilds the rows from the current
            // counts and percentages instead of appending to them.
            for (VoteQuestion item : questions) {
                addResultQuestion((ViewGroup) resultView.findViewById(LiveRes.id.vote_list), item);
            }
            switchToView(resultView);
        }
    }

    final void onResultCollapseClick(View view) {
        switchToView(collapsedView);
    }

    /**
     * 显示展开视图
     */
    public void showExpandedView() {
        // An empty list is accepted here, unlike showResult, and gives an expanded view with no
        // question rows.
        if (questions != null) {
            // Rows are built only on first expansion. Questions set through setData afterwards are
            // not shown here, but their option objects are still the ones clicks update.
            if (expandedView == null) {
                expandedView = inflate(getContext(), LiveRes.layout.vote_list_expended_layout, null);
                ((TextView) expandedView.findViewById(LiveRes.id.vote_cnt)).setText(voterCountText);

                expandedView.findViewById(LiveRes.id.vote_collapse).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onExpandedCollapseClick(v);
                    }
                });

                expandedView.findViewById(LiveRes.id.submit_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onSubmitClick(v);
                    }
                });

                // Each question is routed by its type; a type other than the three constants adds
                // no row.
                for (VoteQuestion item : questions) {
                    if (item.questionType == VoteQuestion.TYPE_CHECKBOX) { // 多选题
                        addCheckboxQuestion((ViewGroup) expandedView.findViewById(LiveRes.id.vote_list), item);
                    }
                    else if (item.questionType == VoteQuestion.TYPE_SINGLE_CHOICE) { // 单选题
                        addRadioQuestion((ViewGroup) expandedView.findViewById(LiveRes.id.vote_list), item);
                    }
                    else if (item.questionType == VoteQuestion.TYPE_THUMB_SYS_VOTE) { // 点赞类投票
                        addThumbQuestion((ViewGroup) expandedView.findViewById(LiveRes.id.vote_list), item);
                        // Hides the title, divider and submit button as soon as any question is a
                        // thumb vote, whatever its position.
                        setExpendedTitleVisibility(false);
                    }
                }
            }
            switchToView(expandedView);
        }
    }

    final void onExpandedCollapseClick(View view) {
        switchToView(collapsedView);
    }

    final void onSubmitClick(View view) {
        if (submitListener != null) {
            submitListener.onClick(view);
        }
    }

    /**
     * Returns one list per question, in question order, holding the indices of its selected
     * options. For example, options [A, B, C] with A and C selected give [0, 2]. A question with
     * nothing selected contributes an empty list. The result is null when there are no questions.
     */
    public List<List> getSubmitResult() {
        List<List> result = null;
        if (questions != null && questions.size() != 0) {
            result = new ArrayList<List>();
            for (VoteQuestion item : questions) {
                List<Integer> ops = new ArrayList<Integer>();
                for (VoteQuestion.VoteOption option : item.options) {
                    if (option.selected) {
                        // indexOf finds the first option equal to this one. VoteOption does not
                        // override equals, so this matches the same object.
                        ops.add(item.options.indexOf(option));
                    }
                }
                result.add(ops);
            }
        }
        return result;
    }

    private void addThumbQuestion(ViewGroup parent, VoteQuestion data) {
        if (data != null && data.questionType == VoteQuestion.TYPE_THUMB_SYS_VOTE) {
            ViewGroup view = (ViewGroup) inflate(getContext(), LiveRes.layout.vote_item_thumb_layout, null);
            ((TextView) view.findViewById(LiveRes.id.question_title)).setText(data.title);

            // Each option gets its own row; the thumb button, not the whole row, receives the
            // click.
            for (final VoteQuestion.VoteOption item : data.options) {
                ViewGroup option = (ViewGroup) inflate(getContext(), LiveRes.layout.vote_item_thumb_option_layout, null);
                ((TextView) option.findViewById(LiveRes.id.option_txt)).setText(item.text);
                option.findViewById(LiveRes.id.thumb_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onThumbOptionClick(item, v);
                    }
                });

                // Rows whose image URL is null or empty hide the image view, so the layout keeps
                // no space for it.
                if (TextUtils.isEmpty(item.imageUrl)) {
                    option.findViewById(LiveRes.id.option_img).setVisibility(GONE);
                }
                else {
                    option.findViewById(LiveRes.id.option_img).setVisibility(VISIBLE);
                    ((GlideImageView) option.findViewById(LiveRes.id.option_img)).loadImage(item.imageUrl);
                }

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, ScreenUtils.dpToPx(2.0F), 0, ScreenUtils.dpToPx(2.0F));
                ((ViewGroup) view.findViewById(LiveRes.id.thumb_group)).addView(option, lp);
            }
            parent.addView(view);
        }
    }

    private void onThumbOptionClick(VoteQuestion.VoteOption item, View view) {
        // A thumb only ever sets selected to true; nothing in the thumb row clears it again.
        item.selected = true;
        if (submitListener != null) {
            // Submits right away with the clicked thumb button as the source, which is why the
            // expanded view hides its submit button for thumb votes.
            submitListener.onClick(view);
        }
    }

    private void addCheckboxQuestion(ViewGroup parent, VoteQuestion data) {
        if (data != null && data.questionType == VoteQuestion.TYPE_CHECKBOX) {
            ViewGroup view = (ViewGroup) inflate(getContext(), LiveRes.layout.vote_item_chekcbox_group_layout, null);
            ((TextView) view.findViewById(LiveRes.id.question_title)).setText(data.title);
            ((TextView) view.findViewById(LiveRes.id.is_necessary)).setText(data.required ? "(必选多选题)" : "(多选题)");

            final ViewGroup checkboxGroup = (ViewGroup) view.findViewById(LiveRes.id.checkbox_group);
            for (final VoteQuestion.VoteOption item : data.options) {
                ViewGroup option = (ViewGroup) inflate(getContext(), LiveRes.layout.vote_item_chekcbox_option_layout, null);
                ((CheckBox) option.getChildAt(0)).setText(item.text);
                // The listener goes on the CheckBox itself (first child of the row), so the row's
                // container padding does not react to taps.
                option.getChildAt(0).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        syncCheckboxState(item, v);
                    }
                });

                // Fixed 32dp row height with 2dp top and bottom margins.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(32.0F));
                lp.setMargins(0, ScreenUtils.dpToPx(2.0F), 0, ScreenUtils.dpToPx(2.0F));
                checkboxGroup.addView(option, lp);
            }
            parent.addView(view);
        }
    }

    private static void syncCheckboxState(final VoteQuestion.VoteOption item, View view) {
        // CompoundButton toggles its checked state before calling the click listener, so isChecked
        // already holds the new value here.
        item.selected = ((CheckBox) view).isChecked();
    }

    private void addRadioQuestion(ViewGroup parent, final VoteQuestion data) {
        if (data != null && data.questionType == VoteQuestion.TYPE_SINGLE_CHOICE) {
            ViewGroup view = (ViewGroup) inflate(getContext(), LiveRes.layout.vote_item_radio_group_layout, null);
            ((TextView) view.findViewById(LiveRes.id.question_title)).setText(data.title);
            ((TextView) view.findViewById(LiveRes.id.is_necessary)).setText(data.required ? "(必选单选题)" : "(单选题)");

            final ViewGroup radioGroup = (ViewGroup) view.findViewById(LiveRes.id.radio_group);
            for (VoteQuestion.VoteOption item : data.options) {
                ViewGroup option = (ViewGroup) inflate(getContext(), LiveRes.layout.vote_item_radio_option_layout, null);
                ((RadioButton) option.getChildAt(0)).setText(item.text);
                option.getChildAt(0).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the group's rows rather than a captured index, so selection is
                        // resolved by comparing views at click time.
                        onRadioOptionSelected(radioGroup, data, v);
                    }
                });

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(32.0F));
                lp.setMargins(0, ScreenUtils.dpToPx(2.0F), 0, ScreenUtils.dpToPx(2.0F));
                radioGroup.addView(option, lp);
            }
            parent.addView(view);
        }
    }

    /**
     * Enforces one-choice behaviour by hand over a plain ViewGroup. Row i must match
     * data.options.get(i), and each row's first child must be a RadioButton. addRadioQuestion adds
     * exactly one such row per option, in order, which keeps this true. Clicking the second of
     * three rows sets options 0, 1, 2 to false, true, false.
     */
    static void onRadioOptionSelected(ViewGroup radioGroup, VoteQuestion data, View view) {
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            RadioButton child = (RadioButton) ((ViewGroup) (radioGroup.getChildAt(i))).getChildAt(0);
            if (child.equals(view)) {
                (data.options.get(i)).selected = true;
                child.setChecked(true);
            }
            else {
                (data.options.get(i)).selected = false;
                child.setChecked(false);
            }
        }
    }

    /**
     * Builds a result block for any question type, unlike the ballot builders, which each check
     * their own type.
     */
    private void addResultQuestion(ViewGroup parent, VoteQuestion data) {
        if (data != null) {
            ViewGroup view = (ViewGroup) inflate(getContext(), LiveRes.layout.vote_item_result_layout, null);
            ((TextView) view.findViewById(LiveRes.id.question_title)).setText(data.title);

            for (VoteQuestion.VoteOption item : data.options) {
                ViewGroup option = (ViewGroup) inflate(getContext(), LiveRes.layout.vote_item_result_option_layout, null);
                ((TextView) option.findViewById(LiveRes.id.option_txt)).setText(item.text);
                if (TextUtils.isEmpty(item.imageUrl)) {
                    option.findViewById(LiveRes.id.option_img).setVisibility(GONE);
                }
                else {
                    option.findViewById(LiveRes.id.option_img).setVisibility(VISIBLE);
                    ((GlideImageView) option.findViewById(LiveRes.id.option_img)).loadImage(item.imageUrl);
                }

                // Tapping an option's image opens the login screen through the router, whether or
                // not an image was loaded.
                option.findViewById(LiveRes.id.option_img).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onLoginClick(v);
                    }
                });

                ((TextView) option.findViewById(LiveRes.id.vote_count)).setText(item.voteCount + "票");
                ((TextView) option.findViewById(LiveRes.id.vote_percent)).setText((item.percent * 100) + "%");
                // percent is treated as a fraction: the label above shows 0.25 as "25.0%", and the
                // same value scales the bar height below.
                final View percentView = option.findViewById(LiveRes.id.vote_percent);
                final float percent = item.percent;
                // Resizes vote_percent each time the progress_all container is laid out. With a
                // 200px container and percent 0.25 the height becomes 50px.
                option.findViewById(LiveRes.id.progress_all).addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                            int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        int height = (int) (percent * (bottom - top));
                        // Requests layout only when the height actually changes. Without this
                        // check, every layout pass would trigger another one.
                        if (percentView.getLayoutParams().height != height) {
                            percentView.getLayoutParams().height = height;
                            percentView.requestLayout();
                        }
                    }
                });

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, ScreenUtils.dpToPx(2.0F), 0, ScreenUtils.dpToPx(2.0F));
                ((ViewGroup) view.findViewById(LiveRes.id.result_group)).addView(option, lp);
            }
            parent.addView(view);
        }
    }

    final void onLoginClick(View view) {
        // Passes "settings" and "login" to the router with no extra data; where that leads is
        // decided by the router.
        Router.startActivity(this.getContext(), "settings", "login", null);
    }

    /**
     * 投票问题
     */
    public static class VoteQuestion {
        /**
         * index and totalVotes are carried as plain data; nothing in this view reads them.
         */
        public int index;
        /**
         * Defaults to single choice and required, so a question built without setting these fields
         * renders as a required single-choice row.
         */
        public int questionType = TYPE_SINGLE_CHOICE;
        public boolean required = true;
        public String title = "";
        public int totalVotes;
        public List<VoteOption> options = new ArrayList<VoteOption>();

        /**
         * These three values drive row building in showExpandedView and the title visibility rules
         * in showResult.
         */
        static final int TYPE_SINGLE_CHOICE = 0; // 问题类型――单选
        static final int TYPE_CHECKBOX = 1; // 问题类型――多选
        static final int TYPE_THUMB_SYS_VOTE = 2; // 问题类型――点赞类投票

        /**
         * 投票问题的响应选项
         */
        public static class VoteOption {
            public int index;
            /**
             * Written by checkbox, radio and thumb clicks and read by getSubmitResult; the views
             * never read it back to set their initial checked state.
             */
            public boolean selected = false;
            public int voteCount;
            public String text = "";
            public String imageUrl = "";
            /**
             * Expected as a fraction of 1, since it is multiplied by 100 for display and by the
             * container height for the bar.
             */
            public float percent;
        }
    }
}
