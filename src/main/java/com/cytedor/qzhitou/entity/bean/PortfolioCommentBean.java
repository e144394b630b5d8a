/*
 * Holds one comment on a portfolio: its id, the pid, the user's name and avatar, the comment date
 * as text, and the comment text alongside a second comment_origin text. Values only pass through
 * getters and setters, with no checks.
 */
package com.cytedor.qzhitou.entity.bean;

public class PortfolioCommentBean {

    private long id;
    /**
     * pid is an int, the same type as pid in NativeJumpInfoBean.
     */
    private int pid;
    private String user_name;
    private String user_avatar;
    /**
     * The date is kept as a String; nothing here parses or formats it.
     */
    private String comment_date;
    private String comment;
    private String comment_origin;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public String getComment_date() {
        return comment_date;
    }

    public void setComment_date(String comment_date) {
        this.comment_date = comment_date;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getComment_origin() {
        return comment_origin;
    }

    public void setComment_origin(String comment_origin) {
        this.comment_origin = comment_origin;
    }
}
