/*
 * Read-only holder for an upload target (endpoint, bucket, path) and temporary STS credentials. It
 * has no setters, so its fields are filled only when the response is deserialized.
 */
package com.cytedor.qzhitou.entity.bean;

/**
 * OSS 上传目标与临时凭证（STS）
 */
public class OssServiceBean {
    private String endpoint;
    private String bucketName;
    private String path;
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;

    public String getEndpoint() {
        return endpoint;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getPath() {
        return path;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }
}
