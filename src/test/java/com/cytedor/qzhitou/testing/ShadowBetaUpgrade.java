/*
 * Robolectric shadow of Bugly's Beta for these tests: checkUpgrade does nothing, and
 * getUpgradeInfo always returns upgrade info naming version 9.9.9, so screens that ask about an
 * upgrade see one on offer.
 */
package com.cytedor.qzhitou.testing;

import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for Bugly's upgrade server, a host these machines lack: an upgrade check finds version 9.9.9 on
 * offer (the real check asks Tencent's server and, unanswered, leaves no upgrade info).
 */
@Implements(Beta.class)
public class ShadowBetaUpgrade {

    /**
     * Empty, so no check leaves the process; what is on offer comes only from getUpgradeInfo.
     */
    @Implementation
    protected static void checkUpgrade(boolean isManual, boolean isSilence) {
    }

    @Implementation
    protected static UpgradeInfo getUpgradeInfo() {
        // A new object on every call, built with null; only versionName is set, and every other
        // field keeps its default.
        UpgradeInfo info = new UpgradeInfo(null);
        info.versionName = "9.9.9";
        return info;
    }
}
