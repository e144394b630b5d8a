/*
 * Groups three message categories, org_news, user_news and system_message, each holding an unread
 * count and its latest message. The three latest-message classes share field names but not types.
 * In the org_news class the en_ and tw_ title and content fields are Object, while in the other
 * two they are String; jump_type and params are Object in all three. Values only pass through
 * getters and setters, and nothing here computes, checks or links the categories.
 */
package com.cytedor.qzhitou.entity.bean;

/**
 * Any of the three category fields is null until set, so a caller reaching a nested latest message
 * should check each level.
 */
public class NewsMainBean {

    private OrgNewsBean org_news;
    private UserNewsBean user_news;
    private SystemMessageBean system_message;

    public OrgNewsBean getOrg_news() {
        return org_news;
    }

    public void setOrg_news(OrgNewsBean org_news) {
        this.org_news = org_news;
    }

    public UserNewsBean getUser_news() {
        return user_news;
    }

    public void setUser_news(UserNewsBean user_news) {
        this.user_news = user_news;
    }

    public SystemMessageBean getSystem_message() {
        return system_message;
    }

    public void setSystem_message(SystemMessageBean system_message) {
        this.system_message = system_message;
    }

    /**
     * Category wrapper in which unread is a count stored beside latest_message, not derived from
     * it, so a zero count can sit with a non-null message.
     */
    public static class OrgNewsBean {

        private LatestMessageBeanX latest_message;
        /**
         * Stored as given; nothing here keeps it non-negative or ties it to the message's read
         * value.
         */
        private int unread;

        public LatestMessageBeanX getLatest_message() {
            return latest_message;
        }

        public void setLatest_message(LatestMessageBeanX latest_message) {
            this.latest_message = latest_message;
        }

        public int getUnread() {
            return unread;
        }

        public void setUnread(int unread) {
            this.unread = unread;
        }

        /**
         * The latest org_news message. Unlike the user and system classes it stores en_title,
         * en_content, tw_title and tw_content as Object, so code reading them must check the
         * runtime type before treating them as text.
         */
        public static class LatestMessageBeanX {

            private int read;
            private String pic_url;
            /**
             * Object rather than the int used in NewsListBean.MessageBean, so a caller comparing
             * it to a number must check its type first.
             */
            private Object jump_type;
            /**
             * id, uid, create_time, template_id and update_time are int here, so they hold values
             * only up to 2,147,483,647, which is narrower than the long fields of
             * NewsListBean.MessageBean.
             */
            private int id;
            private int uid;
            private int create_time;
            private int template_id;
            private Object en_title;
            private int update_time;
            private String index;
            private Object en_content;
            /**
             * params is Object, unlike the String in NewsListBean.MessageBean, so its shape
             * depends entirely on what was stored.
             */
            private Object params;
            private int type;
            private String cn_title;
            private String detail_url;
            private String cn_content;
            private Object tw_content;
            private Object tw_title;
            /**
             * oid exists only on the three latest-message classes; NewsListBean.MessageBean has no
             * such field.
             */
            private String oid;

            public int getRead() {
                return read;
            }

            /**
             * read is an int with no limit applied here, so any number is stored unchanged.
             */
            public void setRead(int read) {
                this.read = read;
            }

            public String getPic_url() {
                return pic_url;
            }

            public void setPic_url(String pic_url) {
                this.pic_url = pic_url;
            }

            /**
             * Returns the stored Object as is; no conversion to a number happens here.
             */
            public Object getJump_type() {
                return jump_type;
            }

