package com.cytedor.qzhitou.net;

import android.os.Looper;

import com.cytedor.backend.StandInServer;
import com.cytedor.qzhitou.entity.bean.BannerBean;
import com.cytedor.qzhitou.entity.bean.BaseBean;
import com.cytedor.qzhitou.entity.bean.LoginBean;
import com.cytedor.qzhitou.entity.params.LoginParams;
import com.cytedor.qzhitou.net.error.ExceptionHandle;
import com.cytedor.qzhitou.utils.AppPrefs;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * NetApi calls against the stand-in backend started in-process.
 */
@RunWith(RobolectricTestRunner.class)
public class NetApiTest {

    private static StandInServer server;
    private static String previousBase;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StandInServer();
        previousBase = System.setProperty(HttpManager.API_BASE_PROPERTY, server.start(0));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        if (previousBase == null) {
            System.clearProperty(HttpManager.API_BASE_PROPERTY);
        } else {
            System.setProperty(HttpManager.API_BASE_PROPERTY, previousBase);
        }
    }

    @Test
    public void wrongPasswordGetsErrorCodeWithCounter() {
        Result<LoginBean> result = login("10003", "wrong-password");

        assertNull(result.success);
        assertEquals(21002, result.error.code);
        LoginBean counter = (LoginBean) result.error.errorData;
        assertEquals(1, counter.getCounter());
        assertEquals(5, counter.getAll());
    }

    @Test
    public void loginSetsSessionAndReturnsUser() {
        Result<LoginBean> result = login("10001", "abc12345");

        assertNull(result.error);
        assertEquals(0, result.success.getStatus().getEcode());
        assertEquals(10001L, result.success.getData().getUserId());
        assertFalse(result.success.getData().getTouch_id_token().isEmpty());
        // CookieInterceptor keeps the access token of the login reply
        assertEquals(result.success.getData().getId(), AppPrefs.getInstance().getToken());
    }

    @Test
    public void bannersOfAListAreServed() {
        List<BannerBean> banners = NetApi.getBanners("LCM_home_cn_v1.2.1").blockingFirst();

        assertFalse(banners.isEmpty());
        for (BannerBean banner : banners) {
            assertTrue(banner.getImage().startsWith(server.url()));
            assertNotNull(banner.getLink());
        }
        assertTrue(NetApi.getBanners("no_such_list").blockingFirst().isEmpty());
    }

    private static class Result<T> {
        BaseBean<T> success;
        ExceptionHandle.ResponseThrowable error;
        boolean done;
    }

    private Result<LoginBean> login(String uid, String password) {
        LoginParams params = new LoginParams();
        params.setUid(uid);
        params.setPassword(md5(password));
        Result<LoginBean> result = new Result<>();
        NetApi.login(params, new ResponseCallback<BaseBean<LoginBean>>() {
            @Override
            protected void onApiSuccess(BaseBean<LoginBean> data) {
                result.success = data;
                result.done = true;
            }

            @Override
            protected void onApiError(ExceptionHandle.ResponseThrowable e) {
                result.error = e;
                result.done = true;
            }
        });
        // the request runs on an io thread; its callback is posted to the main looper
        long deadline = System.currentTimeMillis() + 10000;
        while (!result.done && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        assertTrue("no reply from the stand-in", result.done);
        return result;
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
