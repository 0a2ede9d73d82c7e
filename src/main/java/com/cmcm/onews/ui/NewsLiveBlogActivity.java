/*
 * Hosts a live blog page that stacks a blog fragment over a comment fragment inside one frame
 * layout and slides them up or down with two ObjectAnimator slots when the comment entry is
 * tapped, back is pressed or a scroll resets. The `commentListShown` flag holds the shared state:
 * true means the blog pane sits at the top with the refresh button visible, and false means the
 * comment pane has slid over it. `launch` packs the article, scenario and source into the intent,
 * and `onCreate` unpacks them, reports notification opens and exposure, then builds the views. A
 * global layout listener watches the height of the notify layout and expands or collapses the
 * comment input bar. A login broadcast re-sends any typed comment through the same send button.
 */
package com.cmcm.onews.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.citybeetlenews.arizona.phoenix.R;
import com.cmcm.comment.model.CommentInfo;
import com.cmcm.comment.model.CommentItem;
import com.cmcm.onews.event.NewsEvent;
import com.cmcm.onews.fragment.NewsLiveBlogCommentFragment;
import com.cmcm.onews.fragment.NewsLiveBlogFragment;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.report.ActionReport;
import com.cmcm.onews.report.NewsExposureReport;
import com.cmcm.onews.report.NotificationEntryReport;
import com.cmcm.onews.report.PageViewReport;
import com.cmcm.onews.report.ReportBuilder;
import com.cmcm.onews.sdk.NewsSdk;
import com.cmcm.onews.LogUtil;
import com.cmcm.onews.ui.stat.NewsOpenReporter;
import com.cmcm.onews.ui.video.cm.VideoPlayerManager;
import com.cmcm.onews.ui.widget.ScrollListener;
import com.cmcm.onews.ui.widget.ShareDialog;
import com.cmcm.onews.util.DeviceUtils;
import com.cmcm.onews.util.NewsContext;
import com.cmcm.onews.util.font.FontManager;

import java.lang.reflect.Field;

/**
 * 直播详情页
 * 包含 ： 直播博客 + 评论
 */

public class NewsLiveBlogActivity extends NewsCommentActivity implements CommentCallback, ScrollListener {

