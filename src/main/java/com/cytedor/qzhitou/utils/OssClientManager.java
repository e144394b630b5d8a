/*
 * Builds Alibaba Cloud OSS clients from the temporary credentials in an OssServiceBean. The
 * manager keeps no state: each createClient call makes a new client, so credentials from a fresh
 * getOssService response take effect simply by calling it again.
 */
package com.cytedor.qzhitou.utils;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.cytedor.commonlib.base.BaseApplication;
import com.cytedor.qzhitou.entity.bean.OssServiceBean;

/**
 * 阿里云OSS客户端。每次上传前用 getOssService 返回的临时凭证(STS)、endpoint 新建一个客户端。
 */
public class OssClientManager {

    public static OssClientManager getInstance() {
        return InstanceHolder.instance;
    }

    public OSSClient createClient(OssServiceBean ossService) {
        // The key id, key secret and security token together form the STS credential. The client
        // is bound to the application context rather than to a screen.
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ossService.getAccessKeyId(),
                ossService.getAccessKeySecret(), ossService.getSecurityToken());
        return new OSSClient(BaseApplication.getInstance(), ossService.getEndpoint(), credentialProvider);
    }

    private static class InstanceHolder {
        private static OssClientManager instance = new OssClientManager();
    }
}
