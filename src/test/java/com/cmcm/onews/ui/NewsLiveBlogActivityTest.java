/*
 * Robolectric tests of the live blog screen. Each test opens the activity through
 * NewsLiveBlogActivity.launch, drives it through its views and its exposed fields, and checks the
 * outcome against the in-memory CommentServer, the latest toast, or KInfocClient's reports.
 * Main-thread work is run explicitly with idle or idleFor after each interaction. Every test uses
 * its own content id, so comments posted in one test do not appear in another test's counts or
 * lists.
 */
package com.cmcm.onews.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.citybeetlenews.arizona.phoenix.R;
import com.cm.kinfoc.client.KInfocClient;
import com.cmcm.comment.model.CommentItem;
import com.cmcm.comment.model.CommentServer;
import com.cmcm.onews.fragment.NewsLiveBlogCommentFragment;
import com.cmcm.onews.fragment.NewsLiveBlogFragment;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.tracker.ActivityTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewsLiveBlogActivityTest {

    /**
     * launch only starts an intent. The intent is taken back from the shadow application, used to
     * build the activity and run it to resumed, and the final idle runs work the activity posted
     * to the main looper.
     */
    private static ActivityController<NewsLiveBlogActivity> open(String id) {
        // The title is 'Live ' plus the id, which is the text later tests search for and share; a
        // null id gives a null content id, which the comment server refuses.
        NewsItem item = new NewsItem().setContentId(id).setTitle("Live " + id).setBody("Updates").setUrl("http://x/" + id);
        Application app = RuntimeEnvironment.getApplication();
        NewsLiveBlogActivity.launch(app, item, ONewsScenario.createDefault(), 50);
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<NewsLiveBlogActivity> c = Robolectric.buildActivity(NewsLiveBlogActivity.class, intent).setup();
        idle();
        return c;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search for a TextView whose text equals text exactly. It returns the first match
     * or null, so a caller that clicks the result fails with NullPointerException when the text is
     * missing.
     */
    private static TextView find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * The idle lets the post, and any UI updates it queued, finish before the test asserts.
     */
    private static void send(NewsLiveBlogActivity a, String text) {
        a.commentInput.setText(text);
        a.commentButton.performClick();
        idle();
    }

    private static void back(NewsLiveBlogActivity a) {
        // Sends only the key-down event, which is the event onKeyDown handles.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void opensWithBothFragmentsAndShowsCountAfterPost() {
        NewsLiveBlogActivity a = open("c1").get();
        assertTrue(a.getSupportFragmentManager().findFragmentByTag(NewsLiveBlogFragment.class.getName()).isAdded());
        assertTrue(a.getSupportFragmentManager().findFragmentByTag(NewsLiveBlogCommentFragment.class.getName()).isAdded());
        assertNotNull(find(a.liveBlogFragment.getView(), "Live c1"));
        assertTrue(ActivityTracker.INSTANCE.getActivities().contains(a));
        // After one post, the count view becomes visible and reads 1.
        send(a, "first post");
        TextView count = a.findViewById(R.id.click_comment_def_tv);
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("1", count.getText().toString());
    }

    @Test
    public void tooShortCommentIsNotSentAndThreeCharactersAre() {
        NewsLiveBlogActivity a = open("c2").get();
        // Trimmed, '  ab ' has two characters and is refused before reaching the server. ' abc '
        // trims to three characters, so it is posted and listed as 'Me: abc'.
        send(a, "  ab ");
        assertEquals("Comments need at least 3 characters", ShadowToast.getTextOfLatestToast());
        assertEquals(0, CommentServer.getComments("c2").getTotal());
        send(a, " abc ");
        assertEquals("Comment posted", ShadowToast.getTextOfLatestToast());
        assertEquals(1, CommentServer.getComments("c2").getTotal());
        assertNotNull(find(a.findViewById(R.id.liveblog_content_second), "Me: abc"));
    }

    @Test
    public void commentForNoContentIdFails() {
        // A null content id makes CommentServer answer CODE_NO_CONTENT, which the activity reports
        // with a failure toast.
        send(open(null).get(), "hello");
        assertEquals("Comment failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tapOnCommentSetsReplyHintAndRepliesLoad() {
        // Seeds the server before the activity opens: one comment by alice with one reply by bob,
        // so the list shows '1 replies' under her comment.
        CommentItem alice = CommentServer.post("c3", null, "alice", "first!").getComments().get(0);
        CommentServer.post("c3", alice, "bob", "second");
        NewsLiveBlogActivity a = open("c3").get();
        View list = a.findViewById(R.id.liveblog_content_second);
        // Tapping a comment makes its author the reply target, and the input hint shows that
        // target.
        find(list, "alice: first!").performClick();
        assertEquals("reply @alice", a.commentInput.getHint().toString());
        find(list, "1 replies").performClick();
        assertNotNull(find(list, "bob: second"));
    }

    @Test
    public void commentButtonTogglesAndBackCollapsesFirst() {
        NewsLiveBlogActivity a = open("c4").get();
        View refresh = a.findViewById(R.id.iv_refresh_news);
        // Opening the comment panel shows secondContent and hides the refresh button; the first
        // back collapses the panel instead of finishing the activity.
        a.findViewById(R.id.click_comment_def_layout).performClick();
        idle();
        assertEquals(View.VISIBLE, a.secondContent.getVisibility());
        assertEquals(View.GONE, refresh.getVisibility());
        back(a);
        assertFalse(a.isFinishing());
        assertEquals(View.VISIBLE, refresh.getVisibility());
        // Runs main-looper work that falls due within the next second, before the refresh.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Posted straight to the server, so only the refresh click can bring it on screen; the
        // live blog must keep y 0 while the list reloads.
        CommentServer.post("c4", null, "carol", "new one");
        refresh.performClick();
        idle();
        assertNotNull(find(a.secondContent, "carol: new one"));
        assertEquals(0f, a.findViewById(R.id.liveblog_content_first).getY(), 0f); // the live blog stays in view
        back(a);
        assertTrue(a.isFinishing());
    }

    @Test
    public void commentInputOpensWithKeyboardAndSendsReply() {
        CommentItem alice = CommentServer.post("c10", null, "alice", "first!").getComments().get(0);
        NewsLiveBlogActivity a = open("c10").get();
        a.findViewById(R.id.click_comment_def_layout).performClick();
        // Tapping alice's comment sets a reply target, so the later send goes in as her reply
        // rather than as a new comment.
        find(a.secondContent, "alice: first!").performClick();
        idle(); // the new hint lays the screen out before the keyboard opens
        View root = a.findViewById(R.id.comment_notify_layout);
        root.getLayoutParams().height = 100; // the keyboard takes the rest of the screen
        root.requestLayout();
        idle();
        // With the root squeezed, the activity treats the keyboard as open and shows the send
        // button; restoring MATCH_PARENT below hides the button again.
        assertEquals(View.VISIBLE, a.commentButton.getVisibility());
        send(a, "thanks!");
        assertEquals("thanks!", CommentServer.getReplies("c10", alice.getId()).getComments().get(0).getContent());
        root.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        root.requestLayout();
        idle();
        assertEquals(View.GONE, a.commentButton.getVisibility());
    }

    @Test
    public void dragDownOnCommentsScrollsLiveBlogBack() {
        NewsLiveBlogActivity a = open("c9").get();
        View first = a.findViewById(R.id.liveblog_content_first);
        a.findViewById(R.id.click_comment_def_layout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Opening the comments slid the live blog up, so its translation is negative.
        assertTrue(first.getTranslationY() < 0);
        // Down at y 10, then move and up at y 300, is a 290-pixel downward drag on contentLayout,
        // after which the live blog must be back at translation 0.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            a.contentLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, action == MotionEvent.ACTION_DOWN ? 10 : 300, 0));
        }
        idle();
        assertEquals(0f, first.getTranslationY(), 0f);
    }

    @Test
    public void shareStartsChooserWithTitle() {
        NewsLiveBlogActivity a = open("c5").get();
        // Share wraps a send intent in a chooser, and the wrapped intent carries the item's title
        // as its subject.
        a.findViewById(R.id.click_share_def_iv).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Live c5", send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void loginBroadcastSendsPendingText() {
        NewsLiveBlogActivity a = open("c6").get();
        a.commentInput.setText("pending comment");
        // The login-authorized broadcast makes the activity post the text waiting in the input;
        // idle delivers the broadcast on the main looper.
        a.sendBroadcast(new Intent("com.cmcm.indianews_us.login.authorize"));
        idle();
        assertEquals(1, CommentServer.getComments("c6").getTotal());
    }

    @Test
    public void pauseSendsPageReportWithDuration() {
        ActivityController<NewsLiveBlogActivity> c = open("c7");
        // Advances the clock three seconds while the activity is resumed, so the exit report's
        // duration is at least 3000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        c.pause();
        List<String> reported = KInfocClient.getReported();
        // KInfocClient keeps reports in order as 'table:fields', so the last entry is the one sent
        // on pause.
        String exit = reported.get(reported.size() - 1);
        assertTrue(exit, exit.startsWith("onews_page_exit:duration="));
        // The regex keeps the digits between 'duration=' and the next '&', so
        // 'onews_page_exit:duration=3012&x=1' gives 3012. If no field follows duration, nothing
        // matches, the whole string is kept and parseLong throws.
        assertTrue(exit, Long.parseLong(exit.replaceAll(".*duration=(\\d+)&.*", "$1")) >= 3000);
    }
}
