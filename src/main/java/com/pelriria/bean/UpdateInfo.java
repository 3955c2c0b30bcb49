/*
 * Serializable holder for a version-update reply: the download URL, notice text, update type and
 * version name. It is read and written only through its getters and setters.
 */
package com.pelriria.bean;

import java.io.Serializable;

/**
 * 版本更新信息
 */
public class UpdateInfo implements Serializable {
    private String url;//下载地址
    private String notice;//更新说明
    /**
     * ConfigTest shows the parser stores 2 here when the reply has no type, and stores the string
     * "1" as 1.
     */
    private int type;//1为强制更新
    private String version;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
