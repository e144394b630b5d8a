package com.cytedor.qzhitou.net.api;

import com.cytedor.qzhitou.entity.bean.BannerBean;
import com.cytedor.qzhitou.entity.bean.BlogBean;

import java.util.List;

import io.reactivex.Flowable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * @desc: banner与博客相关接口
 */
public interface ContentApi {

    //获取banner列表
    @GET("/api/banner_list")
    Flowable<List<BannerBean>> getBannerList(@Query("list_name")String list);
    //获取博客列表
    @GET("/api/blog_list?tag=LCM-JRZX&language=zh_cn&count=2")
    Flowable<List<BlogBean>> getBlogList();
}
