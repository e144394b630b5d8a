/*
 * Hosts the login and registration screens as fragments in one container. showFragmentWithArgs
 * swaps them by tag, caches each one in the fragment manager and records the visible one in
 * currentFragment. Two tab layouts and the launch extras choose between the phone-login tab and
 * the register tab. Child fragments call back into the public methods to switch fragments and to
 * toggle the title bar's left button. Clipboard changes are passed to the visible fragment. A
 * radio group, revealed by tapping the title, switches HttpManager's API type and then restarts
 * the app.
 */
package com.cytedor.qzhitou.ui.module.login;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytedor.commonlib.utils.AppUtils;
import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.base.BaseActivity;
import com.cytedor.qzhitou.base.BaseFragment;
import com.cytedor.qzhitou.net.HttpManager;
import com.cytedor.qzhitou.ui.widgets.titlebar.CommonTitleBar;
import com.cytedor.qzhitou.utils.AppPrefs;
import com.cytedor.qzhitou.utils.ClipboardUtils;
import com.cytedor.qzhitou.utils.UserManager;

public class LoginMainActivity extends BaseActivity implements ClipboardManager.OnPrimaryClipChangedListener {

    /**
     * Comes from the launch extra "ui_type". Only the value "register" changes anything: it opens
     * the register tab with the left button hidden.
     */
    private String uiType;
    /**
     * Comes from the launch extra "auto_type" and is -1 when that extra is absent. This class only
     * reads it back through getAutoType.
     */
    private int autoType = -1;
    /**
     * Holds the fragment most recently passed to show(). It is null until the first
     * showFragmentWithArgs call, and the next transaction hides it.
     */
    private BaseFragment currentFragment;
    private ClipboardManager clipboardManager;
    /**
     * Holds the uptime timestamps of the last five title taps, oldest first. Leading zeros mean
     * fewer than five taps have been recorded so far.
     */
    private long[] clickHistory = new long[5];
    /**
     * This server selector is made visible by the title taps. Checking one of its buttons restarts
     * the app.
     */
    @BindView(R.id.rg_api_version_select)
    RadioGroup mVersionSelect;
    @BindView(R.id.longinMain_TvChooseLogin)
    TextView mTvChooseLogin;
    @BindView(R.id.longinMain_IvChooseLogin)
    ImageView mIvChooseLogin;
    @BindView(R.id.longinMain_LlChooseLogin)
    LinearLayout mLlChooseLogin;
    @BindView(R.id.longinMain_TvChooseRegister)
    TextView mTvChooseRegister;
    @BindView(R.id.longinMain_IvChooseRegister)
    ImageView mIvChooseRegister;
    @BindView(R.id.longinMain_LlChooseRegister)
    LinearLayout mLlChooseRegister;
    @BindView(R.id.longinMain_FlChoose)
    FrameLayout mFlChoose;

    /**
     * Launches the activity with an "auto_type" extra. initData reads it, and onNewIntent keeps
     * it.
     */
    public static void startWithAutoType(Context context, int autoType) {
        Intent intent = new Intent(context, LoginMainActivity.class);
        intent.putExtra("auto_type", autoType);
        context.startActivity(intent);
    }


    /**
     * Launches the activity with a "ui_type" extra. Passing "register" opens the register tab.
     */
    public static void startWithUiType(Context context, String uiType) {
        Intent intent = new Intent(context, LoginMainActivity.class);
        intent.putExtra("ui_type", uiType);
        context.startActivity(intent);
    }


    /**
     * Shows the matching fragment. It then colors the chosen tab's text text_color_2 and the other
     * tab's text text_color_9, and shows only the chosen tab's indicator image. Any value other
     * than "login_phone" selects register; for example, "login_psw" gives the register tab.
     */
    private void updateChooseTab(String choose) {
        ImageView choosedView;
        ImageView unchoosedView;
        if (choose.equals("login_phone")) {
            showFragment("login_phone");
            mTvChooseLogin.setTextColor(getResources().getColor(R.color.text_color_2));
            mTvChooseRegister.setTextColor(getResources().getColor(R.color.text_color_9));
            choosedView = mIvChooseLogin;
            unchoosedView = mIvChooseRegister;
        } else {
            showFragment("register");
            mTvChooseRegister.setTextColor(getResources().getColor(R.color.text_color_2));
            mTvChooseLogin.setTextColor(getResources().getColor(R.color.text_color_9));
            choosedView = mIvChooseRegister;
            unchoosedView = mIvChooseLogin;
        }
        choosedView.setVisibility(View.VISIBLE);
        unchoosedView.setVisibility(View.GONE);
    }

