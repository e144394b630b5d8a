package com.cytedor.qzhitou.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 名词解析（按 id 保存在本地，提示框显示 content）
 */
@Entity
public class ExplanationBean {

    @Id
    private Long id;
    private String content;

    @Generated
    public ExplanationBean(Long id, String content) {
        this.id = id;
        this.content = content;
    }

    @Generated
    public ExplanationBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
