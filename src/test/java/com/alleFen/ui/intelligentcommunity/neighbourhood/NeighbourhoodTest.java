/*
 * Drives the neighbourhood screens end to end under Robolectric against an in-JVM stub server: the
 * list fragment inside CommunityMainActivity, plus the category, mine, message, detail and publish
 * activities it starts. setUp registers two sessions on the server, picks one through the static
 * SHTApp.ticket, opens the main activity from the launcher entry and waits for five articles.
 * Tests click real views, follow started intents into real activities and poll adapter state with
 * TestServer.await. Reassigning SHTApp.ticket partway through a test changes which user the later
 * requests act as.
 */
package com.alleFen.ui.intelligentcommunity.neighbourhood;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alleFen.netmodle.HttpResultSubscriber;
import com.alleFen.netmodle.NetService;
import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.NeighbourBean;
import com.galdatec.lifepass.R;
import com.galdatec.lifepass.SHTApp;
import com.galdatec.lifepass.TestServer;
import com.galdatec.lifepass.activity.CommunityMainActivity;
import com.galdatec.lifepass.activity.LauncherActivity;
import com.galdatec.lifepass.stubserver.StubServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

/** The neighbourhood jobs from LauncherActivity against the stub server, as 王阿姨 (uid 1: articles 5, 2). */
@RunWith(RobolectricTestRunner.class)
public class NeighbourhoodTest {

    private StubServer server;
    private ActivityController<CommunityMainActivity> main;
    private NeighbourFragment fragment;
    /**
     * Set only by the subscriber from expectError, and read after a direct NetService call.
     */
    private String error;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // Both sessions must exist on the server before any request; the test code treats the one
        // assigned to SHTApp.ticket as the acting user.
        login("t1", "1", "王阿姨");
        login("t3", "3", "陈同学");
        SHTApp.ticket = "t1";
        main = Robolectric.buildActivity(CommunityMainActivity.class, TestServer.fromLauncher("邻里圈")).setup();
        // The fragment sits in the fl_content container once setup() has run the activity through
        // its lifecycle.
        fragment = (NeighbourFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.fl_content);
        // The first load is asynchronous; every test relies on all five rows being present before
        // it starts.
        TestServer.await(() -> fragment.list.adapter.getItemCount() == 5);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Stores a session object in the server's map under its ticket; the phone is the fixed prefix
     * plus the uid, so uid "3" gives 13800000003.
     */
    private void login(String ticket, String uid, String nickname) {
        JsonObject user = new JsonObject();
        user.addProperty("uid", uid);
        user.addProperty("nickname", nickname);
        user.addProperty("ticket", ticket);
        user.addProperty("phone", "1380000000" + uid);
        server.sessions.put(ticket, user);
    }

