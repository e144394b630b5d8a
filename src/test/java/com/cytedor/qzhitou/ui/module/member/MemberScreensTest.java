/*
 * Drives the settings, password, profile and feedback screens under Robolectric, and checks both
 * the screens they start and what the backend received. Each test builds its activities, clicks
 * views through the static helpers of MineTabTest and uses waitUntil for replies that come back
 * off the main thread. The server field lets a test count uploads, stored objects and feedbacks
 * before an action and find the new entry after it. pick answers the gallery that an activity has
 * just started for a result, so a click that opens the picker must always come before it.
 */
package com.cytedor.qzhitou.ui.module.member;

import static com.cytedor.qzhitou.ui.module.member.MineTabTest.*;
import static com.cytedor.qzhitou.testing.TestEnv.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.*;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cytedor.backend.StandInServer;
import com.cytedor.commonlib.utils.*;
import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.base.WebActivity;
import com.cytedor.qzhitou.entity.bean.*;
import com.cytedor.qzhitou.entity.params.*;
import com.cytedor.qzhitou.net.*;
import com.cytedor.qzhitou.net.error.ExceptionHandle;
import com.cytedor.qzhitou.ui.module.login.FingerprintUnlockingActivity;
import com.cytedor.qzhitou.utils.AppPrefs;
import com.cytedor.qzhitou.utils.UserManager;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.ZipInputStream;

/** The member screens on the stand-in backend and its object store. */
@RunWith(RobolectricTestRunner.class)
public class MemberScreensTest {

