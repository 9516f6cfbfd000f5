/*
 * Exercises the mine tab and its pages under Robolectric against a stub server with a logged-in
 * user. MyFragment and OffLineCourseFragment are added with commitNow to a bare Host activity.
 * Each test then waits on a view condition through waitUntil before it asserts, because the tab's
 * data arrives after the fragment is attached. Menu rows are found by label through rowOf and the
 * profile header through nickName, and both read only the children the list has laid out. The
 * expected nickname is read from the stub server's own state, so the test follows whatever the
 * seed holds.
 */
package com.hy.up91.android.edu.view.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hy.up91.android.edu.ShellTestSupport;
import com.hy.up91.android.edu.view.activity.CommunityActivity;
import com.hy.up91.android.edu.view.activity.MyMsgActivity;
import com.hy.up91.android.edu.view.activity.PersonalInfoActivity;
import com.hy.up91.android.edu.view.activity.SettingActivity;
import com.nd.android.lesson.model.CourseInfo;
import com.nd.android.lesson.view.activity.CourseDetailActivity;
import com.nd.android.lesson.view.activity.WealthActivity;
import com.nd.hy.android.hermes.assist.view.adactivty.AdvertisementActivity;
import com.nd.hy.android.download.core.DownloadManager;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;
import com.nd.up91.p137.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.concurrent.Callable;

import stub.server.StubServer;

