package com.cytedor.qzhitou.entity.bean;

/**
 * 重置/修改密码的返回数据
 */
public class ResetPwdBean {
}
