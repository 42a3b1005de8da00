/*
 * Serializable holder for a version-update record: a new version name, a download link, a
 * description and an int version code, with a toString that uses snake_case labels such as
 * new_version.
 */
package com.elvotor.fuaidai.bean;

import java.io.Serializable;

/**
 * 版本更新
 */
public final class Update implements Serializable {
    private String newVersion;
    private String download;
    private String updateDesc;
    /**
     * This is the only numeric field. It stays 0 until setVersionCode is called, while the String
     * fields stay null until they are set.
     */
    private int versionCode;

    public final String getNewVersion() {
        return newVersion;
    }

    public final void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public final void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public final String getDownload() {
        return download;
    }

    public final void setDownload(String download) {
        this.download = download;
    }

    public final String getUpdateDesc() {
        return updateDesc;
    }

    public final void setUpdateDesc(String updateDesc) {
        this.updateDesc = updateDesc;
    }

    public final int getVersionCode() {
        return versionCode;
    }

    @Override
    public final String toString() {
        return "Update [new_version=" + newVersion + ", download=" + download
                + ", update_desc=" + updateDesc + ", version_code="
                + versionCode + "]";
    }
}