    /**
     * The content of every fake picture and log file; the tests only check that the bytes arrive,
     * never what they hold.
     */
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
    /**
     * Replaced in setUp, so counts of uploads, stored objects and feedbacks start from this test's
     * backend.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        // A new backend and a reset app state before each test keep logins and counts from
        // carrying over.
        server = backend();
        freshAppState();
    }

    // rows open their screens, account safety its three; notification settings follow the
    // system switch and lead to the app's settings; error logs go up as a zip
    @Test
    public void settingsOpenTheirScreensAndUploadTheLogs() throws IOException {
        // User 10001 is also the prefix the uploaded log's name must carry at the end of this
        // test.
        login(10001, "13800000001");
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View root = root(settings);
        assertOpens(root, R.id.setting_LlAccountSafe, AccountSafeActivity.class);
        // The bank card row opens a web page instead of a screen of its own; the page is chosen by
        // its url extra.
        assertEquals(UrlConfig.CARD_MANAGEMENT_URL, assertOpens(root, R.id.setting_LlBankCard, WebActivity.class).getStringExtra("url"));
        assertOpens(root, R.id.setting_LlNewsSetting, NoticeSettingActivity.class);
        // Kept as a controller so the lifecycle can be driven again after the system switch
        // changes.
        ActivityController<NoticeSettingActivity> notice = Robolectric.buildActivity(NoticeSettingActivity.class).setup();
        assertEquals(str(R.string.already_open), text(root(notice.get()), R.id.notesetting_TvState));
        assertEquals(View.GONE, vis(root(notice.get()), R.id.notic_toOpen));
        // Only the shadow notification manager changes, and the screen picks this up on resume, so
        // the pause-to-resume cycle below updates it without rebuilding the activity.
        shadowOf(app().getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        notice.pause().stop().restart().start().resume();
        assertEquals(str(R.string.already_closed), text(root(notice.get()), R.id.notesetting_TvState));
        // No class to check: the target is a system settings action, not one of the app's screens.
        Intent system = assertOpens(root(notice.get()), R.id.notic_toOpen, null);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, system.getAction());
        // The data carries this app's package, so the system opens the details page of this app.
        assertEquals("package:com.cytedor.qzhitou", system.getDataString());
        View safe = screen(AccountSafeActivity.class);
        assertOpens(safe, R.id.accountSafe_LlModifyPwd, ModifyPWDActivity.class);
        // The fingerprint screen gets type "setting" from here, while the Mine tab sends
        // "loginSuccess".
        assertEquals("setting", assertOpens(safe, R.id.accountSafe_LlFingerprint, FingerprintUnlockingActivity.class).getStringExtra("type"));
        assertOpens(safe, R.id.accountSafe_LlEquipment, EquipmentAdministrationActivity.class);

        // A fresh app has no log directory; one log file is written so the zip has exactly one
        // entry to check.
        new File(LogUtils.getLogDirPath()).mkdirs();
        Files.write(Paths.get(LogUtils.getLogDirPath(), "app.log"), PNG);
        // The count before the click gives the index of the new upload, and the lookup by that
        // index relies on the server's map keeping insertion order.
        int uploads = server.uploads().size();
        click(root, R.id.setting_error_upload);
        // The toast and the finishing screen are checked before the upload arrives: the screen
        // reports success and closes without waiting for it.
        assertEquals(str(R.string.upload_feedback_success), toast());
        assertTrue(settings.isFinishing());
        waitUntil("log upload", () -> server.uploads().size() > uploads);
        String name = new ArrayList<>(server.uploads().keySet()).get(uploads);
        // The name must start with the user id and a dash and end with "-file.zip"; the part in
        // between is not checked.
        assertTrue(name, name.startsWith("10001-") && name.endsWith("-file.zip"));
        // Only the first entry is read: the log is zipped under its own file name.
        assertEquals("app.log", new ZipInputStream(new ByteArrayInputStream(server.uploads().get(name))).getNextEntry().getName());
    }

    // the checks stop bad input; a valid change is taken at the next login
    @Test
    public void passwordChangeChecksThenTakesTheNewPasswordAtNextLogin() {
        // User 10005 is used only here, because its password is changed and then put back in the
        // finally block.
        login(10005, "13800000005");
        FragmentActivity modify = Robolectric.buildActivity(ModifyPWDActivity.class).setup().get();
        View root = root(modify);
        assertFalse("an untouched form can't be sent", root.findViewById(R.id.modify_TvSure).isEnabled());
        // The old password is right here; only the two new ones differ, so the mismatch message is
        // the toast.
        assertEquals(str(R.string.two_password_not_the_same), submitPassword(root, "abc12345", "Abc123456", "Abc1234567"));
        // The two new passwords match, yet this value still fails the content rule and gets its
        // own message.
        assertEquals(str(R.string.password_contains_contents), submitPassword(root, "abc12345", "abcdefg12", "abcdefg12"));
        // A new password equal to the old one is reported in a dialog, not a toast, so the
        // returned text is ignored and the dialog is searched.
        submitPassword(root, "Abc123456", "Abc123456", "Abc123456");
        assertTrue(visibleTexts(dialogView(modify)).contains(str(R.string.psw_new_and_old_same)));

        // The valid change; the success toast only comes after the server replies, hence the wait.
        submitPassword(root, "abc12345", "Abc123456", "Abc123456");
        waitUntil("changed", () -> "登录密码修改成功".equals(toast()));
        assertTrue(modify.isFinishing());
        LoginParams params = new LoginParams();
        params.setUid("10005");
        // Logins send the MD5 of the password, so the new one is hashed the same way for the
        // direct NetApi call.
        String changed = Md5Utils.md5String("Abc123456");
        params.setPassword(changed);
        try {
            // The direct login with the new hash must reply 0; the finally block runs whether or
            // not it does.
            assertEquals(0, reply(callback -> NetApi.login(params, callback)));
        } finally {
            // Restores PASSWORD_MD5, so later logins as 10005 still work even after a failed
            // assertion.
            changPwdParams restore = new changPwdParams();
            restore.setUid("10005");
            restore.setOld_password(changed);
            restore.setNew_password(PASSWORD_MD5);
            reply(callback -> NetApi.changePassword(restore, callback));
        }
    }

    // the profile; a picked avatar goes through the OSS client to the store and shows after reload
    @Test
    public void newAvatarLandsInTheStoreAndShowsAfterReload() throws IOException {
        login(10001, "13800000001");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        View root = root(info);
        // The profile loads after the screen opens; the name is the sign that it arrived.
        waitUntil("profile", () -> "张三".equals(text(root, R.id.userInfo_TvName)));
        // The phone shows its first three and last four digits, the middle four masked.
        assertEquals("138****0001", text(root, R.id.userInfo_TvPhone));
        assertEquals("工程师", text(root, R.id.userInfo_TvProfession));

        // The avatar click starts the gallery for a result, which pick then answers.
        click(root, R.id.userinfo_SRIvAvatar);
        pick(info, "avatar.png");
        // named by the user's id: the session token stays out of the stored object's name and link
        String key = "avatar/10001.png";
        // The upload lands in the "qzhitou-app" bucket under the key built from the user id.
        waitUntil("avatar stored", () -> server.storedObject("qzhitou-app", key) != null);
        // After the upload the profile is reloaded; the toast and then the user's avatar ending in
        // the key show it.
        waitUntil("reload", () -> str(R.string.update_avatar_success).equals(toast()));
        waitUntil("new avatar", () -> UserManager.getInstance().getUserInfo().getAvatar().endsWith(key));

        Intent alter = assertOpens(root, R.id.ll_profession, AlterUserInfoActivity.class);
        assertEquals("profession", alter.getStringExtra("type"));
        assertEquals("工程师", alter.getStringExtra("value"));
        // The editor is built from the intent the row started, so it gets the same type and value
        // extras.
        View editor = root(Robolectric.buildActivity(AlterUserInfoActivity.class, alter).setup().get());
        ((EditText) editor.findViewById(R.id.alter_EtContent)).setText("设计师");
        click(editor, R.id.tv_title_right_text);
        // The profile screen shows the new profession without being rebuilt.
        waitUntil("the title bar's 保存 saves the profession", () -> "设计师".equals(text(root, R.id.userInfo_TvProfession)));

        // a profile that fails to load (the session has ended) still opens the editors, empty
        AppPrefs.getInstance().setAccessToken("ended");
        // Reset so the wait below only sees the toast of the failed load.
        ShadowToast.reset();
        View unloaded = root(Robolectric.buildActivity(UserInfoActivity.class).setup().get());
        waitUntil("the failed load", () -> toast() != null);
        // With no profile loaded the editor still opens, but gets no value extra.
        assertNull(assertOpens(unloaded, R.id.ll_address, AlterUserInfoActivity.class).getStringExtra("value"));
    }

    // empty fields refused; two compressed pictures stored, their keys sent with the feedback
    @Test
    public void feedbackChecksItsFieldsAndSendsTwoPictures() throws IOException {
        // No login: feedback can be sent logged out.
        Activity feedback = Robolectric.buildActivity(UploadErrorActivity.class).setup().get();
        View root = root(feedback);
        click(root, R.id.error_TvUpload);
        assertEquals(str(R.string.please_input_feedback), toast());
        ((EditText) root.findViewById(R.id.upLoad_error_EtInput)).setText("打开就闪退");
        // The counter shows characters typed out of 140; the five characters entered give "5/140".
        assertEquals("5/140", text(root, R.id.upLoad_error_TvNum));
        click(root, R.id.error_TvUpload);
        assertEquals(str(R.string.please_input_feedback_contract), toast());
        ((EditText) root.findViewById(R.id.et_feedback_contact)).setText("13800000009");
        ((Spinner) root.findViewById(R.id.spinner)).setSelection(1);

        // The grid's first cell starts the gallery for a result.
        RecyclerView grid = root.findViewById(R.id.rv);
        grid.getChildAt(0).performClick();
        // Three pictures come back, the last one uncompressed; only the two compressed ones end up
        // in the sent feedback.
        pick(feedback, "a.png", "b.png", null);
        // Lets the grid take in the result before the send.
        idle();
        int before = server.feedbacks().size();
        click(root, R.id.error_TvUpload);
        waitUntil("feedback", () -> server.feedbacks().size() > before);
        JsonObject sent = server.feedbacks().get(before);
        // The stored keys are sent joined by commas in the order they were picked.
        assertEquals("feedback/a.png,feedback/b.png", sent.get("img").getAsString());
        // Spinner position 1 arrives at the server as type 2.
        assertEquals(2, sent.get("type").getAsInt());
        assertNotNull(server.storedObject("qzhitou-app", "feedback/a.png"));
        assertNotNull(server.storedObject("qzhitou-app", "feedback/b.png"));
        // The screen closes only once the send has finished, so this is awaited rather than
        // asserted at once.
        waitUntil("done", feedback::isFinishing);
        assertEquals(str(R.string.upload_feedback_success), toast());
    }

    /**
     * Resets the toasts, fills the three fields, checks that the button became enabled and clicks
     * it; the return is the toast that click produced.
     */
    private static String submitPassword(View root, String old, String password, String again) {
        ShadowToast.reset();
        ((EditText) root.findViewById(R.id.modify_EtOldPwd)).setText(old);
        ((EditText) root.findViewById(R.id.modify_EtNewPwd)).setText(password);
        ((EditText) root.findViewById(R.id.modify_EtAgainPwd)).setText(again);
        assertTrue(root.findViewById(R.id.modify_TvSure).isEnabled());
        click(root, R.id.modify_TvSure);
        return toast();
    }

    /** The gallery returns these pictures; null: one left uncompressed. */
    private static void pick(Activity activity, String... names) throws IOException {
        // The intent the activity started for a result; a click that opens the gallery has to come
        // first.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        List<LocalMedia> picked = new ArrayList<>();
        for (String name : names) {
            // A null name gives a file named "raw.png" that is marked as not compressed.
            File file = new File(app().getCacheDir(), name == null ? "raw.png" : name);
            Files.write(file.toPath(), PNG);
            LocalMedia media = new LocalMedia();
            media.setPath(file.getPath());
            media.setCompressed(name != null);
            // Only compressed pictures get a compress path, the same file they were written to.
            media.setCompressPath(name == null ? null : file.getPath());
            picked.add(media);
        }
        // The result goes back with the picker's own intent, so it reaches the request that
        // started it.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
    }
}