            public void setJump_type(Object jump_type) {
                this.jump_type = jump_type;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getUid() {
                return uid;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }

            /**
             * Returns the int as stored, so a long source value must already fit in an int before
             * setCreate_time receives it.
             */
            public int getCreate_time() {
                return create_time;
            }

            public void setCreate_time(int create_time) {
                this.create_time = create_time;
            }

            public int getTemplate_id() {
                return template_id;
            }

            public void setTemplate_id(int template_id) {
                this.template_id = template_id;
            }

            /**
             * Returns Object, whereas the same getter on the user and system classes returns
             * String, so code shared across the three must handle both.
             */
            public Object getEn_title() {
                return en_title;
            }

            public void setEn_title(Object en_title) {
                this.en_title = en_title;
            }

            public int getUpdate_time() {
                return update_time;
            }

            public void setUpdate_time(int update_time) {
                this.update_time = update_time;
            }

            public String getIndex() {
                return index;
            }

            public void setIndex(String index) {
                this.index = index;
            }

            public Object getEn_content() {
                return en_content;
            }

            public void setEn_content(Object en_content) {
                this.en_content = en_content;
            }

            public Object getParams() {
                return params;
            }

            public void setParams(Object params) {
                this.params = params;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getCn_title() {
                return cn_title;
            }

            public void setCn_title(String cn_title) {
                this.cn_title = cn_title;
            }

            public String getDetail_url() {
                return detail_url;
            }

            public void setDetail_url(String detail_url) {
                this.detail_url = detail_url;
            }

            public String getCn_content() {
                return cn_content;
            }

            public void setCn_content(String cn_content) {
                this.cn_content = cn_content;
            }

            /**
             * Same Object-typed pair as en_title and en_content; a caller choosing a variant needs
             * a type check here that the String-typed classes avoid.
             */
            public Object getTw_content() {
                return tw_content;
            }

            public void setTw_content(Object tw_content) {
                this.tw_content = tw_content;
            }

            public Object getTw_title() {
                return tw_title;
            }

            public void setTw_title(Object tw_title) {
                this.tw_title = tw_title;
            }

            public String getOid() {
                return oid;
            }

            public void setOid(String oid) {
                this.oid = oid;
            }
        }
    }

    /**
     * User category with the same shape as the org_news category, but with its own message class
     * LatestMessageBeanXX, so the two message types are not interchangeable even where their
     * fields match.
     */
    public static class UserNewsBean {

        private LatestMessageBeanXX latest_message;
        private int unread;

        public LatestMessageBeanXX getLatest_message() {
            return latest_message;
        }

        public void setLatest_message(LatestMessageBeanXX latest_message) {
            this.latest_message = latest_message;
        }

        public int getUnread() {
            return unread;
        }

        public void setUnread(int unread) {
            this.unread = unread;
        }

        /**
         * The latest user message. All its text fields are String, while jump_type and params stay
         * Object as in the org_news class.
         */
        public static class LatestMessageBeanXX {

            private int read;
            private String pic_url;
            private Object jump_type;
            private int id;
            private int uid;
            /**
             * Timestamps and ids are int fields, the same width as in the two sibling classes.
             */
            private int create_time;
            private int template_id;
            private String en_title;
            private int update_time;
            private String index;
            private String en_content;
            private Object params;
            private int type;
            private String cn_title;
            private String detail_url;
            private String cn_content;
            private String tw_content;
            private String tw_title;
            private String oid;

            public int getRead() {
                return read;
            }

            public void setRead(int read) {
                this.read = read;
            }

            public String getPic_url() {
                return pic_url;
            }

            public void setPic_url(String pic_url) {
                this.pic_url = pic_url;
            }

            /**
             * Object getter, so callers comparing it against a number must check the runtime type
             * first, unlike NewsListBean.MessageBean.getJump_type, which returns int.
             */
            public Object getJump_type() {
                return jump_type;
            }

            public void setJump_type(Object jump_type) {
                this.jump_type = jump_type;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getUid() {
                return uid;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }

            public long getCreate_time() {
                return create_time;
            }

            public void setCreate_time(int create_time) {
                this.create_time = create_time;
            }

            public int getTemplate_id() {
                return template_id;
            }

            public void setTemplate_id(int template_id) {
                this.template_id = template_id;
            }

            public String getEn_title() {
                return en_title;
            }

            public void setEn_title(String en_title) {
                this.en_title = en_title;
            }

            public int getUpdate_time() {
                return update_time;
            }

            public void setUpdate_time(int update_time) {
                this.update_time = update_time;
            }

            public String getIndex() {
                return index;
            }

            public void setIndex(String index) {
                this.index = index;
            }

            public String getEn_content() {
                return en_content;
            }

            public void setEn_content(String en_content) {
                this.en_content = en_content;
            }

            /**
             * Returns params as the stored Object; nothing here parses or converts it.
             */
            public Object getParams() {
                return params;
            }

            public void setParams(Object params) {
                this.params = params;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getCn_title() {
                return cn_title;
            }

            public void setCn_title(String cn_title) {
                this.cn_title = cn_title;
            }

            public String getDetail_url() {
                return detail_url;
            }

            public void setDetail_url(String detail_url) {
                this.detail_url = detail_url;
            }

            public String getCn_content() {
                return cn_content;
            }

            public void setCn_content(String cn_content) {
                this.cn_content = cn_content;
            }

            public String getTw_content() {
                return tw_content;
            }

            public void setTw_content(String tw_content) {
                this.tw_content = tw_content;
            }

            public String getTw_title() {
                return tw_title;
            }

            public void setTw_title(String tw_title) {
                this.tw_title = tw_title;
            }

            public String getOid() {
                return oid;
            }

            public void setOid(String oid) {
                this.oid = oid;
            }
        }
    }

