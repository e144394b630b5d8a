/*
 * Keeps one process-wide copy of the message-center summary and an unread flag derived from it.
 * Both fetchNewsMain and refresh go through load. load calls the news API for the current user,
 * stores the summary and recomputes unread before handing the data on. refresh is the background
 * path: it runs the request with the silent flag and, on success only, posts the updated flag on
 * EventBus. Errors reach the caller's callback but never change the stored state.
 */
package com.cytedor.qzhitou.utils;

import com.cytedor.qzhitou.entity.bean.BaseBean;
import com.cytedor.qzhitou.entity.bean.NewsMainBean;
import com.cytedor.qzhitou.event.MessageEvent;
import com.cytedor.qzhitou.event.TypedEvent;
import com.cytedor.qzhitou.net.ApiCallback;
import com.cytedor.qzhitou.net.NetApi;
import com.cytedor.qzhitou.net.ResponseCallback;
import com.cytedor.qzhitou.net.error.ExceptionHandle;

import org.greenrobot.eventbus.EventBus;

/**
 * 消息中心数据：三类消息的摘要，以及是否有未读消息（首页、主页的小红点）
 */
public class NewsRepository {

    /**
     * The last summary received. It is null until the first successful load and is replaced on
     * each success.
     */
    private NewsMainBean newsMain;
    /**
     * False until a load succeeds with a positive total; a failed load leaves the previous value
     * in place.
     */
    private boolean unread;

    private NewsRepository() {
    }

    public static NewsRepository getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static NewsRepository instance = new NewsRepository();
    }

    public boolean hasUnreadMessages() {
        return unread;
    }

    /**
     * 获取消息摘要
     */
    public void fetchNewsMain(final ApiCallback<NewsMainBean> callback) {
        load(false, callback);
    }

    /**
     * 后台刷新摘要，并以 UNREAD_MESSAGE 通知小红点，不提示错误
     */
    public void refresh(final ApiCallback<NewsMainBean> callback) {
        load(true, new ApiCallback<NewsMainBean>() {
            @Override
            public void onSuccess(NewsMainBean data) {
                // load has already set unread before calling this callback, so the event carries
                // the value from this very response.
                EventBus.getDefault().post(new TypedEvent<>(unread, MessageEvent.EventType.UNREAD_MESSAGE));
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }
        });
    }

    private void load(boolean silent, final ApiCallback<NewsMainBean> callback) {
        NetApi.fetchNewsMain(AppPrefs.getInstance().getUserId(), new ResponseCallback<BaseBean<NewsMainBean>>(silent) {
            @Override
            protected void onApiSuccess(BaseBean<NewsMainBean> result) {
                newsMain = result.getData();
                // Any unread item in any of the three categories turns the flag on; a null summary
                // counts as zero.
                unread = countUnread(newsMain) > 0;
                if (callback != null) {
                    callback.onSuccess(newsMain);
                }
            }

            @Override
            protected void onApiError(ExceptionHandle.ResponseThrowable e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }
        });
    }

    /**
     * Adds the unread counts of system_message, org_news and user_news, skipping any that is null.
     * For example, 2, 0 and a missing user_news give 2, which load turns into unread = true.
     */
    private static int countUnread(NewsMainBean bean) {
        if (bean == null) {
            return 0;
        }
        int count = 0;
        if (bean.getSystem_message() != null) {
            count += bean.getSystem_message().getUnread();
        }
        if (bean.getOrg_news() != null) {
            count += bean.getOrg_news().getUnread();
        }
        if (bean.getUser_news() != null) {
            count += bean.getUser_news().getUnread();
        }
        return count;
    }
}
