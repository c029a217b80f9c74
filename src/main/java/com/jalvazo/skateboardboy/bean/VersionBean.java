package com.jalvazo.skateboardboy.bean;

/**
 * The latest app version. versionCode is compared with the installed one; objectKey is the URL the
 * APK is downloaded from.
 */
public class VersionBean {

    private int versionCode;

    /** 版本名 */
    private String version;

    /** 更新内容 */
    private String content;

    private String objectKey;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }
}
