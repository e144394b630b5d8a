/*
 * Holds values exchanged with a web page: title and url, a reload flag with a current/max pair,
 * left and right menu titles with their callback names, share data, a colour code, a pid and an
 * avatar url. Each value is only stored and returned. Any rule that ties fields together, such as
 * comparing current with max, has to be applied by the caller.
 */
package com.cytedor.qzhitou.entity.bean;

public class JSBean {
    private String title;
    private String url;
    // 刷新
    private boolean reloadData;
    // current==max:停止刷新，显示菜单按钮menu1       current!=max:停止刷新，刷新按钮refresh；接口重新触发
    private int max;
    /**
     * Neither field gets a default here, so when both are unset they are both 0 and count as equal
     * under the rule above.
     */
    private int current;
    // 描述
    private String description;
    // 右侧的菜单按钮
    private String rightTitle;
    // 右侧的菜单按钮事件回掉
    private String rightEventCallback;
    // 左侧的菜单按钮
    private String leftTitle;
    // 左侧的菜单按钮事件回掉
    private String leftEventCallback;
    // 分享的缩略图
    private String thumbnail;
    // 分享的图片
    private String image;
    // 分享的资料名
    private String fileName;
    // 显示分享的弹窗
    private boolean show;
    // 分享是模式 0个人分享  1商务分享
    private String type;
    // 关联项目
    private String content;
    // 颜色
    private int colorType;

    // 登录成功后返回的pid
    private int pid;
    // 头像
    private String avatarURL;

    public String getAvatarURL() {
        return avatarURL;
    }

    /**
     * Returns the int colour code, which is 0 when unset; nothing here maps it to a colour.
     */
    public int getColorType() {
        return colorType;
    }

    public String getContent() {
        return content;
    }

    public int getCurrent() {
        return current;
    }

    public String getDescription() {
        return description;
    }

    public String getFileName() {
        return fileName;
    }

    public String getImage() {
        return image;
    }

    /**
     * Returns the callback name for the left menu button only as text; whatever runs it lives
     * outside this bean.
     */
    public String getLeftEventCallback() {
        return leftEventCallback;
    }

    public String getLeftTitle() {
        return leftTitle;
    }

    public int getMax() {
        return max;
    }

    public int getPid() {
        return pid;
    }

    public String getRightEventCallback() {
        return rightEventCallback;
    }

    public String getRightTitle() {
        return rightTitle;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returned as a string, not an int: per the field comment "0" is personal sharing and "1"
     * business sharing, so compare it as text.
     */
    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Defaults to false when never set.
     */
    public boolean isReloadData() {
        return reloadData;
    }

    public boolean isShow() {
        return show;
    }

    public void setAvatarURL(String avatarURL) {
        this.avatarURL = avatarURL;
    }

    public void setColorType(int colorType) {
        this.colorType = colorType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLeftEventCallback(String leftEventCallback) {
        this.leftEventCallback = leftEventCallback;
    }

    public void setLeftTitle(String leftTitle) {
        this.leftTitle = leftTitle;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setReloadData(boolean reloadData) {
        this.reloadData = reloadData;
    }

    public void setRightEventCallback(String rightEventCallback) {
        this.rightEventCallback = rightEventCallback;
    }

    public void setRightTitle(String rightTitle) {
        this.rightTitle = rightTitle;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
