/*
 * Covers login, registration, the locked-account reset chain, field validation and network failure
 * against the backend that LoginScreens.setUp starts. The cases drive real activities and
 * fragments and read the toasts, dialogs and started intents they produce. SMS codes are read back
 * from the server once the send button has started its countdown, so no case guesses a code.
 * tearDown puts HttpManager back on RELEASE, because cases switch that singleton's API type and it
 * outlives each case.
 */
package com.cytedor.qzhitou.ui.module.login;

import static com.cytedor.qzhitou.ui.module.login.LoginScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.cytedor.backend.StandInServer;
import com.cytedor.commonlib.utils.Md5Utils;
import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.entity.params.ResetPwdParams;
import com.cytedor.qzhitou.entity.params.changPwdParams;
import com.cytedor.qzhitou.net.HttpManager;
import com.cytedor.qzhitou.net.NetApi;
import com.cytedor.qzhitou.testing.TestEnv;
import com.cytedor.qzhitou.utils.AppPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.List;

/** Login, registration and password reset on the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    /**
     * Kept from setUp so that sentCode can ask it for the last code it sent to a phone.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = LoginScreens.setUp();
    }

    @After
    public void tearDown() {
        // One case switches to DEBUG and another to UAT through the server switch; resetting here
        // keeps later cases on the release API.
        HttpManager.getInstance().setApiType(HttpManager.ApiType.RELEASE);
    }

    @Test
    public void newPhoneRegistersThenLogsInAgainByPasswordAndBySmsCode() {
        String phone = "13900000011";
        // The host is built from the captured intent, so it opens on the registration page that
        // the "register" ui type selects.
        LoginMainActivity.startWithUiType(start(Activity.class, new Intent()), "register");
        LoginMainActivity host = start(LoginMainActivity.class, started());
        View register = page(host).getView();
        assertTrue(page(host) instanceof RegisterMsgFragment);
        type(register, R.id.register_EtPhone, phone);
        click(register, R.id.register_TvSendMsg);
        // sentCode waits for both the server's code and the countdown on the send button, so the
        // code is typed only after the app has handled the send reply.
        type(register, R.id.register_EtMsgCode, sentCode(server, phone, register, R.id.register_TvSendMsg));
        ((CheckBox) register.findViewById(R.id.register_CBRegister)).setChecked(true);
        click(register, R.id.register_Tvregister);
        // Submitting registration goes through the backend, so the case waits for the host to swap
        // in the password fragment.
        TestEnv.waitUntil("the password step", () -> page(host) instanceof RegisterPWFragmentFragment);

        View password = page(host).getView();
        type(password, R.id.register_EtPwd, "abc12345");
        // "abc12345" keeps the button disabled and "Abc12345" enables it, so the case difference
        // alone decides the rule here.
        assertFalse(password.findViewById(R.id.register_TvNext).isEnabled());
        type(password, R.id.register_EtPwd, "Abc12345");
        assertTrue(password.findViewById(R.id.register_TvNext).isEnabled());
        // Clearing a valid value must disable the button again, which shows the check runs on
        // every change, not once.
        type(password, R.id.register_EtPwd, "");
        assertFalse("an emptied field can't register", password.findViewById(R.id.register_TvNext).isEnabled());
        type(password, R.id.register_EtPwd, "Abc12345");
        click(password, R.id.register_TvNext);
        Intent success = started();
        assertEquals(RegisterSuccessActivity.class.getName(), success.getComponent().getClassName());
        // The success screen is started with type 5, and the broadcast list below shows that 5
        // reaching loginBroadcasts.
        assertEquals(5, success.getIntExtra("type", 0));
        assertTrue(AppPrefs.getInstance().isLoggedIn());
        assertTrue(host.isFinishing());

        RegisterSuccessActivity done = start(RegisterSuccessActivity.class, success);
        // An invite code the backend accepts for a new user, so the screen finishes on its own.
        type(root(done), R.id.register_success_EtCode, "LCM2026");
        click(root(done), R.id.register_success_TvNext);
        TestEnv.waitUntil("the invite code", done::isFinishing);
        // Exactly one broadcast, auto_type 5, for the whole registration including the invite
        // step.
        assertEquals(List.of(5), loginBroadcasts);

        AccountManager.getInstance().logout(app());
        assertFalse(AppPrefs.getInstance().isLoggedIn());
        LoginMainActivity byPassword = openLogin();
        // After logout, the login page comes back prefilled with the phone that last logged in.
        assertEquals(phone, text(page(byPassword).getView(), R.id.login_EtPhone));
        loginByPassword(byPassword, phone, "Abc12345");
        TestEnv.waitUntil("the password login", byPassword::isFinishing);
        assertTrue(AppPrefs.getInstance().isLoggedIn());

        AccountManager.getInstance().logout(app());
        LoginMainActivity bySms = openLogin();
        View sms = page(bySms).getView();
        click(sms, R.id.login_TvSendMsg);
        String code = sentCode(server, phone, sms, R.id.login_TvSendMsg);
        assertEquals("验证码发送成功", toast());
        // Chooses a six-digit code that surely differs from the one sent.
        type(sms, R.id.login_EtMsgCode, code.equals("000000") ? "111111" : "000000");
        // The server rejects the wrong code, not a local check, so failureToast waits for the
        // toast.
        assertEquals("a wrong code is told", "短信验证码错误", failureToast(sms, R.id.login_TvLogin));
        type(sms, R.id.login_EtMsgCode, code);
        click(sms, R.id.login_TvLogin);
        TestEnv.waitUntil("the SMS login", bySms::isFinishing);
        assertTrue(AppPrefs.getInstance().isLoggedIn());
        // Both later logins broadcast -1, after the 5 from registration.
        assertEquals(List.of(5, -1, -1), loginBroadcasts);
    }

    @Test
    public void fiveWrongPasswordsLockAndTheResetChainSetsANewPassword() {
        String phone = "13800000004";
        LoginMainActivity host = openLogin();
        // This is wrong attempt one. The loop answers four dialogs and retries after each, making
        // five wrong attempts in all.
        loginByPassword(host, phone, "Wrong1234");
        View page = page(host).getView();
        // Expected tips per attempt: attempts 1 and 2 give the plain error, 3 says two chances are
        // left and 4 says one is left.
        for (String tip : new String[]{"用户名或密码错误", "用户名或密码错误", "用户名或密码错误，您还有2次机会",
                "用户名或密码错误，您还有1次机会"}) {
            assertEquals(tip + "|确定", dialogText(awaitDialog(host)));
            click(dialog(host).getContentView(), R.id.btn_dialog_confirm);
            click(page, R.id.login_TvLogin);
        }
        // The fifth wrong attempt locks the account, and the dialog's only button leads to the
        // reset.
        assertEquals("温馨提示|密码错误次数过多，帐号已被锁定，请重置密码后登录|重置密码", dialogText(awaitDialog(host)));
        click(dialog(host).getContentView(), R.id.btn_dialog_confirm);

        // Each reset step is started from the intent the previous step fired, so four screens are
        // stacked: phone, SMS code, new password, confirmation.
        FogerPwdPhoneActivity phoneStep = start(FogerPwdPhoneActivity.class, started());
        type(root(phoneStep), R.id.login_EtPhone, phone);
        click(root(phoneStep), R.id.login_TvLogin);
        Intent toMsg = started();
        FogerPwdMsgActivity msgStep = start(FogerPwdMsgActivity.class, toMsg);
        // The code step shows the phone the first step passed, masked.
        assertEquals("138****0004", text(root(msgStep), R.id.forget_TvLoginPwd));
        type(root(msgStep), R.id.login_EtMsgCode, sentCode(server, phone, root(msgStep), R.id.forget_TvSendMsg));
        click(root(msgStep), R.id.forget_TvLogin);
        Intent toSet = started();
        FogerSetPwdActivity setStep = start(FogerSetPwdActivity.class, toSet);
        // The set and confirm steps both reuse the login_EtMsgCode id for their password field.
        type(root(setStep), R.id.login_EtMsgCode, "Newpass123");
        click(root(setStep), R.id.forget_TvNext);
        Intent toSure = started();
        FogerSurePwdActivity sureStep = start(FogerSurePwdActivity.class, toSure);
        type(root(sureStep), R.id.login_EtMsgCode, "Newpass123");
        click(root(sureStep), R.id.login_TvLogin);
        TestEnv.waitUntil("the reset", sureStep::isFinishing);
        assertEquals("修改成功", toast());
        // The confirmation step finishes with RESULT_OK, which the earlier steps rely on to close.
        assertEquals(Activity.RESULT_OK, shadowOf(sureStep).getResultCode());

        // Robolectric does not pass results back along the stack by itself, so each earlier step
        // is handed RESULT_OK by hand, innermost first.
        shadowOf(setStep).receiveResult(toSure, Activity.RESULT_OK, null);
        shadowOf(msgStep).receiveResult(toSet, Activity.RESULT_OK, null);
        shadowOf(phoneStep).receiveResult(toMsg, Activity.RESULT_OK, null);
        assertTrue("RESULT_OK closes the chain", setStep.isFinishing() && msgStep.isFinishing() && phoneStep.isFinishing());

        // The host still shows the password page from the failed attempts, so only the password
        // needs typing.
        type(page, R.id.login_EtMsgCode, "Newpass123");
        click(page, R.id.login_TvLogin);
        TestEnv.waitUntil("the login with the new password", host::isFinishing);
        assertTrue(AppPrefs.getInstance().isLoggedIn());

        // the seeded password again: the stand-in outlives this test, and other tests log this user in
        changPwdParams restore = new changPwdParams();
        // The old password is sent as the MD5 of the new one and the new password as
        // TestEnv.PASSWORD_MD5; the case expects the server to answer with code 0.
        restore.setUid("10004");
        restore.setOld_password(Md5Utils.md5String("Newpass123"));
        restore.setNew_password(TestEnv.PASSWORD_MD5);
        assertEquals(0, TestEnv.reply(callback -> NetApi.changePassword(restore, callback)));
    }

    @Test
    public void eachEmptyOrMalformedFieldShowsItsMessage() {
        LoginMainActivity host = openLogin();
        View sms = page(host).getView();
        // The checks fire in order: empty phone, then bad format, then no code sent; tap returns
        // the toast each click showed.
        type(sms, R.id.login_EtPhone, "");
        assertEquals("请输入手机号", tap(sms, R.id.login_TvSendMsg));
        // Seven digits fail the format check before any request is made.
        type(sms, R.id.login_EtPhone, "1380000");
        assertEquals("手机号格式有误，请重新输入", tap(sms, R.id.login_TvSendMsg));
        type(sms, R.id.login_EtPhone, "13800000001");
        assertEquals("请先发送验证码", tap(sms, R.id.login_TvLogin));

        // Switching to password login carries the typed phone over to the other page.
        click(sms, R.id.login_TvUsePassWord);
        View password = page(host).getView();
        assertEquals("the phone goes along", "13800000001", text(password, R.id.login_EtPhone));
        assertEquals("请输入密码", tap(password, R.id.login_TvLogin));

        // On the registration page the checks run: no code sent, empty code, agreement not ticked.
        click(root(host), R.id.longinMain_LlChooseRegister);
        View register = page(host).getView();
        String phone = "13900000022";
        type(register, R.id.register_EtPhone, phone);
        assertEquals("请先发送验证码", tap(register, R.id.register_Tvregister));
        click(register, R.id.register_TvSendMsg);
        String code = sentCode(server, phone, register, R.id.register_TvSendMsg);
        assertEquals("请输入验证码", tap(register, R.id.register_Tvregister));
        type(register, R.id.register_EtMsgCode, code);
        assertEquals("请阅读并同意服务协议", tap(register, R.id.register_Tvregister));
        ((CheckBox) register.findViewById(R.id.register_CBRegister)).setChecked(true);
        // Editing the phone after a code was sent voids that code, so the first check fires again
        // even with a code and a ticked agreement.
        type(register, R.id.register_EtPhone, "13900000023");
        assertEquals("a changed phone needs a new code", "请先发送验证码", tap(register, R.id.register_Tvregister));
    }

    @Test
    public void unknownNumberOnALoginOrResetPageOffersRegistration() {
        LoginMainActivity host = openLogin();
        View sms = page(host).getView();
        // The send click checks the phone with the backend; an unregistered number gets the
        // registration offer instead of an SMS.
        type(sms, R.id.login_EtPhone, "13900000099");
        click(sms, R.id.login_TvSendMsg);
        assertEquals("该手机号尚未注册，是否立即注册？|去注册|重新输入", dialogText(awaitDialog(host)));
        // The cancel-side button carries the go-register label and starts the login host with
        // ui_type "register".
        click(dialog(host).getContentView(), R.id.btn_custom_dialog_cancel);
        assertEquals("register", started().getStringExtra("ui_type"));

        type(sms, R.id.login_EtPhone, "13800000001");
        // The code goes to a registered phone, then the phone is swapped for an unknown one, so
        // the login click itself must meet the same dialog.
        click(sms, R.id.login_TvSendMsg);
        String code = sentCode(server, "13800000001", sms, R.id.login_TvSendMsg);
        type(sms, R.id.login_EtPhone, "13900000099");
        type(sms, R.id.login_EtMsgCode, code);
        click(sms, R.id.login_TvLogin);
        assertEquals("该手机号尚未注册，是否立即注册？|去注册|重新输入", dialogText(awaitDialog(host)));
        // The confirm-side button is the re-enter choice, so the case goes on with the same host.
        click(dialog(host).getContentView(), R.id.btn_custom_dialog_confirm);

        // The password login path offers registration for the same unknown number.
        loginByPassword(host, "13900000099", "Abc12345");
        assertEquals("该手机号尚未注册，是否立即注册？|去注册|重新输入", dialogText(awaitDialog(host)));

        // The first reset step does too.
        FogerPwdPhoneActivity reset = start(FogerPwdPhoneActivity.class, new Intent(app(), FogerPwdPhoneActivity.class));
        type(root(reset), R.id.login_EtPhone, "13900000099");
        click(root(reset), R.id.login_TvLogin);
        assertEquals("该手机号尚未注册，是否立即注册？|去注册|重新输入", dialogText(awaitDialog(reset)));
    }

    @Test
    public void anUnreachableServerIsToldAtEachUserCheck() throws Exception {
        LoginMainActivity host = openLogin();
        View sms = page(host).getView();
        type(sms, R.id.login_EtPhone, "13800000001");
        FogerPwdPhoneActivity reset = start(FogerPwdPhoneActivity.class, new Intent(app(), FogerPwdPhoneActivity.class));
        type(root(reset), R.id.login_EtPhone, "13800000001");
        // The socket binds a free port and releases it when the try ends, so the property points
        // at an address where nothing listens.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("qzhitou.api.base.debug", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        // The switch to DEBUG comes after the property is set, so requests go to the closed port;
        // tearDown switches back to RELEASE.
        HttpManager.getInstance().setApiType(HttpManager.ApiType.DEBUG);
        try {
            assertEquals("网络连接失败，请稍后重试", failureToast(sms, R.id.login_TvSendMsg));
            assertEquals("网络连接失败，请稍后重试", failureToast(root(reset), R.id.login_TvLogin));
            click(sms, R.id.login_TvUsePassWord);
            View password = page(host).getView();
            type(password, R.id.login_EtMsgCode, "Abc12345");
            assertEquals("网络连接失败，请稍后重试", failureToast(password, R.id.login_TvLogin));
        } finally {
            // Removed even when an assertion fails, so later cases never read the dead address.
            System.clearProperty("qzhitou.api.base.debug");
        }
    }

    /**
     * Earlier toasts are cleared first, so the wait can only end on a toast from this click, which
     * may come after a network round trip.
     */
    private static String failureToast(View root, int id) {
        ShadowToast.reset();
        click(root, id);
        TestEnv.waitUntil("the failure's toast", () -> ShadowToast.getLatestToast() != null);
        return toast();
    }

    @Test
    public void resetPasswordRulesAndConfirmation() {
        // Built by hand so that the set and confirm steps can be opened alone through the
        // reset_psw_bean extra.
        ResetPwdParams params = new ResetPwdParams();
        params.setPhoneNumber("13800000001");
        Intent intent = new Intent(app(), FogerSetPwdActivity.class).putExtra("reset_psw_bean", params);
        FogerSetPwdActivity set = start(FogerSetPwdActivity.class, intent);
        // With the field empty, next still takes the click and answers with the length message.
        assertEquals("请输入符合要求的密码长度", tap(root(set), R.id.forget_TvNext));
        View next = root(set).findViewById(R.id.forget_TvNext);
        // Too short, no upper case, no lower case, no digit: each one keeps next disabled.
        for (String broken : new String[]{"Abc1", "abcdefg1", "ABCDEFG1", "Abcdefgh"}) {
            type(root(set), R.id.login_EtMsgCode, broken);
            assertFalse(broken, next.isEnabled());
        }
        type(root(set), R.id.login_EtMsgCode, "Abc12345");
        assertTrue(next.isEnabled());
        type(root(set), R.id.login_EtMsgCode, "");
        assertFalse("a cleared field can't go on", next.isEnabled());

        // The confirm step compares what is typed with the password carried in the bean.
        params.setPassword("Abc12345");
        intent = new Intent(app(), FogerSurePwdActivity.class).putExtra("reset_psw_bean", params);
        FogerSurePwdActivity sure = start(FogerSurePwdActivity.class, intent);
        // Empty input and then a different password are both refused, and the screen stays open.
        assertEquals("请输入密码，不能为空", tap(root(sure), R.id.login_TvLogin));
        type(root(sure), R.id.login_EtMsgCode, "Abc123456");
        assertEquals("两次输入的密码不一致", tap(root(sure), R.id.login_TvLogin));
        assertFalse(sure.isFinishing());
    }

    @Test
    public void clipboardFillsTheCodeAndNoCodeHelpDialsAndServerSwitchRestarts() {
        // A stored user with the flag on gives the server switch something to clear.
        AppPrefs.getInstance().setUserId("10001");
        AppPrefs.getInstance().setFingerprintEnabled("10001", true);
        LoginMainActivity host = openLogin();
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        // A plain-text six-digit clip is pasted into the code field once the looper has run.
        clipboard.setPrimaryClip(ClipData.newPlainText("sms", "654321"));
        idle();
        assertEquals("654321", text(page(host).getView(), R.id.login_EtMsgCode));

        click(page(host).getView(), R.id.login_TvNoMsgCode);
        // The first option of the no-code help dialog opens a call dialog, and confirming it
        // starts a dial intent with that number.
        click(dialog(host).getContentView(), R.id.ll_organ_container1);
        assertEquals("4008201234|取消|呼叫", dialogText(dialog(host)));
        click(dialog(host).getContentView(), R.id.btn_custom_dialog_confirm);
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008201234", dial.getDataString());

        View serverSwitch = root(host).findViewById(R.id.rg_api_version_select);
        assertEquals(View.GONE, serverSwitch.getVisibility());
        // Exactly five taps on the title reveal the hidden server switch.
        for (int i = 0; i < 5; i++) {
            click(root(host), R.id.tv_title_text);
        }
        assertEquals("five taps on the title show the switch", View.VISIBLE, serverSwitch.getVisibility());
        click(root(host), R.id.rb_version_uat);
        assertEquals(HttpManager.ApiType.UAT, HttpManager.getInstance().getApiType());
        // The restart after a switch is delayed, so the clock is moved 1100 ms ahead before
        // checking the flag and the relaunch.
        TestEnv.advance(1100);
        assertFalse("the server switch clears the fingerprint flag", AppPrefs.getInstance().isFingerprintEnabled("10001"));
        // Masks the flags so only CLEAR_TASK is checked, whatever else the relaunch sets.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, started().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    @Test
    public void lateInviteCodeOffersAccountOpening() {
        AppPrefs.getInstance().setUserId("10001");
        // Opens the success screen with type 5 for an existing user, without going through
        // registration.
        Intent intent = new Intent(app(), RegisterSuccessActivity.class).putExtra("type", 5);
        RegisterSuccessActivity done = start(RegisterSuccessActivity.class, intent);
        // An empty invite code is stopped locally with a toast.
        assertEquals("请输入邀请码", tap(root(done), R.id.register_success_TvNext));
        type(root(done), R.id.register_success_EtCode, "LCM2026");
        click(root(done), R.id.register_success_TvNext);
        // For user 10001 the backend answers the invite with the timeout dialog instead of
        // finishing.
        assertEquals("温馨提示|操作已超时，请重新开户|去开户", dialogText(awaitDialog(done)));
        click(dialog(done).getContentView(), R.id.btn_dialog_confirm);
        assertTrue(done.isFinishing());
        // Confirming closes the screen and still gives a single broadcast with auto_type 5.
        assertEquals(List.of(5), loginBroadcasts);
    }
}
