/*
 * Shows the splash layout and, once the countdown of 2 from CountdownUtils completes, asks the
 * hosting splash activity to open the main screen.
 */
package com.cytedor.qzhitou.ui.module.splash;

import android.os.Bundle;
import android.view.View;

import com.cytedor.commonlib.utils.CountdownUtils;
import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.base.BaseFragment;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class SplashFragment extends BaseFragment {

    public static SplashFragment newInstance() {
        Bundle args = new Bundle();
        SplashFragment fragment = new SplashFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData() {
        // Only onComplete acts; emitted ticks and errors are ignored, so navigation happens solely
        // on normal completion.
        CountdownUtils.countdown(2).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Integer integer) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                goToMain();
            }
        });
    }

    private void goToMain() {
        // The type check also skips navigation when the fragment is no longer attached and
        // getActivity returns null.
        if (getActivity() instanceof SplashActivity) {
            SplashActivity splashActivity = (SplashActivity) this.getActivity();
            splashActivity.goToMain();
        }
    }

}
