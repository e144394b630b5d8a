/*
 * Tests the message centre and its per-category lists against messages the backend holds. The
 * first test works from the summary screen as a logged-in user with notifications blocked through
 * AppOps, and follows how opening a category clears its dot and sends unread events. The second
 * test works logged out and as two users: it pages through the System list, opens messages of each
 * jump type and shows an empty category. The list, item and pull helpers build a list screen for a
 * type, wait for a row's view, and drive drags on the SmartRefreshLayout.
 */
package com.cytedor.qzhitou.ui.module.member;

import static com.cytedor.qzhitou.ui.module.member.MineTabTest.*;
import static com.cytedor.qzhitou.testing.TestEnv.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Intent;
import android.os.SystemClock;
import android.view.*;

import androidx.recyclerview.widget.RecyclerView;

import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.base.WebActivity;
import com.cytedor.qzhitou.event.MessageEvent;
import com.cytedor.qzhitou.net.UrlConfig;
import com.cytedor.qzhitou.ui.module.main.MainActivity;
import com.cytedor.qzhitou.utils.NewsRepository;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.greenrobot.eventbus.EventBus;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Arrays;

/** The message centre on messages seeded in the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {

    @Before
    public void setUp() {
        // The backend is not kept: this class reads state only through screens and NewsRepository.
        backend();
        freshAppState();
    }

    // latest message, time and dot per category, the blocked-notification tip; opening a category
    // marks it read and updates the dots (logged out there is no self category: in the list test)
    @Test
    public void centreShowsLatestPerCategoryAndOpeningMarksItRead() {
        login(10004, "13800000004");
        // The op constant is read by reflection because it is not public; setting it to ignored
        // for this app's uid and package makes notifications count as blocked, which shows the
        // tip.
        int op = ReflectionHelpers.getStaticField(AppOpsManager.class, "OP_POST_NOTIFICATION");
        shadowOf(app().getSystemService(AppOpsManager.class)).setMode(op, app().getApplicationInfo().uid,
                app().getPackageName(), AppOpsManager.MODE_IGNORED);
        // Registered before the screen opens, so events from its first load are collected too.
        Events unread = new Events(MessageEvent.EventType.UNREAD_MESSAGE);
        EventBus.getDefault().register(unread);
        View root = screen(NewsMainActivity.class);
        waitUntil("summary", () -> "我们更新了隐私政策。".equals(text(root, R.id.new_main_TvSystemDetail)));
        // The expected time is formatted with the same pattern in the default time zone, so it
        // holds in any zone.
        assertEquals(new SimpleDateFormat("MM-dd HH:mm").format(1765600000000L), text(root, R.id.new_main_TvSystemTime));
        // User 10004 has no messages of its own, so the Self row shows the empty text.
        assertEquals(str(R.string.no_my_message), text(root, R.id.new_main_TvSelfDetail));
        assertEquals(View.VISIBLE, vis(root, R.id.new_main_IvNoRedSystem));
        assertTrue(NewsRepository.getInstance().hasUnreadMessages());
        assertOpens(root, R.id.news_main_TvOpenNews, NoticeSettingActivity.class);

        // a tap on the System row's icon opens the list; the tip has a close button of its own
        ViewGroup row = root.findViewById(R.id.news_main_RlSystemNews);
        // The touch goes to the row at the centre of its first child rather than as performClick,
        // so it goes through the row's own touch handling.
        View icon = row.getChildAt(0);
        long t = SystemClock.uptimeMillis();
        float x = icon.getLeft() + icon.getWidth() / 2f, y = icon.getTop() + icon.getHeight() / 2f;
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Intent[] system = new Intent[1];
        // The array lets the lambda hand the found intent back out.
        waitUntil("the System list", () -> (system[0] = next()) != null);
        assertEquals(NewsTypeListActivity.class.getName(), system[0].getComponent().getClassName());
        assertEquals("System", system[0].getStringExtra("type"));
        // The tip's close button hides the tip only.
        click(root, R.id.news_main_Iv1);
        assertEquals(View.GONE, vis(root, R.id.news_main_RlTipOpen));
        assertEquals(View.GONE, vis(root, R.id.new_main_IvNoRedSystem));
        assertEquals("Consultation", assertOpens(root, R.id.news_main_RlConsultation, NewsTypeListActivity.class).getStringExtra("type"));
        // Exactly two unread events were collected, true and then false, after the categories were
        // opened.
        assertEquals(Arrays.asList(true, false), unread.data);

        // A new fetch with no callback; once it returns nothing unread, the read marks have
        // reached the server.
        NewsRepository.getInstance().fetchNewsMain(null);
        waitUntil("read at the stand-in", () -> !NewsRepository.getInstance().hasUnreadMessages());
    }

    // pages of 10, load more to the end, pull down reloads; jump types and cms_ open their pages;
    // an empty category shows its text
    @Test
    public void listPagesThroughOpensMessagesAndShowsEmptyCategory() {
        View centre = screen(NewsMainActivity.class);
        // Logged out, the Self row is invisible but keeps its space.
        assertEquals(View.INVISIBLE, vis(centre, R.id.news_main_RlSelf));
        waitUntil("unread public messages", () -> vis(centre, R.id.new_main_IvNoRedSystem) == View.VISIBLE);
        assertOpens(centre, R.id.news_main_RlSystemNews, NewsTypeListActivity.class);
        assertEquals("read logged out too", View.GONE, vis(centre, R.id.new_main_IvNoRedSystem));
        View root = list("System");
        RecyclerView list = root.findViewById(R.id.equipment_RcvList);
        SmartRefreshLayout refresh = root.findViewById(R.id.refreshLayout);
        // The first page holds 10 messages.
        waitUntil("first page", () -> list.getAdapter().getItemCount() == 10);
        // An upward drag at the end loads the next page, bringing 14 rows, all the System messages
        // there are.
        pull(list, refresh, -400);
        waitUntil("second page", () -> list.getAdapter().getItemCount() == 14);
        pull(list, refresh, -400);
        // A third load finds nothing: a toast, the count stays 14, and the layout leaves its
        // loading state.
        waitUntil("end", () -> "没有更多了".equals(toast()));
        assertEquals(14, list.getAdapter().getItemCount());
        assertEquals(RefreshState.None, refresh.getState());
        // A downward drag at the top reloads, so the list drops back to the first page of 10.
        pull(list, refresh, 400);
        waitUntil("reload", () -> list.getAdapter().getItemCount() == 10);
        assertEquals(RefreshState.None, refresh.getState());

        login(10001, "13800000001");
        RecyclerView self = list("Self").findViewById(R.id.equipment_RcvList);
        waitUntil("messages", () -> self.getAdapter().getItemCount() == 2);
        View first = item(self, 0);
        assertEquals("调仓提醒", text(first, R.id.news_list_IvNewsTitle));
        assertEquals("您的国内智投组合有新的调仓建议。", text(first, R.id.news_list_TvNewsDetail));
        // The first message jumps into MainActivity with tab 2 selected.
        assertEquals(2, assertOpens(first, R.id.cv_news_detail, MainActivity.class).getIntExtra("tab_selection", 0));
        assertEquals(UrlConfig.pointCenterUrl, assertOpens(item(self, 1), R.id.cv_news_detail, WebActivity.class).getStringExtra("url"));

        RecyclerView news = list("Consultation").findViewById(R.id.equipment_RcvList);
        waitUntil("news", () -> news.getAdapter().getItemCount() == 1);
        // The article's page is built from BLOG_TEMPLATE_URL plus its path and a language query.
        assertEquals(UrlConfig.BLOG_TEMPLATE_URL + "301/share?language=zh-Hans",
                assertOpens(item(news, 0), R.id.cv_news_detail, WebActivity.class).getStringExtra("url"));

        // User 10002 has no messages of its own: the empty text shows and the list is hidden.
        login(10002, "13800000002");
        View empty = list("Self");
        waitUntil("empty", () -> vis(empty, R.id.equipment_TvEmtmError) == View.VISIBLE);
        assertEquals(str(R.string.no_my_message), text(empty, R.id.equipment_TvEmtmError));
        assertEquals(View.GONE, vis(empty, R.id.refreshLayout));
    }

    private static View list(String type) {
        // The type extra picks the category the screen loads.
        Intent intent = new Intent(app(), NewsTypeListActivity.class).putExtra("type", type);
        return root(Robolectric.buildActivity(NewsTypeListActivity.class, intent).setup().get());
    }

    private static View item(RecyclerView list, int position) {
        // A view holder exists only once the row is laid out, so the lookup is repeated until it
        // appears.
        waitUntil("item " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A drag: at the list's top dy > 0 refreshes, at its end dy < 0 loads more. */
    private static void pull(RecyclerView list, SmartRefreshLayout layout, float dy) {
        // Scrolling first puts the drag at the edge it needs, the top for a refresh and the last
        // row for loading more.
        list.scrollToPosition(dy > 0 ? 0 : list.getAdapter().getItemCount() - 1);
        idle();
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y 500 and moves by dy before lifting; a negative dy is an upward
        // drag.
        layout.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 500, 0));
        layout.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 0, 500 + dy, 0));
        layout.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 0, 500 + dy, 0));
    }
}