import static com.hy.up91.android.edu.ShellTestSupport.nextStarted;
import static com.hy.up91.android.edu.ShellTestSupport.startLoggedIn;
import static com.hy.up91.android.edu.ShellTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mine tab: its menu opens the user's pages, and the messages page opens what a message links
 * to.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    /** Hosts the tab the way home does. */
    public static class Host extends ShellTestSupport.Host implements MyFragment.HostCallback {
    }

    /**
     * Set by startLoggedIn in setUp; seedNickName reads the expected profile from its state tree,
     * so setUp must run first.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = startLoggedIn();
    }

    @Test
    public void theMenuOpensTheUsersPages() throws Exception {
        final Host host = Robolectric.buildActivity(Host.class).setup().get();
        // commitNow attaches the fragment at once, so its RecyclerView can be looked up on the
        // next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyFragment()).commitNow();
        final RecyclerView list = (RecyclerView) host.findViewById(R.id.rv_my_item);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for both the settings row and the server's nickname, because rows and
                // profile may bind at different times; a bound header could still show an empty
                // name.
                return rowOf(list, "设置") != null && nickName(list).equals(seedNickName());
            }
        });
        // the profile comes from the app server
        assertEquals(seedNickName(), nickName(list));

        // Each row click is followed at once by a check of the next started activity, so each
        // assertion matches the click just before it.
        rowOf(list, "我的财富").performClick();
        assertEquals(WealthActivity.class.getName(), nextStarted().getComponent().getClassName());
        rowOf(list, "兴趣部落").performClick();
        assertEquals(CommunityActivity.class.getName(), nextStarted().getComponent().getClassName());
        rowOf(list, "设置").performClick();
        assertEquals(SettingActivity.class.getName(), nextStarted().getComponent().getClassName());
        rowOf(list, "我的消息").performClick();
        assertEquals(MyMsgActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Idles the main looper before the header tap. Child 0 is the profile header, the same
        // view nickName reads.
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(0).performClick();
        assertEquals(PersonalInfoActivity.class.getName(), nextStarted().getComponent().getClassName());

        // night mode: the theme changes and the page is made again
        boolean day = ThemeManager.isDayTheme();
        // The night mode row flips the theme flag, so the value read before the click must differ
        // from the one after.
        rowOf(list, "夜间模式").performClick();
        assertNotEquals(day, ThemeManager.isDayTheme());
    }

    @Test
    public void aMessageOpensTheCourseItLinksToOrItsPage() throws Exception {
        final MyMsgActivity page = Robolectric.buildActivity(MyMsgActivity.class).setup().get();
        final ListView list = (ListView) page.findViewById(R.id.lv_my_msg);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Three messages are expected. Position 1 links to course 9001, and position 0
                // links to a news page opened in AdvertisementActivity.
                return list.getAdapter() != null && list.getAdapter().getCount() == 3;
            }
        });
        assertEquals(3, list.getAdapter().getCount());

        list.performItemClick(null, 1, 1);
        Intent course = nextStarted();
        assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(9001L, course.getLongExtra("COURSE_ID", 0));

        list.performItemClick(null, 0, 0);
        Intent news = nextStarted();
        assertEquals(AdvertisementActivity.class.getName(), news.getComponent().getClassName());
        assertTrue(news.getStringExtra("url").endsWith("/pages/news.html"));
    }

    private String seedNickName() {
        // Follows lesson, users, 10001, personal, NickName in the stub server's state; asText
        // gives the text the header must show.
        return server.state.with("lesson").with("users").with("10001").with("personal").path("NickName").asText();
    }

    @Test
    public void offlineCoursesShowWhatIsDownloadedAndTheStorage() throws Exception {
        // the downloads' disk: 1000 blocks of 4 KB, 250 free
        ShadowStatFs.registerStats(new File(DownloadManager.getInstance().getDownloadPath()).getParentFile(), 1000, 250, 250);
        final Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new OffLineCourseFragment()).commitNow();
        final TextView storage = (TextView) host.findViewById(R.id.tv_storage_info);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both the storage text and the empty layout are awaited, because either may be
                // filled first.
                return storage.getText().length() > 0
                        && host.findViewById(R.id.rl_network_connet_fail).getVisibility() == View.VISIBLE;
            }
        });
        // nothing downloaded yet: the empty state, and the space of the download disk
        assertEquals("暂无离线课程", ((TextView) host.findViewById(R.id.tv_load_fail)).getText().toString());
        // Nothing is downloaded, so the used size reads 0B.
        assertEquals("已下载0B，可用1000K", storage.getText().toString());
        assertEquals(75, ((ProgressBar) host.findViewById(R.id.pb_storage)).getProgress());
    }

    @Test
    public void anotherAccountsDownloadsAreNotThisUsersOfflineCourses() throws Exception {
        // a course of this user, downloaded on the device by an account whose id starts with this user's
        long uid = AssistModule.INSTANCE.getUserState().getUserId();
        CourseInfo course = new CourseInfo();
        course.setUid(uid);
        course.setCourseId(9001);
        course.setTitle("数据结构 入门");
        course.save();
        DownloadTask task = new DownloadTask();
        // The extra data is the user id followed by "1_9001". For user 10001 that gives
        // "100011_9001", which begins with "10001" but names account 100011 and course 9001.
        task.setExtraData(uid + "1_9001");
        task.save();
        final Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new OffLineCourseFragment()).commitNow();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return host.findViewById(R.id.rl_network_connet_fail).getVisibility() == View.VISIBLE;
            }
        });
        // The empty layout stays visible, so the other account's task does not count as this
        // user's offline course 9001.
        assertEquals(View.VISIBLE, host.findViewById(R.id.rl_network_connet_fail).getVisibility());
    }

    /**
     * Returns the nickname shown on child 0, or an empty string while the list has no children, so
     * a waitUntil condition can call it before the header is bound.
     */
    static String nickName(RecyclerView list) {
        View header = list.getChildAt(0);
        return header == null ? "" : ((TextView) header.findViewById(R.id.tv_nick_name)).getText().toString();
    }

    /**
     * Scans only the children the list currently holds and returns the first whose tv_menu_name
     * text equals the label. Returns null when none does, including rows without that view or rows
     * not yet laid out. contentEquals compares the CharSequence, so styled text matches too.
     */
    static View rowOf(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.tv_menu_name);
            if (name != null && text.contentEquals(name.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
