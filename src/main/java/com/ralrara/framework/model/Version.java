/*
 * Mutable holder filled through setters; of its four string fields only description can be read
 * back through a getter, and versionCode is a string, so comparing versions needs a parse first.
 */
package com.ralrara.framework.model;

/**
 * 版本更新信息，由更新 XML 的 android 节点解析
 */
public class Version {
    private String version;
    private String description;
    private String level;
    private String versionCode;

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }
}
