/*
 * Base for fragments: onCreateView inflates getLayoutId() without attaching it and binds views,
 * and onViewCreated passes the view to initView. onActivityCreated then calls initData, so data
 * setup runs after the view exists. View bindings are released in onDestroyView, but disposables
 * last until onDestroy, so they outlive a view that is recreated.
 */
package com.cytedor.qzhitou.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cytedor.qzhitou.utils.ToastUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseFragment extends Fragment {

    Unbinder unbinder;
    public String tag = getClass().getSimpleName();
    protected CompositeDisposable disposables = new CompositeDisposable();

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    protected abstract void initData();

    private void clearDisposables() {
        disposables.dispose();
    }

    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    public void onClipText(String text) {
    }

    /**
     * The host activity must be a BaseActivity or the cast fails; when the fragment has no
     * activity, the call is ignored.
     */
    protected void showLoading(boolean loading) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showLoading(loading);
        }
    }

    public void showToast(String message) {
        // Skips the toast when there is no activity or the activity is finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            ToastUtils.showMessage(message);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearDisposables();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null if onCreateView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        initView(view);
    }
}