    private static View row(RecyclerView list, int position) {
        // A RecyclerView under Robolectric binds no rows until it is measured and laid out. The
        // tall 1080 by 8000 box lets the rows the tests reach get view holders. Calling this
        // before each lookup picks up rows that were rebound after data changes.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Types into the comment box under root and presses send; whether it posts a comment or a
     * reply depends on what was tapped before.
     */
    private static void send(View root, String content) {
        ((EditText) root.findViewById(R.id.et_comment)).setText(content);
        root.findViewById(R.id.btn_send).performClick();
    }

    /**
     * Takes the next intent the given activity started, optionally merges extra into it, and
     * builds and sets up the activity class named in its component. A class that cannot be found
     * fails the test as an AssertionError.
     */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T follow(Activity from, Intent extra) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (extra != null) {
            next.putExtras(extra);
        }
        try {
            return Robolectric.buildActivity((Class<T>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A subscriber that ignores success and records "code message" in error, for calls that are
     * expected to fail.
     */
    private <T> HttpResultSubscriber<T> expectError() {
        return new HttpResultSubscriber<T>() {
            @Override
            public void onSuccess(T result) {
            }

            @Override
            public void _onError(int code, String message) {
                error = code + " " + message;
            }
        };
    }

    /** (a) the list shows the server's articles; a like, then a second like restoring count and mezan */
    @Test
    public void listLikeAndUnlike() throws Exception {
        RecyclerView list = fragment.getView().findViewById(R.id.rv_list);
        NeighbourBean.DataListBean first = fragment.list.adapter.getItem(0);
        assertEquals("谁家的猫跑到三楼了", text(row(list, 0), R.id.tv_title));
        assertEquals("1", text(row(list, 0), R.id.tv_zan_num));
        assertEquals("共5条", text(fragment.getView(), R.id.tv_total));

        // Row 0 starts with one like. The first tap makes the count 2 with getMezan 1, and the
        // second tap brings it back to 1 with getMezan 0.
        row(list, 0).findViewById(R.id.tv_zan).performClick();
        // The await watches the bean; the row text is checked only after the bean has changed.
        TestServer.await(() -> first.getMezan() == 1);
        assertEquals("2", text(row(list, 0), R.id.tv_zan_num));
        assertEquals("已赞", text(row(list, 0), R.id.tv_zan));

        row(list, 0).findViewById(R.id.tv_zan).performClick();
        TestServer.await(() -> first.getMezan() == 0);
        assertEquals("1", text(row(list, 0), R.id.tv_zan_num));
        assertEquals("赞", text(row(list, 0), R.id.tv_zan));
    }

    /** (a) a comment on a row, a reply to a comment with the replied-to nickname, both kept by the server */
    @Test
    public void commentAndReply() throws Exception {
        RecyclerView list = fragment.getView().findViewById(R.id.rv_list);
        NeighbourBean.DataListBean first = fragment.list.adapter.getItem(0);
        // Tapping tv_comment chooses the article; the comment box itself lives in the fragment
        // view, not in the row.
        row(list, 0).findViewById(R.id.tv_comment).performClick();
        send(fragment.getView(), "我来看看");
        // Row 0 already holds one comment, so the new one makes the list two long.
        TestServer.await(() -> first.getAComment().size() == 2);
        ViewGroup comments = row(list, 0).findViewById(R.id.ll_comments);
        // Tapping the existing comment switches the box to reply mode, and tv_reply_to names the
        // author being answered.
        comments.getChildAt(0).performClick();
        assertEquals("回复 李师傅", text(fragment.getView(), R.id.tv_reply_to));
        send(fragment.getView(), "谢谢");
        TestServer.await(() -> first.getAComment().size() == 3);
        // The third child is the new reply, shown as sender, the reply word, the replied-to
        // nickname, a colon and the text.
        assertEquals("王阿姨 回复 李师傅: 谢谢", ((TextView) ((ViewGroup) row(list, 0).findViewById(R.id.ll_comments)).getChildAt(2)).getText().toString());

        // Pausing and resuming reloads the list. Waiting until item 0 is a different object makes
        // sure the checks below read what the server stored, not the beans changed locally.
        main.pause().resume();
        TestServer.await(() -> fragment.list.adapter.getItem(0) != first && fragment.list.adapter.getItemCount() == 5);
        List<NeighbourBean.ACommentBean> stored = fragment.list.adapter.getItem(0).getAComment();
        assertEquals("我来看看", stored.get(1).getComment_content());
        // A plain comment is stored with an empty replied-to nickname, while the reply keeps the
        // nickname and id of the comment it answers.
        assertEquals("", stored.get(1).getComment_fid_nickname());
        assertEquals("李师傅", stored.get(2).getComment_fid_nickname());
        assertEquals("c51", stored.get(2).getComment_fid());
    }

    /** (b) a category from a row; the next page comes from the next page; a like there */
    @Test
    public void categoryByPage() throws Exception {
        RecyclerView rows = fragment.getView().findViewById(R.id.rv_list);
        row(rows, 0).findViewById(R.id.tv_cate).performClick();
        // The pageSize extra of 2 is merged into the started intent, so the category's three
        // articles span two pages.
        NeighbourClassifyListActivity activity = follow(main.get(), new Intent().putExtra("pageSize", 2));
        TestServer.await(() -> activity.list.adapter.getItemCount() == 2);
        assertEquals("3", activity.list.adapter.getItem(1).getAricle_id());
        View more = activity.findViewById(R.id.btn_more);
        // btn_more stays visible while another page remains, and it goes GONE once the second page
        // adds its single article.
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        TestServer.await(() -> activity.list.adapter.getItemCount() == 3);
        assertEquals("1", activity.list.adapter.getItem(2).getAricle_id());
        assertEquals(View.GONE, more.getVisibility());

        RecyclerView list = activity.findViewById(R.id.rv_list);
        // Row 2 was appended from the second page, and the like works on it as on first-page rows.
        row(list, 2).findViewById(R.id.tv_zan).performClick();
        TestServer.await(() -> activity.list.adapter.getItem(2).getMezan() == 1);
        assertEquals("1", text(row(list, 2), R.id.tv_zan_num));
    }

    /** (c) my articles; delete removes only that row; another's article is refused */
    @Test
    public void myArticlesAndDelete() throws Exception {
        fragment.getView().findViewById(R.id.btn_mine).performClick();
        NeighbourMyListActivity activity = follow(main.get(), null);
        // Deleting row 0 leaves only article 2, and the total text drops to one.
        TestServer.await(() -> activity.list.adapter.getItemCount() == 2);
        RecyclerView list = activity.findViewById(R.id.rv_list);
        row(list, 0).findViewById(R.id.tv_delete).performClick();
        TestServer.await(() -> activity.list.adapter.getItemCount() == 1);
        assertEquals("2", activity.list.adapter.getItem(0).getAricle_id());
        assertEquals("共1条", text(activity.findViewById(android.R.id.content), R.id.tv_total));
        // Back in the main list, a reload shows four articles, with article 4 now first.
        main.pause().resume();
        TestServer.await(() -> fragment.list.adapter.getItemCount() == 4);
        assertEquals("4", fragment.list.adapter.getItem(0).getAricle_id());

        // A direct call to delete article 4, which belongs to another user, is answered with 403.
        NetService.getInstance(SHTApp.getInstance()).getNeighbourDeleteList("t1", "4", "2", expectError());
        TestServer.await(() -> error != null);
        assertEquals("403 只能删除自己的帖子", error);
    }

    /** (d) my messages: another's like and comment on my article, newest first; none for my own */
    @Test
    public void messages() throws Exception {
        // Acting as uid 3, the like and the comment on row 0 should each create a message for the
        // article's owner.
        SHTApp.ticket = "t3";
        RecyclerView list = fragment.getView().findViewById(R.id.rv_list);
        row(list, 0).findViewById(R.id.tv_zan).performClick();
        TestServer.await(() -> fragment.list.adapter.getItem(0).getMezan() == 1);
        row(list, 0).findViewById(R.id.tv_comment).performClick();
        send(fragment.getView(), "是我家的猫");
        TestServer.await(() -> fragment.list.adapter.getItem(0).getAComment().size() == 2);

        // Back as the owner, their own comment must add no message, so exactly two messages
        // appear.
        SHTApp.ticket = "t1";
        row(list, 0).findViewById(R.id.tv_comment).performClick();
        send(fragment.getView(), "快来领");
        TestServer.await(() -> fragment.list.adapter.getItem(0).getAComment().size() == 3);
        fragment.getView().findViewById(R.id.btn_msg).performClick();
        NeighbourMsgListActivity activity = follow(main.get(), null);
        // The list is newest first, so the comment is row 0 and the like is item 1.
        TestServer.await(() -> activity.adapter.getItemCount() == 2);
        View newest = row(activity.findViewById(R.id.rv_list), 0);
        assertEquals("陈同学 评论了 《谁家的猫跑到三楼了》", text(newest, android.R.id.text1));
        assertTrue(text(newest, android.R.id.text2).startsWith("是我家的猫"));
        assertEquals("zan", activity.adapter.getItem(1).getType());
    }

    /** (e) the detail from a tap on a row: browse count, like and comment each refreshing it */
    @Test
    public void detail() throws Exception {
        // Tapping the row itself, not one of its child views, opens the detail activity.
        row(fragment.getView().findViewById(R.id.rv_list), 0).performClick();
        NeighbourDetailActivity activity = follow(main.get(), null);
        // activity.article is set once the detail answer has arrived.
        TestServer.await(() -> activity.article != null);
        assertEquals("一只橘猫在三楼楼道，主人请来领。", text(activity.getWindow().getDecorView(), R.id.tv_text));
        assertEquals("浏览 22", text(activity.getWindow().getDecorView(), R.id.tv_browse));

        activity.findViewById(R.id.tv_zan).performClick();
        TestServer.await(() -> activity.article.getMezan() == 1);
        // The like line shows the count followed by the likers' nicknames. Each action fetches the
        // detail again, so the browse count also rises from 22 to 23.
        assertEquals("2  李师傅, 王阿姨", text(activity.getWindow().getDecorView(), R.id.tv_zan_num));
        assertEquals("浏览 23", text(activity.getWindow().getDecorView(), R.id.tv_browse));

        ((ViewGroup) activity.findViewById(R.id.ll_comments)).getChildAt(0).performClick();
        send(activity.getWindow().getDecorView(), "好的");
        TestServer.await(() -> activity.article.getAComment().size() == 2);
        ViewGroup comments = activity.findViewById(R.id.ll_comments);
        assertEquals("王阿姨 回复 李师傅: 好的", ((TextView) comments.getChildAt(1)).getText().toString());
    }

    /** (f) publish: categories, an image picked, uploaded and served back, the article first in the list */
    @Test
    public void publishWithImage() throws Exception {
        fragment.getView().findViewById(R.id.btn_publish).performClick();
        NeighbourPublishActivity activity = follow(main.get(), null);
        RadioGroup cates = activity.findViewById(R.id.rg_cates);
        // The categories arrive from the server as radio buttons, and three are expected.
        TestServer.await(() -> cates.getChildCount() == 3);

        activity.findViewById(R.id.btn_pick).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The first pick returns an empty temp file. The test waits only for the progress dialog
        // to close. It requires that this pick adds no URL, because imageUrls must then hold
        // exactly the second image's URL for the byte comparison to pass.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(File.createTempFile("empty", ".png"))));
        TestServer.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        activity.findViewById(R.id.btn_pick).performClick();
        pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A fixed byte array is written to a temp file; the copy served back by the server must
        // match it byte for byte.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 1, 2, (byte) 0xff, 13, 10, 45, 45};
        File picked = File.createTempFile("cat", ".png");
        Files.write(picked.toPath(), png);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        TestServer.await(() -> activity.imageUrls.size() == 1);
        String url = activity.imageUrls.get(0);
        try (InputStream in = new URL(url).openStream()) {
            // A single read fills a 64-byte buffer, and the comparison trims the buffer to the n
            // bytes actually read.
            byte[] served = new byte[64];
            int n = in.read(served);
            assertArrayEquals(png, java.util.Arrays.copyOf(served, n));
        }

        ((RadioButton) cates.getChildAt(1)).setChecked(true);
        ((EditText) activity.findViewById(R.id.et_title)).setText("出一台旧冰箱");
        ((EditText) activity.findViewById(R.id.et_desc)).setText("能用，自提");
        activity.findViewById(R.id.btn_publish).performClick();
        // Publishing finishes the activity once the server has accepted the article.
        TestServer.await(activity::isFinishing);

        main.pause().resume();
        // A reload shows six articles. The new one is first, with the second category and the
        // uploaded URL as its first image.
        TestServer.await(() -> fragment.list.adapter.getItemCount() == 6);
        NeighbourBean.DataListBean first = fragment.list.adapter.getItem(0);
        assertEquals("出一台旧冰箱", first.getAricle_title());
        assertEquals("闲置转让", first.getCate().getCat_name());
        assertEquals(url, first.getAricle_img().get(0));
    }
}
