/*
 * Response callback typed for a BaseBean of UpdateBean; both handlers throw AbstractMethodError,
 * so any success or error delivered to an instance ends in that error.
 */
package com.cytedor.qzhitou.utils;

import com.cytedor.qzhitou.entity.bean.BaseBean;
import com.cytedor.qzhitou.entity.bean.UpdateBean;
import com.cytedor.qzhitou.net.ResponseCallback;
import com.cytedor.qzhitou.net.error.ExceptionHandle;

class UpdateCallback extends ResponseCallback<BaseBean<UpdateBean>> {

    @Override
    protected void onApiSuccess(BaseBean<UpdateBean> data) {
        throw new AbstractMethodError();
    }

    @Override
    protected void onApiError(ExceptionHandle.ResponseThrowable e) {
        throw new AbstractMethodError();
    }
}
