/*
 * Holds version data of three ints and five strings, including package name, download URL and md5,
 * and moves it across Parcels. writeToParcel and the Parcel constructor use the same order, which
 * differs from the field declarations. That order is versionCode, fileSize and versionType first,
 * then changelog, packageName, downloadUrl, md5 and versionName.
 */
package com.normelor.colourmedia.ewifi.httpapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.normelor.colourmedia.ewifi.utils.ParcelUtils;

public class Version implements Parcelable, HttpModel {
    private int versionType;
    private int versionCode;
    /**
     * Stored as an int, so it holds at most 2147483647; this class does not fix the unit.
     */
    private int fileSize;
    private String versionName;
    private String changelog;
    private String packageName;
    private String downloadUrl;
    private String md5;


    /**
     * Reads are by position. Reordering them without the same change in writeToParcel would shift
     * every later value, for example putting the file size into versionCode.
     */
    Version(Parcel in) {
        this.versionCode = in.readInt();
        this.fileSize = in.readInt();
        this.versionType = in.readInt();
        this.changelog = ParcelUtils.readNullableString(in);
        this.packageName = ParcelUtils.readNullableString(in);
        this.downloadUrl = ParcelUtils.readNullableString(in);
        this.md5 = ParcelUtils.readNullableString(in);
        this.versionName = ParcelUtils.readNullableString(in);
    }

    /**
     * Leaves all ints 0 and all strings null until setters run.
     */
    public Version() {
    }

    public static final Parcelable.Creator<Version> CREATOR = new VersionCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags are unused; only ints and strings are written, nothing nested.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(versionCode);
        dest.writeInt(fileSize);
        dest.writeInt(versionType);

        ParcelUtils.writeNullableString(dest, changelog);
        ParcelUtils.writeNullableString(dest, packageName);
        ParcelUtils.writeNullableString(dest, downloadUrl);
        ParcelUtils.writeNullableString(dest, md5);
        ParcelUtils.writeNullableString(dest, versionName);
    }

    public int getVersionType() {
        return versionType;
    }

    public void setVersionType(int versionType) {
        this.versionType = versionType;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getChangelog() {
        return changelog;
    }

    public void setChangelog(String changelog) {
        this.changelog = changelog;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
