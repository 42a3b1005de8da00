/*
 * Handles the end of an update download. It checks the saved APK against the installed app and, if
 * they match, hands the file to the system installer. On any failure it shows a toast and sets
 * activity.downloading back to false.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;

import android.support.v4.app.ToastUtil;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

final class InstallApkCallback extends RequestCallBack {
    private SettingActivity activity;
    private final String path;

    InstallApkCallback(SettingActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public final void onFailure(HttpException error, String msg) {
      ToastUtil.show(activity, "下载失败");
      activity.downloading = false;
    }

    @Override
    public final void onSuccess(ResponseInfo res) {
      // A download whose package name or signatures differ from the running app is treated like a
      // failed download and is never opened.
      if (!matchesInstalledPackage(path)) {
        ToastUtil.show(activity, "下载失败");
        activity.downloading = false;
        return;
      }
      Intent i = new Intent();
      i.setAction(Intent.ACTION_VIEW);
      i.addCategory(Intent.CATEGORY_DEFAULT);
      // The file URI together with the APK MIME type lets ACTION_VIEW resolve to the package
      // installer.
      i.setDataAndType(Uri.fromFile(new File(path)),
          "application/vnd.android.package-archive");
      activity.startActivity(i);
    }

    /**
     * Returns true only if all of these hold: the archive parses, it has at least one signature,
     * it uses this app's package name, and its signature set equals the installed one.
     */
    private boolean matchesInstalledPackage(String apkPath) {
      try {
        PackageManager pm = activity.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkPath,
            PackageManager.GET_SIGNATURES);
        PackageInfo installed = pm.getPackageInfo(activity.getPackageName(),
            PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null
            || archive.signatures.length == 0 || installed.signatures == null
            || !activity.getPackageName().equals(archive.packageName)) {
          return false;
        }
        // Comparing as sets ignores order and repeats. Signatures [A, B] and [B, A] match, but [A]
        // and [A, B] do not.
        Set<Signature> archiveSigs = new HashSet<Signature>(Arrays.asList(archive.signatures));
        Set<Signature> installedSigs = new HashSet<Signature>(Arrays.asList(installed.signatures));
        return archiveSigs.equals(installedSigs);
      } catch (PackageManager.NameNotFoundException e) {
        return false;
      }
    }
}
