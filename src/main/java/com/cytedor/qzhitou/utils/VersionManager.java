/*
 * Records the installed version code in AppPrefs under "appVersionCode". isFirstLaunch stays true
 * until saveAppVersion stores a non-zero code. Once any code is saved, even one from an older
 * version, it returns false.
 */
package com.cytedor.qzhitou.utils;

import com.cytedor.commonlib.base.BaseApplication;
import com.cytedor.commonlib.utils.AppUtils;

public class VersionManager {

    private static class InstanceHolder{
        private static VersionManager instance = new VersionManager();
    }

    private VersionManager(){}

    public static VersionManager getInstance(){
        return InstanceHolder.instance;
    }


    /**
     * 是否首次安装App(版本更新)
     */
    public boolean isFirstLaunch() {
        return (int) AppPrefs.getInstance().get("appVersionCode", 0) == 0;
    }

    public void saveAppVersion(){
        int versionCode = AppUtils.getVersionCode(BaseApplication.getInstance());
        AppPrefs.getInstance().put("appVersionCode", versionCode);
    }
}
