package com.cytedor.qzhitou.entity.bean;

/**
 * 版本更新信息
 */
public class UpdateBean {
}