    /**
     * Does nothing unless the context, item and scenario are all non-null. The article travels as
     * ContentValues under ":news", and the scenario goes inside a nested Bundle under
     * ":bundle"/":scenario".
     */
    public static void launch(Context context, NewsItem item, ONewsScenario scenario,
                              int from) {
        if (context != null && item != null && scenario != null) {
            Intent intent = new Intent(context, NewsLiveBlogActivity.class);
            // FLAG 1 item
            intent.putExtra(":news", item.toContentValues());
            // FLAG 2 scenario
            Bundle scenarioBundle = new Bundle();
            // The Parcelable is wrapped in its own Bundle, and onCreate sets the class loader on
            // that Bundle before reading it back.
            scenarioBundle.putParcelable(":scenario", scenario);
            intent.putExtra(":bundle", scenarioBundle);
            // FLAG 3 from
            intent.putExtra(":from", from);
            // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
            // context, such as an application or service context.
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreateCommon(savedInstanceState,true);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }
        // Reading any extra makes the intent's extras unparcel. If that throws, the activity ends
        // here, before any other extra is used.
        try {
            getIntent().getStringExtra("SecurityCheck");
        } catch (Exception e) {
            finish();
            return;
        }
        // The default scenario, not the one read from the intent, is the one passed to both
        // fragments in initFragments.
        defaultScenario = ONewsScenario.createDefault();
        Bundle scenarioBundle;
        try {
            scenarioBundle = intent.getBundleExtra(":bundle");
            if (scenarioBundle != null) {
                // Without the ONewsScenario class loader, the bundle could not unmarshal the
                // parcelled scenario.
                scenarioBundle.setClassLoader(ONewsScenario.class.getClassLoader());
                scenario = scenarioBundle.getParcelable(":scenario");

            }
            Bundle extraBundle = intent.getBundleExtra(":extra");
            if (null != extraBundle) {
                relatedContentId = extraBundle.getString(":related_contentid");
                relatedUpack = extraBundle.getString(":related_upack");
            }

            // 通知栏点击上报
            ContentValues contentVal = intent.getParcelableExtra(":news");
            // A missing ":from" extra falls back to 50, and that value flows into the exposure
            // report and both fragments.
            from = intent.getIntExtra(":from", 50);
            // Any exception in this block, for example a missing ":news" extra, is only printed,
            // so layout setup below still runs.
            news = NewsItem.fromContentValues(contentVal);
            // Stores the content id in a static holder, so other code reading NewsContext sees the
            // article now open.
            NewsContext.contentId = news.getContentId();
            // The push scenario, push reports, SDK push callback and open report run only for
            // launches that isFromNotification() accepts.
            if (isFromNotification()) {
                pendingScenario = ONewsScenario.createPush();
                String pushId = intent.getStringExtra(":pushid");
                byte pushType = intent.getByteExtra(":pushtype", (byte) 0);
                byte showType = intent.getByteExtra(":showtype", (byte) 0);
                byte imgView = intent.getByteExtra(":imgview", (byte) 0);
                reportPushOpened(pushId, news.getContentId(), showType, imgView, pushType);
                reportEntry();
                NewsSdk.INSTAMCE.onPushOpened();
                NewsOpenReporter.onNewsOpened("", news);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The layout must be set before initViews, because every findViewById call below depends
        // on it.
        setContentView(R.layout.onews__activity_liveblog);

        initViews();
        // Paired with unregisterLoginReceiver in onDestroy.
        registerLoginReceiver();
        NewsExposureReport.report(from, news);
        new PageViewReport().setPage(6).report();
        commentCountAnim = AnimationUtils.loadAnimation(this, R.anim.onews_comment_count);
    }

    /**
     * Starts true, so the blog pane is the one on screen at first, and the first toggleCommentList
     * call slides the comments in.
     */
    private boolean commentListShown = true;
    private FragmentManager fragmentManager;
    private NewsLiveBlogCommentFragment commentFragment;
    NewsLiveBlogFragment liveBlogFragment;
    ScrollFrameLayout contentLayout;
    private FrameLayout firstContent;
    FrameLayout secondContent;
    /**
     * The two animator slots are not tied to a view: toggleCommentList drives the second content
     * through the first slot when it opens the comments.
     */
    private ObjectAnimator firstAnimator;
    private ObjectAnimator secondAnimator;
    private ONewsScenario defaultScenario;
    private ONewsScenario scenario;
    private Animation commentCountAnim;
    private ONewsScenario pendingScenario;
    private TextView shareButton;
    private ShareDialog shareDialog;
    boolean liveBlogFlag;
    boolean keyboardShown = false;

    @Override
    public void onNewsSelected(int position, boolean shouldSave, int oldPosition, boolean isScrolling) {

    }

    @Override
    public void onCommentsLoaded(CommentInfo response, int operation) {
        if (commentFragment != null) {
            commentFragment.displayComments(response, operation);
        }
    }

    @Override
    public void onFloorCommentsLoaded(CommentInfo response, String commentId) {
        if (commentFragment != null) {
            commentFragment.displayMoreFloorComments(response, commentId);
        }
    }

    /**
     * The super call runs first, and the badge then shows the commentCount field rather than the
     * argument. A count of zero or less leaves the badge as it was.
     */
    @Override
    public void onCommentCountChanged(long count) {
        super.onCommentCountChanged(count);
        if (count > 0) {
            commentCountView.setVisibility(View.VISIBLE);
            commentCountView.setText(String.valueOf(commentCount));
            commentCountView.startAnimation(commentCountAnim);
        }
    }

    @Override
    protected void onCommentSucceeded(String commentId) {
        super.onCommentSucceeded(commentId);
        Toast.makeText(this, getResources().getString(R.string.onews_sdk_detail_comment_success), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCommentFailed(String errMsg, int code) {
        super.onCommentFailed(errMsg, code);
        Toast.makeText(this, getResources().getString(R.string.onews_sdk_detail_comment_fail), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onScrollProgress(float progress) {

    }

    /**
     * A zero-length animation snaps the blog pane back to translation 0. Its listener also makes
     * both panes visible.
     */
    @Override
    public void onScrollReset() {
        setRefreshEnabled(true);
        animateFirstTranslation(firstContent, firstContent.getTranslationY(), 0.0F, 0L, showListener);
    }

    @Override
    protected void onReplyStarted(CommentItem comment) {
        super.onReplyStarted(comment);
        // Clears the selection mark on the comment that started the reply, after the base class
        // has handled it.
        comment.setSelected(false);
    }

    @Override
    public void onReplyChanged(CommentItem oldComment, CommentItem newComment) {
        // Focuses the input and asks for the keyboard, so the reply hint set next is visible at
        // once.
        super.onReplyChanged(oldComment, newComment);
        commentInput.requestFocus();
        showSoftInput();
        updateReplyHint();
    }

    /**
     * Only the show case is handled, and a false argument does nothing. The flag is set directly
     * and the blog pane snaps back, without going through toggleCommentList.
     */
    @Override
    public void onCommentListToggled(boolean show) {
        if (show) {
            commentListShown = true;
            animateFirstTranslation(firstContent, firstContent.getTranslationY(), 0.0F, 0L, showListener);
            showView(refreshButton);
            setRefreshEnabled(false);
        }
    }

    @Override
    public boolean canScrollBack() {
        // Allows scrolling back only while the comment pane is open and its list sits at its top
        // position.
        return !commentListShown && isCommentListOnTop();
    }

    public void initViews() {
        findViewById(R.id.liveblog_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finishWithRefresh();
            }
        });
        // The divider, share button and header labels get the icon font, so their text renders as
        // glyphs.
        commentDivider = findViewById(R.id.comment_divider);
        TextView commentIcon = findViewById(R.id.click_comment_def_iv);
        shareButton = findViewById(R.id.click_share_def_iv);
        TextView backHeader = findViewById(R.id.tv_live_blog_back);
        Typeface typeface = FontManager.getInstance().getTypeface(this);
        commentIcon.setTypeface(typeface);
        backHeader.setTypeface(typeface);
        shareButton.setTypeface(typeface);
        initFragments();
        initCommentInput();
        initRefreshButton();
    }

    private void initFragments() {
        fragmentManager = getSupportFragmentManager();
        // After the activity is recreated, the fragment manager may still hold the fragments under
        // their class-name tags. Reusing them avoids adding a second copy to each container.
        if (commentFragment == null) {
            Fragment tmpFragment = fragmentManager.findFragmentByTag(NewsLiveBlogCommentFragment.class.getName());
            if (null != tmpFragment && tmpFragment instanceof NewsLiveBlogCommentFragment) {
                commentFragment = (NewsLiveBlogCommentFragment) tmpFragment;
            } else {
                commentFragment = NewsLiveBlogCommentFragment.newInstance(defaultScenario, news, from);
            }
        }
        if (liveBlogFragment == null) {
            Fragment tmpFragment = fragmentManager.findFragmentByTag(NewsLiveBlogFragment.class.getName());
            if (null != tmpFragment && tmpFragment instanceof NewsLiveBlogFragment) {
                liveBlogFragment = (NewsLiveBlogFragment) tmpFragment;
            } else {
                liveBlogFragment = NewsLiveBlogFragment.newInstance(defaultScenario, news, from);
            }
        }
        // commitAllowingStateLoss lets the add go through even after state has been saved. Any
        // IllegalStateException is only printed.
        try {
            if (!liveBlogFragment.isAdded()) {
                fragmentManager.beginTransaction()
                        .add(R.id.liveblog_content_first, liveBlogFragment, NewsLiveBlogFragment.class.getName())
                        .commitAllowingStateLoss();
            }
            if (!commentFragment.isAdded()) {
                fragmentManager.beginTransaction()
                        .add(R.id.liveblog_content_second, commentFragment, NewsLiveBlogCommentFragment.class.getName())
                        .commitAllowingStateLoss();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        setRefreshEnabled(true);
        contentLayout = findViewById(R.id.liveblog_content);
        contentLayout.setListener(this);
        firstContent = findViewById(R.id.liveblog_content_first);
        secondContent = findViewById(R.id.liveblog_content_second);
        // This listener runs on every layout pass of the second container, not only the first one.
        secondContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // The views snap only while the comments are shown (the refresh button is hidden)
                // and second content is visible but sits below the top. Second content then goes
                // to the top and first content goes above it by its own height, for example a
                // height of 1200 puts it at y = -1200.
                if (refreshButton.getVisibility() != View.VISIBLE && secondContent.getVisibility() == View.VISIBLE && secondContent.getY() > 0) {
                    secondContent.setY(0);
                    // Pins the first pane one full height above the top, so it stays hidden behind
                    // the comment pane.
                    firstContent.setY(-firstContent.getHeight());
                }
            }
        });
    }

    private TextView refreshButton;

    private void initRefreshButton() {
        refreshButton = findViewById(R.id.iv_refresh_news);
        refreshButton.setTypeface(FontManager.getInstance().getTypeface(this));
        refreshButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The refresh button reloads the comment fragment, and it is shown only while
                // commentListShown is true.
                commentFragment.refresh();
            }
        });
    }