    /**
     * Listens for clipboard changes so that onPrimaryClipChanged can pass copied text to the
     * visible fragment. onDestroy removes the listener again.
     */
    private void registerClipboardListener() {
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            clipboardManager.addPrimaryClipChangedListener(this);
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginMainActivity.class);
        context.startActivity(intent);
    }

    /**
     * Called by the title bar's left button and by onNewIntent. It hides that button and selects
     * the register tab.
     */
    public void switchToRegister() {
        titleBar.setLeftVisiable(false);
        updateChooseTab("register");
    }

    @Override
    public void initData() {
        // Missing extras give autoType -1 and uiType null. A null uiType keeps the default tab.
        autoType = getIntent().getIntExtra("auto_type", -1);

        uiType=getIntent().getStringExtra("ui_type");
        if ("register".equals(uiType)) {
            titleBar.setLeftVisiable(false);
            updateChooseTab("register");
        }
    }

    @Override
    public void initView() {
        // Starts on the phone-login fragment. Later calls with the same tag reuse it from the
        // fragment manager.
        showFragment("login_phone");
    }

    @Override
    public void initListener() {
        // The current API type is checked before the listener is attached. RadioGroup.check fires
        // an attached listener, so attaching it first would restart the app. An API type with no
        // case here leaves no button checked.
        switch (HttpManager.getInstance().getApiType()) {
            case RELEASE:
                mVersionSelect.check(R.id.rb_version_release);
                break;
            case DEBUG:
                mVersionSelect.check(R.id.rb_version_debug);
                break;
            case UAT:
                mVersionSelect.check(R.id.rb_version_uat);
                break;
        }


        mVersionSelect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An unmatched id changes no API type, but the restart below is still scheduled.
                switch (checkedId) {
                    case R.id.rb_version_debug:
                        HttpManager.getInstance().setApiType(HttpManager.ApiType.DEBUG);
                        break;
                    case R.id.rb_version_release:
                        HttpManager.getInstance().setApiType(HttpManager.ApiType.RELEASE);
                        break;
                    case R.id.rb_version_uat:
                        HttpManager.getInstance().setApiType(HttpManager.ApiType.UAT);
                        break;
                }

                // Waits one second, then stores false using the stored user id as the key,
                // and restarts the app.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppPrefs.getInstance().putBoolean(UserManager.getInstance().getUserId(), false);
                        AppUtils.restartApp(true);
                    }
                }, 1000);


            }
        });

        registerClipboardListener();
    }


    @Override
    public void onTitleBarReady(CommonTitleBar titleBar) {
        // The left button switches to the register tab, and the right button closes the activity.
        // The blank title is the tap target for the server selector.
        titleBar.getTitleBuilder()
                .setLeftImage(R.mipmap.nav_back)
                .setLeftClickListener(
                        v -> {
                            switchToRegister();
                        }
                )
                .setTitle("     ")
                .setTitleClickListener(v -> {
                    // Five taps on the title within two seconds show the server switch.
                    System.arraycopy(clickHistory, 1, clickHistory, 0, clickHistory.length - 1);
                    // Example: taps at uptime 1000, 1300, 1700, 2200 and 2900 ms give 2900 - 1000
                    // = 1900, which is within 2000, so the selector appears. If the fifth tap
                    // comes at 3100 instead, the span is 2100 and nothing happens. The
                    // clickHistory[0] > 0 test stops the first four taps from matching against the
                    // initial zeros.
                    clickHistory[clickHistory.length - 1] = SystemClock.uptimeMillis();
                    if (clickHistory[0] > 0 && clickHistory[clickHistory.length - 1] - clickHistory[0] <= 2000) {
                        mVersionSelect.setVisibility(View.VISIBLE);
                    }
                })
                .setRightImage(R.mipmap.ic_close)
                .setRightClickListener(v -> finish()).setDividerVisible(false).build();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_main;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is only present when the clipboard service was found, so the same null
        // check guards its removal.
        if (clipboardManager != null)
            clipboardManager.removePrimaryClipChangedListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A relaunch without "auto_type" keeps the current value.
        autoType = intent.getIntExtra("auto_type", autoType);
        // Writing the resolved value back and calling setIntent lets later getIntent calls see it.
        intent.putExtra("auto_type", autoType);
        setIntent(intent);

        // Unlike auto_type, a missing "ui_type" leaves uiType null, and only "register" switches
        // tabs.
        uiType=getIntent().getStringExtra("ui_type");
        if ("register".equals(uiType)) {
            switchToRegister();
        }
    }

    @Override
    public void onPrimaryClipChanged() {
        // Passes the current clip text to the fragment most recently shown by
        // showFragmentWithArgs.
        String code = ClipboardUtils.getClipText(this);
        currentFragment.onClipText(code);
    }

    @OnClick({R.id.longinMain_LlChooseLogin, R.id.longinMain_LlChooseRegister})
    public void onViewClicked(View view) {
        String choose;
        // Both tabs hide the left title button before switching. An unknown view id returns
        // without changing anything.
        switch (view.getId()) {
            case R.id.longinMain_LlChooseLogin:
                titleBar.setLeftVisiable(false);
                LoginByPhoneFragment.newInstance();
                choose = "login_phone";
                break;
            case R.id.longinMain_LlChooseRegister:
                titleBar.setLeftVisiable(false);
                RegisterMsgFragment.newInstance();
                choose = "register";
                break;
            default:
                return;
        }
        updateChooseTab(choose);
    }

    /**
     * Hides the left title-bar button; showBackButton shows it again.
     */
    public void hideBackButton() {
        titleBar.setLeftVisiable(false);
    }

    /**
     * Returns the "auto_type" extra, or -1 if none was ever given.
     */
    public int getAutoType() {
        return autoType;
    }

    public void showBackButton() {
        titleBar.setLeftVisiable(true);
    }

    /**
     * Shows a fragment without sign-up arguments. Only "register_password" uses those arguments.
     */
    protected void showFragment(String tag) {
        showFragmentWithArgs(tag, null, null);
    }

    /**
     * Fragments are cached in the fragment manager by tag, so each tag is created once and then
     * reused. phoneNumber and smsCode only reach a newly created "register_password" fragment; a
     * reused one keeps the values it was created with. An unknown tag gets a LoginByPhoneFragment
     * stored under that tag.
     */
    public void showFragmentWithArgs(String tag, String phoneNumber, String smsCode) {
        // Hiding the old fragment and showing the new one in a single transaction makes the
        // container switch to the target fragment in place of the previous one.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        BaseFragment targetFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(tag);
        // 判断Fragment是否被创建过
        if (null == targetFragment) {
            switch (tag) {
                case "login_phone":
                    targetFragment = new LoginByPhoneFragment();
                    break;
                case "register":
                    targetFragment = new RegisterMsgFragment();
                    break;
                case "login_psw":
                    targetFragment = new LoginByPWFragment();
                    break;
                case "register_password":
                    targetFragment = RegisterPWFragmentFragment.newInstance(phoneNumber, smsCode);
                    break;
                default:
                    targetFragment = new LoginByPhoneFragment();
                    break;
            }

            // Fragment 未被创建过，就添加一个
            fragmentTransaction.add(R.id.longinMain_FlChoose, targetFragment, tag);
        } else {
            // A reused login fragment gets fillAccount() every time it is shown again.
            if (targetFragment instanceof BaseLoginFragment)
            {
                ((BaseLoginFragment) targetFragment).fillAccount();
            }
        }


        // 将当前Fragment置于hide
        if (null != currentFragment) {
            fragmentTransaction.hide(currentFragment);
        }

        // 更新当前Fragment
        fragmentTransaction.show(targetFragment);
        fragmentTransaction.commit();

        // Updated right after commit, so the next call hides this fragment and
        // onPrimaryClipChanged reaches it.
        currentFragment = targetFragment;

    }


}
