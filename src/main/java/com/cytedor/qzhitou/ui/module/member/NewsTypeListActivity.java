/*
 * Shows a paged list of messages of one type, passed in the "type" extra as "System",
 * "Consultation", or any other value, which is treated as the personal type. initView reads the
 * type and attaches the adapter to the shared messages list, and initData sets the title and loads
 * the first page. Pull-to-refresh calls loadMessages with offset 0, and load-more calls it with
 * the current item count. A refresh with no results replaces the list with an empty view for that
 * type, and a load-more with no results shows a toast.
 */
package com.cytedor.qzhitou.ui.module.member;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.base.BaseActivity;
import com.cytedor.qzhitou.entity.bean.BaseBean;
import com.cytedor.qzhitou.entity.bean.NewsListBean;
import com.cytedor.qzhitou.entity.params.MessageListParams;
import com.cytedor.qzhitou.net.NetApi;
import com.cytedor.qzhitou.net.error.ExceptionHandle;
import com.cytedor.qzhitou.net.ResponseCallback;
import com.cytedor.qzhitou.ui.module.member.adapter.NewsTypeAdapter;
import com.cytedor.qzhitou.ui.widgets.titlebar.CommonTitleBar;
import com.cytedor.qzhitou.utils.AppPrefs;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class NewsTypeListActivity extends BaseActivity {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.equipment_RcvList)
    RecyclerView mRcvList;
    @BindView(R.id.equipment_IvEmtmError)
    ImageView mIvEmtmError;
    @BindView(R.id.equipment_TvEmtmError)
    TextView mTvEmtmError;

    /**
     * Null until initView reads the extra. setTitle, loadMessages and showEmptyView all call
     * equals on it, so they need initView to have run and the extra to be present.
     */
    private String type;

    /**
     * Handed to the adapter when it is constructed.
     */
    private List<NewsListBean.MessageBean> messages = new ArrayList<>();
    private NewsTypeAdapter adapter;

    @Override
    public void initData() {
        setTitle();
        // The first load counts as a refresh: it uses offset 0 and its result replaces the
        // adapter's data.
        loadMessages(0, true);
    }

    @Override
    public void initView() {
        type = getIntent().getStringExtra("type");
        mRcvList.setHasFixedSize(true);
        mRcvList.setNestedScrollingEnabled(false);
        mRcvList.setFocusable(false);
        mRcvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NewsTypeAdapter(messages);
        mRcvList.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadMessages(0, true);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The offset equals the number of items already shown; for example, after two full
                // pages of 10, the next request starts at offset 20.
                loadMessages(adapter.getItemCount(), false);
            }
        });
    }

    private void setTitle() {
        // Replaces the default title set in onTitleBarReady; any type other than System or
        // Consultation gets the personal title.
        if (type.equals("System")) {
            titleBar.setTitle(R.string.system_message);
        } else if (type.equals("Consultation")) {
            titleBar.setTitle(R.string.news_notification);
        } else titleBar.setTitle(R.string.my_message);
    }


    @Override
    public void onTitleBarReady(CommonTitleBar titleBar) {
        // Default title, which setTitle in initData replaces for the consultation and personal
        // types.
        titleBar.setTitleRes(R.string.system_message);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_type_list;
    }

    public static void start(Context context, String type) {
        Intent intent = new Intent(context, NewsTypeListActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }


    private void loadMessages(int offset, final boolean refresh) {
        MessageListParams params = new MessageListParams();
        params.setUid(AppPrefs.getInstance().getUserId());
        // Same mapping as NewsMainActivity.markTypeRead, but sent here as an int.
        int messageType = 1;
        if (type.equals("System")) {
            messageType = 1;
        } else if (type.equals("Consultation")) {
            messageType = 2;
        } else messageType = 3;
        params.setType(messageType);
        params.setOffset(offset);
        // Page size is 10. A page shorter than this does not stop later load-more requests; only
        // an empty page produces the toast.
        params.setLimit(10);
        NetApi.getMessageList(params, new ResponseCallback<BaseBean<NewsListBean>>() {
            @Override
            protected void onApiSuccess(BaseBean<NewsListBean> bean) {
                if (isFinishing())
                    return;

                List<NewsListBean.MessageBean> page = bean.getData().getMessage();
                if (page != null && page.size() > 0) {
                    mTvEmtmError.setVisibility(View.GONE);
                    mIvEmtmError.setVisibility(View.GONE);
                    mRefreshLayout.setVisibility(View.VISIBLE);

                    // Each finish call runs only when the layout is in the matching state, so a
                    // load started outside a gesture just updates the data.
                    if (mRefreshLayout.getState() == RefreshState.Refreshing) {
                        mRefreshLayout.finishRefresh();
                    }

                    if (mRefreshLayout.getState() == RefreshState.Loading) {
                        mRefreshLayout.finishLoadMore();
                    }

                    // A refresh replaces the data with the first page, and a load-more appends the
                    // new page.
                    if (refresh) {
                        adapter.setNewData(page);
                    } else {
                        adapter.addMessages(page);
                    }

                } else {
                    // An empty first page hides the whole list area behind the empty view; an
                    // empty later page keeps the list and only shows a toast.
                    if (refresh) {
                        mRefreshLayout.finishRefresh();
                        showEmptyView();
                    } else {
                        showToast("没有更多了");
                        mRefreshLayout.finishLoadMore();
                    }
                }


            }

            @Override
            protected void onApiError(ExceptionHandle.ResponseThrowable exception) {
                // Errors only stop the indicator for this request; the list and the empty view
                // stay as they were.
                if (isFinishing())
                    return;
                if (refresh) {
                    mRefreshLayout.finishRefresh();
                } else {
                    mRefreshLayout.finishLoadMore();
                }
            }
        });
    }

    private void showEmptyView() {
        mTvEmtmError.setVisibility(View.VISIBLE);
        mIvEmtmError.setVisibility(View.VISIBLE);
        // The refresh layout becomes visible again only when a later request returns a non-empty
        // page.
        mRefreshLayout.setVisibility(View.GONE);

        // Text, color and icon are chosen per type, and unknown types fall back to the personal
        // set.
        if (type.equals("System")) {
            mTvEmtmError.setText(R.string.no_system_message);
            mTvEmtmError.setTextColor(getResources().getColor(R.color.colorAccent));
            mIvEmtmError.setImageResource(R.mipmap.ic_news_type_system);
        } else if (type.equals("Consultation")) {
            mTvEmtmError.setTextColor(getResources().getColor(R.color.color_02AAC1));
            mTvEmtmError.setText(R.string.no_news_notification);
            mIvEmtmError.setImageResource(R.mipmap.ic_news_type_consultation);
        } else {
            mTvEmtmError.setText(R.string.no_my_message);
            mTvEmtmError.setTextColor(getResources().getColor(R.color.c_2E4199));
            mIvEmtmError.setImageResource(R.mipmap.ic_news_type_self);
        }
    }

}