    /**
     * System category, the third sibling of the org_news and user_news categories, with the same
     * pair of fields.
     */
    public static class SystemMessageBean {

        private LatestMessageBean latest_message;
        /**
         * Held independently of the other two categories' unread counts; nothing here sums them.
         */
        private int unread;

        public LatestMessageBean getLatest_message() {
            return latest_message;
        }

        public void setLatest_message(LatestMessageBean latest_message) {
            this.latest_message = latest_message;
        }

        public int getUnread() {
            return unread;
        }

        public void setUnread(int unread) {
            this.unread = unread;
        }

        /**
         * The latest system message. Its fields have the same types as LatestMessageBeanXX field
         * for field, but it is a separate class, so an instance of one cannot be assigned to the
         * other.
         */
        public static class LatestMessageBean {

            private int read;
            private String pic_url;
            /**
             * jump_type stays Object, as in the two sibling classes.
             */
            private Object jump_type;
            private int id;
            private int uid;
            /**
             * The timestamps are int, the same width as in the sibling classes.
             */
            private int create_time;
            private int template_id;
            private String en_title;
            private int update_time;
            private String index;
            private String en_content;
            private Object params;
            private int type;
            private String cn_title;
            private String detail_url;
            private String cn_content;
            private String tw_content;
            private String tw_title;
            private String oid;

            public int getRead() {
                return read;
            }

            public void setRead(int read) {
                this.read = read;
            }

            public String getPic_url() {
                return pic_url;
            }

            public void setPic_url(String pic_url) {
                this.pic_url = pic_url;
            }

            /**
             * Returns the stored Object as is, with no conversion.
             */
            public Object getJump_type() {
                return jump_type;
            }

            public void setJump_type(Object jump_type) {
                this.jump_type = jump_type;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getUid() {
                return uid;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }

            public int getCreate_time() {
                return create_time;
            }

            public void setCreate_time(int create_time) {
                this.create_time = create_time;
            }

            public int getTemplate_id() {
                return template_id;
            }

            public void setTemplate_id(int template_id) {
                this.template_id = template_id;
            }

            /**
             * String-typed, so unlike LatestMessageBeanX.getEn_title no type check is needed.
             */
            public String getEn_title() {
                return en_title;
            }

            public void setEn_title(String en_title) {
                this.en_title = en_title;
            }

            public int getUpdate_time() {
                return update_time;
            }

            public void setUpdate_time(int update_time) {
                this.update_time = update_time;
            }

            public String getIndex() {
                return index;
            }

            public void setIndex(String index) {
                this.index = index;
            }

            public String getEn_content() {
                return en_content;
            }

            public void setEn_content(String en_content) {
                this.en_content = en_content;
            }

            /**
             * Returns params unchanged as Object.
             */
            public Object getParams() {
                return params;
            }

            public void setParams(Object params) {
                this.params = params;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getCn_title() {
                return cn_title;
            }

            public void setCn_title(String cn_title) {
                this.cn_title = cn_title;
            }

            public String getDetail_url() {
                return detail_url;
            }

            public void setDetail_url(String detail_url) {
                this.detail_url = detail_url;
            }

            public String getCn_content() {
                return cn_content;
            }

            public void setCn_content(String cn_content) {
                this.cn_content = cn_content;
            }

            public String getTw_content() {
                return tw_content;
            }

            public void setTw_content(String tw_content) {
                this.tw_content = tw_content;
            }

            public String getTw_title() {
                return tw_title;
            }

            public void setTw_title(String tw_title) {
                this.tw_title = tw_title;
            }

            /**
             * Like every accessor here, it returns any stored value unchanged, including null.
             */
            public String getOid() {
                return oid;
            }

            public void setOid(String oid) {
                this.oid = oid;
            }
        }
    }
}
