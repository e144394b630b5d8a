package com.cytedor.qzhitou.net.api;

import com.cytedor.qzhitou.entity.bean.BaseBean;
import com.cytedor.qzhitou.entity.bean.HomeBean;

import java.util.List;

import io.reactivex.Flowable;
import retrofit2.http.GET;

/**
 * description algo_product服务的操作
 */
public interface AlgoProductApi {

    //获取首页内容列表
    @GET("/aqm/api/v2/algo_product/list")
    Flowable<BaseBean<List<HomeBean>>> getAlgoProductList();
}
