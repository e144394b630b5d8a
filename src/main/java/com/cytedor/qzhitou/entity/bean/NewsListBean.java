/*
 * Holds a message list result: a total count plus a list of MessageBean entries. Each entry
 * carries ids, timestamps, a read value, a jump type, links, a params string, and title and
 * content in three prefixed variants (cn_, en_, tw_). The class only stores values through getters
 * and setters; nothing here validates entries, picks a variant or relates total to the list.
 */
package com.cytedor.qzhitou.entity.bean;

import java.util.List;

public class NewsListBean {

    /**
     * Kept separately from message, so it can differ from message.size(); nothing here keeps the
     * two in step.
     */
    private int total;
    /**
     * Stays null until setMessage is called, so callers that iterate it should check for null
     * first.
     */
    private List<MessageBean> message;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<MessageBean> getMessage() {
        return message;
    }

    public void setMessage(List<MessageBean> message) {
        this.message = message;
    }

    /**
     * Static nested class, so instances need no enclosing NewsListBean and can be created on their
     * own. The fields use snake_case names, and those are the names any reflection-based mapping
     * of this class sees, so renaming a field changes that binding.
     */
    public static class MessageBean {

        /**
         * Here create_time, id, uid and update_time are long, while the latest-message classes in
         * NewsMainBean use int for the same names. Copying a value from here into one of them
         * needs a narrowing cast and loses anything above 2,147,483,647.
         */
        private long create_time;
        private String index;
        /**
         * params is kept as a raw String; nothing here parses it.
         */
        private String params;
        private String pic_url;
        private long id;
        /**
         * jump_type is a typed int here, whereas NewsMainBean keeps jump_type as Object.
         */
        private int jump_type;
        private long uid;
        private long update_time;
        private String detail_url;
        /**
         * read is an int, not a boolean, and nothing here fixes which numbers mean read or unread.
         */
        private int read;
        private int type;
        // 消息模板的id
        private int template_id;
        /**
         * Each prefixed variant has its own title and content pair. The getters return whatever
         * was set, including null, with no fallback from one variant to another.
         */
        private String cn_title;
        private String cn_content;
        private String en_title;
        private String en_content;
        private String tw_title;
        private String tw_content;

        public long getCreate_time() {
            return create_time;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public String getIndex() {
            return index;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public String getParams() {
            return params;
        }

        public void setParams(String params) {
            this.params = params;
        }

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getJump_type() {
            return jump_type;
        }

        public void setJump_type(int jump_type) {
            this.jump_type = jump_type;
        }

        public long getUid() {
            return uid;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public long getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(long update_time) {
            this.update_time = update_time;
        }

        public String getDetail_url() {
            return detail_url;
        }

        public void setDetail_url(String detail_url) {
            this.detail_url = detail_url;
        }

        public int getRead() {
            return read;
        }

        public void setRead(int read) {
            this.read = read;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getTemplate_id() {
            return template_id;
        }

        public void setTemplate_id(int template_id) {
            this.template_id = template_id;
        }

        public String getCn_title() {
            return cn_title;
        }

        public void setCn_title(String cn_title) {
            this.cn_title = cn_title;
        }

        public String getCn_content() {
            return cn_content;
        }

        public void setCn_content(String cn_content) {
            this.cn_content = cn_content;
        }

        public String getEn_title() {
            return en_title;
        }

        public void setEn_title(String en_title) {
            this.en_title = en_title;
        }

        public String getEn_content() {
            return en_content;
        }

        public void setEn_content(String en_content) {
            this.en_content = en_content;
        }

        public String getTw_title() {
            return tw_title;
        }

        public void setTw_title(String tw_title) {
            this.tw_title = tw_title;
        }

        public String getTw_content() {
            return tw_content;
        }

        public void setTw_content(String tw_content) {
            this.tw_content = tw_content;
        }
    }
}
