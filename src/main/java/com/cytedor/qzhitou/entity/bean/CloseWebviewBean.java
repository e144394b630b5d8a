/*
 * Tells the app what to show after a web view closes, using an int page code read through two
 * helper checks, plus a show flag.
 */
package com.cytedor.qzhitou.entity.bean;

public class CloseWebviewBean {
    private int pageToShowAfterButtonClick;
    private boolean show;

    public int getPageToShowAfterButtonClick() {
        return pageToShowAfterButtonClick;
    }

    /**
     * 返回true表示关闭webview之后需要显示资产管理
     */
    public boolean gotoAssetPage() {
        // Code 1 selects the asset page and code 0 makes isDefaultClose true instead; any other
        // code, for example 2, makes both checks false, so neither branch is chosen.
        return pageToShowAfterButtonClick == 1;
    }

    /**
     * 返回true，表示关闭webview之后显示web之前的上一个页面
     */
    public boolean isDefaultClose() {
        return pageToShowAfterButtonClick == 0;
    }

    public boolean isShow() {
        return show;
    }

    public void setPageToShowAfterButtonClick(int pageToShowAfterButtonClick) {
        this.pageToShowAfterButtonClick = pageToShowAfterButtonClick;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
