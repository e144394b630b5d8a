package com.cytedor.qzhitou.entity.bean;

/**
 * 用户持有的组合（调用方只用列表条数）
 */
public class UserPortfolioInfoBean {
}
