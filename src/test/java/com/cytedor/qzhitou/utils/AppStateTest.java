package com.cytedor.qzhitou.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.database.bean.AnnouncementBean;
import com.cytedor.qzhitou.database.bean.ExplanationBean;
import com.cytedor.qzhitou.event.MessageEvent.EventType;
import com.cytedor.qzhitou.event.TypedEvent;
import com.cytedor.qzhitou.localdb.DaoProvider;
import com.cytedor.qzhitou.localdb.dao.AnnouncementDao;
import com.cytedor.qzhitou.localdb.dao.DatabaseManager;
import com.cytedor.qzhitou.testing.TestEnv;
import com.cytedor.qzhitou.ui.module.main.MainActivity;
import com.cytedor.qzhitou.ui.module.splash.SplashActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/**
 * Login state, preferences and the local database across a restart, the announcement and explanation
 * rules of the DAOs, and events posted as TypedEvent reaching MainActivity's BusEvent subscriber.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStateTest {

    private static final String DB_NAME = "CytedorDatabase.db";

    @Before
    public void setUp() {
        TestEnv.backend();
        restart();
    }

    /**
     * What a new process starts from: stored preferences read again from their file, and the
     * singletons of the app state and the database built anew.
     */
    private static void restart() {
        ReflectionHelpers.callStaticMethod(cls("android.app.QueuedWork"), "waitToFinish");
        ReflectionHelpers.setStaticField(cls("android.app.ContextImpl"), "sSharedPrefsCache", null);
        ReflectionHelpers.setStaticField(cls(AppPrefs.class.getName() + "$SingletonHolder"), "instance", ReflectionHelpers.callConstructor(AppPrefs.class));
        ReflectionHelpers.setStaticField(cls(UserManager.class.getName() + "$InstanceHolder"), "instance", ReflectionHelpers.callConstructor(UserManager.class));
        ReflectionHelpers.setStaticField(DatabaseManager.class, "instance", null);
        ReflectionHelpers.setStaticField(DaoProvider.class, "instance", null);
        TestEnv.freshAppState();
    }

    private static Class<?> cls(String name) {
        return ReflectionHelpers.loadClass(AppStateTest.class.getClassLoader(), name);
    }

    @Test
    public void loginStateAndPreferencesSurviveARestart() {
        TestEnv.login(10001, "13800000001");
        String token = AppPrefs.getInstance().getToken();
        assertFalse(token.isEmpty());
        AppPrefs.getUserPrefs(token).setMoneyVisible(false);
        AppPrefs.getInstance().setFingerprintEnabled("10001", true);
        AppPrefs.getInstance().setPrivacyAgreed();
        VersionManager.getInstance().saveAppVersion();

        restart();
        assertFalse(UserManager.loggedIn);
        assertNull(UserManager.getInstance().getUserInfo());
        assertTrue(AppPrefs.getInstance().isLoggedIn());
        assertEquals(token, AppPrefs.getInstance().getToken());
        assertEquals("10001", UserManager.getInstance().getUserId());
        assertEquals("13800000001", AppPrefs.getInstance().getPhoneNumber());
        assertFalse(AppPrefs.getUserPrefs(token).isMoneyVisible());
        assertTrue(AppPrefs.getUserPrefs("another-session").isMoneyVisible());
        assertTrue(AppPrefs.getInstance().isFingerprintEnabled("10001"));

        // the start restores the login flag and fetches the stored session's user
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(UserManager.loggedIn);
        TestEnv.waitUntil("user of the stored session", () -> UserManager.getInstance().getUserInfo() != null);
        assertTrue(UserManager.getInstance().isBrokerBound());
    }

    private static AnnouncementBean announcement(long id, long effectiveOffset, long invalidOffset, int frequency) {
        long now = System.currentTimeMillis();
        return new AnnouncementBean(id, "公告" + id, "内容" + id, id == 5, now + effectiveOffset, now + invalidOffset, frequency, 0);
    }

    private static AnnouncementDao announcements() {
        return DaoProvider.getInstance().getAnnouncementDao();
    }

    @Test
    public void announcementsShowInTheirWindowAsOftenAsTheirFrequencyAcrossRestarts() throws Exception {
        long hour = 3600_000L;
        AnnouncementBean notYet = announcement(1, hour, 2 * hour, 3);
        AnnouncementBean expired = announcement(2, -2 * hour, -hour, 3);
        AnnouncementBean usedUp = announcement(3, -hour, hour, 0);
        AnnouncementBean once = announcement(4, -hour, hour, 1);
        AnnouncementBean twice = announcement(5, -hour, hour, 2);

        AnnouncementBean shown = announcements().selectAnnouncement(Arrays.asList(notYet, expired, usedUp, once, twice));
        assertEquals(Long.valueOf(5), shown.getId());
        announcements().decrementFrequency(shown);
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath(DB_NAME).exists());

        restart();
        AnnouncementBean stored = announcements().load(5L);
        assertEquals(1, stored.getFrequency());
        assertEquals("公告5", stored.getTitle());
        assertEquals("内容5", stored.getContent());
        assertTrue(stored.isForceShow());
        assertEquals(twice.getEffective_time(), stored.getEffective_time());
        assertEquals(twice.getInvalid_time(), stored.getInvalid_time());
        assertNotEquals(0, stored.getCreate_time());

        // the server sends its count again; the stored one decides
        AnnouncementBean again = announcement(5, -hour, hour, 2);
        shown = announcements().selectAnnouncement(Arrays.asList(once, again));
        assertEquals(Long.valueOf(5), shown.getId());
        announcements().decrementFrequency(shown);
        shown = announcements().selectAnnouncement(Arrays.asList(announcement(4, -hour, hour, 1), announcement(5, -hour, hour, 2)));
        assertEquals(Long.valueOf(4), shown.getId());
        announcements().decrementFrequency(shown);

        restart();
        assertNull(announcements().selectAnnouncement(Arrays.asList(announcement(4, -hour, hour, 1), announcement(5, -hour, hour, 2))));

        // none of the list can show: the newest stored one inside its window with shows left
        Thread.sleep(5);
        assertEquals(Long.valueOf(6), announcements().selectAnnouncement(Arrays.asList(announcement(6, -hour, hour, 1))).getId());
        Thread.sleep(5);
        announcements().selectAnnouncement(Arrays.asList(announcement(7, -hour, hour, 1)));
        restart();
        assertEquals(Long.valueOf(7), announcements().selectAnnouncement(Arrays.asList(expired)).getId());
        assertEquals(Long.valueOf(7), announcements().selectAnnouncement(null).getId());
    }

    @Test
    public void explanationsAreReplacedByIdAndReadBackAfterARestart() {
        DaoProvider.getInstance().getExplanationDao().insertOrReplaceAll(Arrays.asList(new ExplanationBean(1L, "年化收益"), new ExplanationBean(2L, "最大回撤")));
        DaoProvider.getInstance().getExplanationDao().insertOrReplaceAll(Arrays.asList(new ExplanationBean(2L, "最大回撤：最大跌幅")));

        restart();
        assertEquals("年化收益", DaoProvider.getInstance().getExplanationDao().load(1L).getContent());
        assertEquals("最大回撤：最大跌幅", DaoProvider.getInstance().getExplanationDao().load(2L).getContent());
    }

    @Test
    public void typedEventsReachMainActivitysBusEventSubscriber() {
        TestEnv.login(10001, "13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View dot = main.findViewById(R.id.red_dot);
        TestEnv.waitUntil("unread state from the server", () -> dot.getVisibility() == View.VISIBLE);

        EventBus.getDefault().post(new TypedEvent<>(false, EventType.UNREAD_MESSAGE));
        TestEnv.waitUntil("dot hidden", () -> dot.getVisibility() == View.GONE);
        EventBus.getDefault().post(new TypedEvent<>(true, EventType.UNREAD_MESSAGE));
        TestEnv.waitUntil("dot shown", () -> dot.getVisibility() == View.VISIBLE);

        UserManager.getInstance().clearUserInfo();
        EventBus.getDefault().post(new TypedEvent<>(EventType.REFRESH_USER_INFO));
        TestEnv.waitUntil("user info fetched again", () -> UserManager.getInstance().getUserInfo() != null);
        assertTrue(UserManager.getInstance().isBrokerBound());
    }
}
