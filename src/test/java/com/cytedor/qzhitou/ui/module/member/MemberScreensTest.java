package com.cytedor.qzhitou.ui.module.member;

import static com.cytedor.qzhitou.ui.module.member.MineTabTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cytedor.backend.StandInServer;
import com.cytedor.commonlib.utils.LogUtils;
import com.cytedor.commonlib.utils.Md5Utils;
import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.base.WebActivity;
import com.cytedor.qzhitou.entity.bean.BaseBean;
import com.cytedor.qzhitou.entity.bean.LoginBean;
import com.cytedor.qzhitou.entity.bean.ResetPwdBean;
import com.cytedor.qzhitou.entity.params.LoginParams;
import com.cytedor.qzhitou.entity.params.changPwdParams;
import com.cytedor.qzhitou.net.NetApi;
import com.cytedor.qzhitou.net.ResponseCallback;
import com.cytedor.qzhitou.net.UrlConfig;
import com.cytedor.qzhitou.net.error.ExceptionHandle;
import com.cytedor.qzhitou.testing.TestEnv;
import com.cytedor.qzhitou.ui.module.login.FingerprintUnlockingActivity;
import com.cytedor.qzhitou.utils.UserManager;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipInputStream;

/** The member screens on the stand-in backend and its object store (J31-J36). */
@RunWith(RobolectricTestRunner.class)
public class MemberScreensTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = TestEnv.backend();
        TestEnv.freshAppState();
    }

    // J31: the rows open their screens (account safety leads on to password, fingerprint setting and
    // devices); the error logs go up as a zip and the screen closes
    @Test
    public void settingsOpenTheirScreensAndUploadTheLogs() throws IOException {
        TestEnv.login(10001, "13800000001");
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View root = settings.getWindow().getDecorView();
        assertOpens(root, R.id.setting_LlAccountSafe, AccountSafeActivity.class);
        assertEquals(UrlConfig.CARD_MANAGEMENT_URL, assertOpens(root, R.id.setting_LlBankCard, WebActivity.class).getStringExtra("url"));
        assertOpens(root, R.id.setting_LlNewsSetting, NoticeSettingActivity.class);
        View safe = Robolectric.buildActivity(AccountSafeActivity.class).setup().get().getWindow().getDecorView();
        assertOpens(safe, R.id.accountSafe_LlModifyPwd, ModifyPWDActivity.class);
        assertEquals("setting", assertOpens(safe, R.id.accountSafe_LlFingerprint, FingerprintUnlockingActivity.class).getStringExtra("type"));
        assertOpens(safe, R.id.accountSafe_LlEquipment, EquipmentAdministrationActivity.class);

        File log = new File(LogUtils.getLogDirPath(), "app.log");
        log.getParentFile().mkdirs();
        write(log);
        int uploads = server.uploads().size();
        click(root, R.id.setting_error_upload);
        assertEquals(app().getString(R.string.upload_feedback_success), toast());
        assertTrue(settings.isFinishing());
        TestEnv.waitUntil("log upload", () -> server.uploads().size() > uploads);
        String name = new ArrayList<>(server.uploads().keySet()).get(uploads);
        assertTrue(name, name.startsWith("10001-") && name.endsWith("-file.zip"));
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(server.uploads().get(name)));
        assertEquals("app.log", zip.getNextEntry().getName());
    }

    // J32: the state follows the system switch on resume; the open button leads to the app's settings
    @Test
    public void noticeSettingsFollowTheSystemSwitch() {
        ActivityController<NoticeSettingActivity> controller = Robolectric.buildActivity(NoticeSettingActivity.class).setup();
        View root = controller.get().getWindow().getDecorView();
        assertEquals(app().getString(R.string.already_open), text(root, R.id.notesetting_TvState));
        assertEquals(View.GONE, vis(root, R.id.notic_toOpen));
        shadowOf(app().getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        controller.pause().stop().restart().start().resume();
        assertEquals(app().getString(R.string.already_closed), text(root, R.id.notesetting_TvState));
        Intent settings = assertOpens(root, R.id.notic_toOpen, null);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.cytedor.qzhitou", settings.getDataString());
    }

    // J33: mismatch, same-as-old and the rules stop the change; a valid one is taken at the next login
    @Test
    public void passwordChangeChecksThenTakesTheNewPasswordAtNextLogin() {
        TestEnv.login(10005, "13800000005");
        FragmentActivity modify = Robolectric.buildActivity(ModifyPWDActivity.class).setup().get();
        View root = modify.getWindow().getDecorView();
        assertEquals(app().getString(R.string.two_password_not_the_same), submitPassword(root, "abc12345", "Abc123456", "Abc1234567"));
        assertEquals(app().getString(R.string.password_contains_contents), submitPassword(root, "abc12345", "abcdefg12", "abcdefg12"));
        submitPassword(root, "Abc123456", "Abc123456", "Abc123456");
        assertTrue(TestEnv.visibleTexts(TestEnv.dialogView(modify)).contains(app().getString(R.string.psw_new_and_old_same)));

        submitPassword(root, "abc12345", "Abc123456", "Abc123456");
        TestEnv.waitUntil("changed", () -> "登录密码修改成功".equals(toast()));
        assertTrue(modify.isFinishing());
        String newMd5 = Md5Utils.md5String("Abc123456");
        try {
            assertEquals(21002, loginCode(TestEnv.PASSWORD_MD5));
            assertEquals(0, loginCode(newMd5));
        } finally {
            changPwdParams restore = new changPwdParams();
            restore.setUid("10005");
            restore.setOld_password(newMd5);
            restore.setNew_password(TestEnv.PASSWORD_MD5);
            boolean[] done = {false};
            NetApi.changePassword(restore, new ResponseCallback<BaseBean<ResetPwdBean>>(true) {
                protected void onApiSuccess(BaseBean<ResetPwdBean> data) {
                    done[0] = true;
                }

                protected void onApiError(ExceptionHandle.ResponseThrowable e) {
                    done[0] = true;
                }
            });
            TestEnv.waitUntil("password restored", () -> done[0]);
        }
    }

    // J34: the profile shows the served fields; a picked avatar goes through the OSS client into the
    // stand-in's store under the session's key and shows after the reload; profession opens its editor
    @Test
    public void newAvatarLandsInTheStoreAndShowsAfterReload() throws IOException {
        TestEnv.login(10001, "13800000001");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        View root = info.getWindow().getDecorView();
        TestEnv.waitUntil("profile", () -> "张三".equals(text(root, R.id.userInfo_TvName)));
        assertEquals("138****0001", text(root, R.id.userInfo_TvPhone));
        assertEquals("110************234", text(root, R.id.userInfo_TvIdCard));
        assertEquals("工程师", text(root, R.id.userInfo_TvProfession));

        click(root, R.id.userinfo_SRIvAvatar);
        pick(info, "avatar.png");
        String key = "avatar/" + UserManager.getInstance().getSessionToken() + ".png";
        TestEnv.waitUntil("avatar stored", () -> server.storedObject("qzhitou-app", key) != null);
        TestEnv.waitUntil("reload", () -> app().getString(R.string.update_avatar_success).equals(toast()));
        TestEnv.waitUntil("new avatar", () -> UserManager.getInstance().getUserInfo().getAvatar().endsWith(key));

        Intent alter = assertOpens(root, R.id.ll_profession, AlterUserInfoActivity.class);
        assertEquals("profession", alter.getStringExtra("type"));
        assertEquals("工程师", alter.getStringExtra("value"));
    }

    // J35: empty content and contact are refused; two compressed pictures go to the store and their
    // keys reach the stand-in with the feedback (an uncompressed pick is dropped)
    @Test
    public void feedbackChecksItsFieldsAndSendsTwoPictures() throws IOException {
        Activity feedback = Robolectric.buildActivity(UploadErrorActivity.class).setup().get();
        View root = feedback.getWindow().getDecorView();
        click(root, R.id.error_TvUpload);
        assertEquals(app().getString(R.string.please_input_feedback), toast());
        ((EditText) root.findViewById(R.id.upLoad_error_EtInput)).setText("打开就闪退");
        assertEquals("5/140", text(root, R.id.upLoad_error_TvNum));
        click(root, R.id.error_TvUpload);
        assertEquals(app().getString(R.string.please_input_feedback_contract), toast());
        ((EditText) root.findViewById(R.id.et_feedback_contact)).setText("13800000009");
        ((Spinner) root.findViewById(R.id.spinner)).setSelection(1);

        RecyclerView grid = root.findViewById(R.id.rv);
        grid.getChildAt(0).performClick();
        pick(feedback, "a.png", "b.png", null);
        idle();
        assertEquals(3, grid.getAdapter().getItemCount());
        int before = server.feedbacks().size();
        click(root, R.id.error_TvUpload);
        TestEnv.waitUntil("feedback", () -> server.feedbacks().size() > before);
        JsonObject sent = server.feedbacks().get(before);
        assertEquals("feedback/a.png,feedback/b.png", sent.get("img").getAsString());
        assertEquals(2, sent.get("type").getAsInt());
        assertEquals("13800000009", sent.get("contact").getAsString());
        assertNotNull(server.storedObject("qzhitou-app", "feedback/a.png"));
        assertNotNull(server.storedObject("qzhitou-app", "feedback/b.png"));
        TestEnv.waitUntil("done", feedback::isFinishing);
        assertEquals(app().getString(R.string.upload_feedback_success), toast());
    }

    // J36: the coupon page loads its URL and its title bar's rules text opens the rules screen
    @Test
    public void couponsLoadTheirPageAndOpenTheRules() {
        TestEnv.login(10001, "13800000001");
        CouponActivity.startCoupon(Robolectric.buildActivity(Activity.class).setup().get());
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class, next()).setup().get();
        assertEquals(UrlConfig.myCouponUrl, shadowOf((android.webkit.WebView) coupons.findViewById(R.id.web_view)).getLastLoadedUrl());
        View root = coupons.getWindow().getDecorView();
        assertEquals(app().getString(R.string.use_rules), text(root, R.id.tv_title_right_text));
        assertOpens(root, R.id.tv_title_right_text, CouponRulesActivity.class);
        View rules = Robolectric.buildActivity(CouponRulesActivity.class).setup().get().getWindow().getDecorView();
        assertEquals(app().getString(R.string.coupon_rules), text(rules, R.id.tv_title_text));
    }

    private static String submitPassword(View root, String old, String password, String again) {
        ShadowToast.reset();
        ((EditText) root.findViewById(R.id.modify_EtOldPwd)).setText(old);
        ((EditText) root.findViewById(R.id.modify_EtNewPwd)).setText(password);
        ((EditText) root.findViewById(R.id.modify_EtAgainPwd)).setText(again);
        assertTrue(root.findViewById(R.id.modify_TvSure).isEnabled());
        click(root, R.id.modify_TvSure);
        return toast();
    }

    /** Logs 10005 in at the stand-in: 0 or the error code. */
    private static int loginCode(String passwordMd5) {
        LoginParams params = new LoginParams();
        params.setUid("10005");
        params.setPassword(passwordMd5);
        int[] code = {-1};
        NetApi.login(params, new ResponseCallback<BaseBean<LoginBean>>(true) {
            protected void onApiSuccess(BaseBean<LoginBean> data) {
                code[0] = 0;
            }

            protected void onApiError(ExceptionHandle.ResponseThrowable e) {
                code[0] = e.code;
            }
        });
        TestEnv.waitUntil("login reply", () -> code[0] >= 0);
        return code[0];
    }

    /** The gallery returns these pictures; null: one left uncompressed. */
    private static void pick(Activity activity, String... names) throws IOException {
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertTrue(picker.intent.getComponent().getClassName().startsWith("com.luck.picture.lib."));
        List<LocalMedia> picked = new ArrayList<>();
        for (String name : names) {
            File file = new File(app().getCacheDir(), name == null ? "raw.png" : name);
            write(file);
            LocalMedia media = new LocalMedia();
            media.setPath(file.getPath());
            media.setCompressed(name != null);
            media.setCompressPath(name == null ? null : file.getPath());
            picked.add(media);
        }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
    }

    private static void write(File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
    }
}
