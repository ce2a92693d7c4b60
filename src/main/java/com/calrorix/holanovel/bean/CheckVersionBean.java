/*
 * Holds the result of a version check as plain data: a version name and code, a download URL,
 * update text and two Boolean flags, plus a toString that prints them all.
 */
package com.calrorix.holanovel.bean;

public class CheckVersionBean {
    private String version;
    private Integer versionCode;
    private String downloadUrl;
    private String updateDesc;
    /**
     * Both flags are boxed Booleans, so either can be null when absent; testing one directly in an
     * if unboxes it and throws NullPointerException in that case.
     */
    private Boolean forceUpdate;
    private Boolean isUpdate;

    public CheckVersionBean() {
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public Boolean getForceUpdate() {
        return forceUpdate;
    }

    /**
     * Named getUpdate and setUpdate even though the field is isUpdate, so bean tools that derive
     * property names from accessors see a property called update.
     */
    public Boolean getUpdate() {
        return isUpdate;
    }

    public String getUpdateDesc() {
        return updateDesc;
    }

    public String getVersion() {
        return version;
    }

    public Integer getVersionCode() {
        return versionCode;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setForceUpdate(Boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }


    public void setUpdate(Boolean update) {
        isUpdate = update;
    }

    public void setUpdateDesc(String updateDesc) {
        this.updateDesc = updateDesc;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionCode(Integer versionCode) {
        this.versionCode = versionCode;
    }

    @Override
    public String toString() {
        return "CheckVersionBean{" +
                "version='" + version + '\'' +
                ", versionCode=" + versionCode +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", updateDesc='" + updateDesc + '\'' +
                ", forceUpdate=" + forceUpdate +
                ", isUpdate=" + isUpdate +
                '}';
    }
}