    //评论输入框部分
    private RelativeLayout allLayoutBg;
    private RelativeLayout notifyLayout;
    /**
     * Taken from the display metrics once in initCommentInput. isInputNearTop measures the notify
     * layout's height against it.
     */
    private float screenHeight;
    private RelativeLayout clickCommentLayout;
    private TextView commentCountView;
    private String relatedContentId;
    TextView commentButton;
    private String replyTarget = "";
    EditText commentInput;
    private ImageView inputBackground;
    private Toast toast;
    private View commentDivider;

    /**
     * Runs only when the button is not already gone, so repeated calls from layout passes are
     * harmless. Focus and the reply target are cleared when the input collapses.
     */
    final void hideCommentInput() {
        if (commentButton != null && commentButton.getVisibility() != View.GONE) {
            commentButton.setVisibility(View.GONE);
            inputBackground.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.onews_input_bg_alpha_hide));
            inputBackground.setVisibility(View.GONE);
            setCommentLayoutVisibility(View.GONE);
            clickCommentLayout.setVisibility(View.VISIBLE);
            showView(shareButton);
            showView(commentDivider);

            if (commentInput != null) {
                commentInput.setMaxLines(1);
                commentInput.clearFocus();
            }
            // Dropping replyComment makes the next post a top-level comment instead of a reply.
            replyComment = null;
        }

        // This check runs on every call, even when the input was already collapsed.
        if (commentListShown) {
            setRefreshEnabled(false);
        }

    }

    final void showCommentInput() {
        if (commentButton != null && commentButton.getVisibility() != View.VISIBLE) {
            commentButton.setVisibility(View.VISIBLE);
            inputBackground.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.onews_input_bg_alpha_show));
            inputBackground.setVisibility(View.VISIBLE);
            setCommentLayoutVisibility(View.VISIBLE);
            clickCommentLayout.setVisibility(View.GONE);
            hideView(shareButton);
            hideView(commentDivider);

        }
        // The expanded input allows up to six lines, and hideCommentInput limits it to one again.
        commentInput.setMaxLines(6);

        // The send button stays disabled while the box is empty. The TextWatcher keeps this in
        // step as text changes.
        boolean canSend = !TextUtils.isEmpty(commentInput.getText().toString());
        commentButton.setEnabled(canSend);
        if (commentListShown) {
            setRefreshEnabled(true);
        }
    }

    private void showView(View view) {
        if (view != null && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    private void hideView(View view) {
        if (view != null && view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true when the notify layout is shorter than the screen by more than 15% of the
     * screen height. For a 1920 px screen, a height of 1500 leaves 420 > 288, giving true, while
     * 1800 leaves 120, giving false. A height of zero, before the first layout, also gives false.
     */
    final boolean isInputNearTop() {
        int height = notifyLayout.getHeight();
        if (height > 0 && screenHeight > 0) {
            float blankSpace = screenHeight - height;
            if (blankSpace > 0.15f * screenHeight) {
                return true;
            }
        }
        return false;
    }

    private void initCommentInput() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
        notifyLayout = findViewById(R.id.comment_notify_layout);
        // Every layout pass of the notify layout runs layoutListener, which expands or collapses
        // the input bar based on isInputNearTop.
        notifyLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        clickCommentLayout = findViewById(R.id.click_comment_def_layout);

        commentInput = findViewById(R.id.input_comment_def_edit);
        // Sets TextView's private cursor drawable field by reflection to give the box a custom
        // cursor. If the field is missing or not accessible, the error is ignored and the default
        // cursor stays.
        try {
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            field.set(commentInput, R.drawable.onews_edittext_cursor);
        } catch (Exception ignored) {
        }
        commentButton = findViewById(R.id.input_comment_btn);
        commentButton.setTypeface(FontManager.getInstance().getTypeface(this));

        inputBackground = findViewById(R.id.comment_input_bg);

        commentCountView = findViewById(R.id.click_comment_def_tv);

        allLayoutBg = findViewById(R.id.comment_all_layout_bg);

        clickCommentLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                toggleCommentList();
            }
        });

        commentButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String comment = commentInput.getText().toString().trim();
                // The text is trimmed first, so it needs at least three non-space characters: "ab"
                // shows a toast, while "abc" is posted and the box cleared.
                if (comment.length() <= 2) {
                    showToast(R.string.onews_comments_content_less);
                } else {
                    postComment(comment);
                    commentInput.setText("");
                    hideSoftInput();
                }
            }
        });

        // Tapping the dim background closes the keyboard and the input layer, and drops any reply
        // target, but keeps the typed text.
        inputBackground.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 在摸到背景的时候 如果键盘弹起 则隐藏、并且恢复内容
                hideSoftInput();
                setCommentLayoutVisibility(View.GONE);
                replyComment = null;
            }
        });
        commentInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                commentButton.setEnabled(!TextUtils.isEmpty(s.toString()));
            }
        });
    }

    /**
     * Share is offered only once the article has been parsed from the intent.
     */
    private boolean hasArticle() {
        return news != null;
    }

    public void setCommentLayoutVisibility(int visibility) {
        // inputBackground is changed only when allLayoutBg exists. Both are found in
        // initCommentInput, so before that the call does nothing.
        if (allLayoutBg != null) {
            allLayoutBg.setVisibility(visibility);
            inputBackground.setVisibility(visibility);
        }
    }

    /**
     * Ties input bar state to the layout's height on each pass. hideCommentInput and
     * showCommentInput skip the view changes when the button already has the target visibility.
     */
    ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            if (isInputNearTop()) {
                showCommentInput();
            } else {
                hideCommentInput();
            }
        }
    };

    private void showShareDialog() {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this, null);
            shareDialog.setListener(this);
        }
        shareDialog.show();
    }

    /**
     * One Toast is reused for every message, so a new message replaces the text of the one on
     * screen instead of queueing behind it.
     */
    public void showToast(int msgid) {
        if (toast == null) {
            toast = Toast.makeText(this, msgid, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msgid);
            toast.setDuration(Toast.LENGTH_SHORT);
        }

        toast.show();
    }

    final void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input method is active and the input view exists.
        if (imm.isActive() && commentInput != null) {
            imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key presses are handled here and never reach super: the first press closes an open
        // comment pane, and the next one leaves the page.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finishWithRefresh();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void onViewClick(View view) {
        if (view.getId() == R.id.click_share_def_iv) {
            // 如果数据没有完全加载时，分享按钮不可用
            if (hasArticle()) {
                showShareDialog();
            }

        }
    }

    /**
     * 带刷新的finish
     */
    @Override
    public void finishWithRefresh() {
        // While the comment pane is open, this only slides it shut and does not finish.
        if (collapseCommentListIfShown()) {
            return;
        }
        // For notification launches with a main activity configured, the main screen opens with
        // ":refresh" set before this page closes. Errors there are printed, and the page still
        // finishes.
        if (isFromNotification() && NewsSdk.INSTAMCE.getMainActivityClass() != null) {
            try {
                Intent intent = NewsSdk.INSTAMCE.getMainIntent();
                intent.putExtra(":refresh", true);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resetHint();
    }

    /**
     * After a login broadcast, a non-empty typed comment is sent by clicking the send button, so
     * the three-character check still applies.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.cmcm.indianews_us.login.authorize".equals(action)
                    && !TextUtils.isEmpty(commentInput.getText().toString().trim())) {
                commentButton.performClick();
            }
        }
    };

    private void registerLoginReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.cmcm.indianews_us.login.authorize");
        registerReceiver(loginReceiver, intentFilter);
    }

    private void unregisterLoginReceiver() {
        unregisterReceiver(loginReceiver);
    }

    final void showSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(commentInput, InputMethodManager.SHOW_IMPLICIT);
    }

    private void resetHint() {
        commentInput.setHint(R.string.onews_sdk_detail_comment_hint);
    }

    final void updateReplyHint() {
        // With a reply target, the hint becomes the reply label, a space and the formatted user
        // name. Otherwise it returns to the default comment hint.
        if (replyComment != null) {
            commentInput.setHint(getResources().getString(R.string.onews_sdk_detail_reply_comment) + " "
                    + formatName(replyComment.getUserName()));
        } else {
            resetHint();
        }
    }

    /**
     * Both branches run 200 ms animations and hide the input layer. With a first pane 1200 px
     * high, opening moves the first pane from 0 to -1200 and the second pane to 0. Closing moves
     * the second pane from 0 down to 1200, where hideListener hides it, and brings the first pane
     * back to 0.
     */
    final void toggleCommentList() {
        if (commentListShown) {
            commentListShown = false;
            setRefreshEnabled(true);
            contentLayout.setVisibility(View.VISIBLE);
            // show评论列表的时候，输入框状态也需要切换
            setCommentLayoutVisibility(View.GONE);
            animateSecondTranslation(firstContent, 0.0f, -firstContent.getHeight(), 200L, null);
            animateFirstTranslation(secondContent, secondContent.getTranslationY(), 0.0f, 200L,
                    showListener);
            hideView(refreshButton);
        } else {
            commentListShown = true;
            setRefreshEnabled(false);
            setCommentLayoutVisibility(View.GONE);
            animateSecondTranslation(secondContent, 0, firstContent.getHeight(), 200L, hideListener);
            animateFirstTranslation(firstContent, firstContent.getTranslationY(), 0, 200L, showListener);
            showView(refreshButton);
        }
    }

    /**
     * Cancelling the previous animator in the slot stops two translations from fighting over the
     * view. On Android, cancel also delivers onAnimationEnd to that animator's listeners, so their
     * visibility changes still happen.
     */
    private void animateFirstTranslation(View child, float oldPos, float newPos, long duration, Animator.AnimatorListener listener) {
        if (firstAnimator != null) {
            firstAnimator.cancel();
        }
        firstAnimator = ObjectAnimator.ofFloat(child, "translationY", oldPos, newPos);
        firstAnimator.setDuration(duration);
        if (listener != null) {
            firstAnimator.addListener(listener);
        }
        firstAnimator.start();
    }

    /**
     * Hides the comment pane once it has slid out, so it neither draws nor takes touches off
     * screen.
     */
    Animator.AnimatorListener hideListener = new AnimatorListenerAdapter() {

        @Override
        public void onAnimationEnd(Animator animation) {
            secondContent.setVisibility(View.GONE);
        }
    };
    /**
     * Both panes end up visible: the second when the animation starts and the first when it ends.
     * The global layout listener can then pin their positions.
     */
    private Animator.AnimatorListener showListener = new AnimatorListenerAdapter() {

        @Override
        public void onAnimationEnd(Animator animation) {
            firstContent.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationStart(Animator animation) {
            secondContent.setVisibility(View.VISIBLE);
        }
    };

    private String relatedUpack;

    /**
     * Works the same way as animateFirstTranslation, but with its own slot, so a pane can move out
     * while the other moves in.
     */
    final void animateSecondTranslation(View child, float oldPos, float newPos, long duration, Animator.AnimatorListener listener) {
        if (secondAnimator != null) {
            secondAnimator.cancel();
        }
        secondAnimator = ObjectAnimator.ofFloat(child, "translationY", oldPos, newPos);
        secondAnimator.setDuration(duration);
        if (listener != null) {
            secondAnimator.addListener(listener);
        }
        secondAnimator.start();
    }

    /**
     * Returns true when it closed the comment pane, which tells finishWithRefresh that the back
     * action is used up.
     */
    private boolean collapseCommentListIfShown() {
        if (!commentListShown) {
            toggleCommentList();
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Exit reporting runs only when the base class has a page report. The report is reset
        // after it is sent, so the next pause does not count the same time twice.
        if (pageReport != null) {
            onPauseHook();
            reportPageExit(16);
            pageReport.reset();

        }
    }

    private void onPauseHook() {
    }

    public void setReplyTarget(String target) {
        replyTarget = target;
    }

    protected void reportPageExit(int mode) {
        ReportBuilder builder = new ReportBuilder();
        // The duration comes from pageReport, so callers must check that it is non-null first, as
        // onPause does.
        builder.setDuration(pageReport.getDuration());
        builder.setNetworkType(DeviceUtils.getNetworkType(NewsSdk.INSTAMCE.getContext()));
        builder.setMode(mode);
        builder.report();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering a receiver that was never registered throws, and that exception is ignored
        // here.
        try {
            unregisterLoginReceiver();
        } catch (Exception ignored) {
        }
    }

    private boolean isCommentListOnTop() {
        return commentFragment == null ? false : commentFragment.isCommentListOnTop();
    }

    private void reportPushOpened(String pushId, String id, byte showType, byte imgView, byte pushType) {
        try {
            NewsSdk.INSTAMCE.recordPush(2, pushId);
            ActionReport report = new ActionReport();
            report.setType(2);
            report.setContentId(id);
            // The timestamp is sent in whole seconds since the epoch, cast to int.
            report.setTime((int) (System.currentTimeMillis() / 1000L));
            report.setShowType(showType);
            report.setImgView(imgView);
            report.setPushType(pushType);
            report.setPushId(pushId);
            report.report();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The video player gets the first chance at back, and the default handling runs only if it
        // declines.
        if (!VideoPlayerManager.getInstance().handleBackPressed()) {
            super.onBackPressed();
        }
    }

    private static void reportEntry() {
        // 从通知栏进入APP report
        NotificationEntryReport entryReport = new NotificationEntryReport();
        entryReport.setSource(4);
        entryReport.report();
        new PageViewReport().setSource(4).setPage(6).report();
        LogUtil.logDebug("从通知栏进入app report");
    }

    @Override
    protected void onEventInUiThread(NewsEvent event) {
        super.onEventInUiThread(event);
        if (commentFragment != null) {
            commentFragment.onEventInUiThread(event);
        }
    }
}
