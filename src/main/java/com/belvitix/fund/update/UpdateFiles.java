/*
 * Builds and checks the on-disk layout for React Native bundles under the app's files directory: a
 * react_native_bundles root holding a base folder and a target folder, with one version.code
 * subfolder per target bundle. The path getters chain through getBundlesDir and getSubDir, so a
 * missing parent makes each later getter return null. Directory getters create folders on first
 * use, while file getters only build paths. Other helpers check a file's MD5, empty a directory,
 * and copy asset or raw-resource streams to disk through Okio.
 */
package com.belvitix.fund.update;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.FileUtils;
import com.orhanobut.logger.Logger;
import com.belvitix.fund.upgrade.utils.MD5Util;

import java.io.File;
import java.io.IOException;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class UpdateFiles {
    /*
     * 检查文件有效性
     * */
    public static boolean isValidFile(@Nullable File f) {
        return f != null && f.exists() && !f.isDirectory();
    }

    public static boolean isValidDir(@Nullable File d) {
        return d != null && d.exists() && d.isDirectory();
    }

    /*
     * 获取目录文件
     * */
    @Nullable
    private static File getSubDir(File dir, String subDirName) {
        // Returns the child directory and creates it and any parents when it is absent. Returns
        // null when dir is null, when mkdirs fails, or when the name already exists as a regular
        // file.
        if (dir == null) {
            return null;
        }
        File subDir = new File(dir, subDirName);
        if (!subDir.exists()) {
            return subDir.mkdirs() ? subDir : null;
        }
        return subDir.isDirectory() ? subDir : null;
    }

    @Nullable
    private static File getSubDir(File dir, String prefix, String suffix) {
        // Joins the two parts with a dot, so version 2 and code 5 give a folder named 2.5. If
        // either part is empty, the result is null rather than a folder with a bare dot.
        if (TextUtils.isEmpty(prefix) || TextUtils.isEmpty(suffix)) {
            return null;
        }
        return getSubDir(dir, prefix + "." + suffix);
    }

    @Nullable
    private static File getSubFile(File dir, String subFileName) {
        // Only builds the path; the file is neither created nor checked.
        return dir == null ? null : new File(dir, subFileName);
    }

    @Nullable
    private static File getBundlesDir(Context context) {
        context = context.getApplicationContext();
        return getSubDir(context.getFilesDir(), "react_native_bundles");
    }

    @Nullable
    public static File getBaseDir(Context context) {
        return getSubDir(getBundlesDir(context), "base");
    }

    @Nullable
    public static File getBaseFile(Context context, String version, String code) {
        // The version and code arguments are not used, so the result is always
        // base/android.jsbundle.
        return getSubFile(getBaseDir(context), "android.jsbundle");
    }

    @Nullable
    public static File getTargetDir(Context context) {
        return getSubDir(getBundlesDir(context), "target");
    }

    @Nullable
    public static File getTargetBundleDir(Context context, String version, String code) {
        // A null target directory, or an empty version or code, gives null here, so the three
        // target file getters below also return null.
        return getSubDir(getTargetDir(context), version, code);
    }

    @Nullable
    public static File getTargetBundleFile(Context context, String version, String code) {
        return getSubFile(getTargetBundleDir(context, version, code), "android.jsbundle");
    }

    @Nullable
    public static File getTargetBundleInfoFile(Context context, String version, String code) {
        return getSubFile(getTargetBundleDir(context, version, code), "android-bundle.json");
    }

    @Nullable
    public static File getTargetBundlePatchJSFile(Context context, String version, String code) {
        return getSubFile(getTargetBundleDir(context, version, code), "jsbundle.patch");
    }

    @Nullable
    public static File getTargetBundleResDir(Context context, String version, String code, String dirName) {
        return getSubDir(getTargetBundleDir(context, version, code), dirName);
    }

    @Nullable
    public static File getRelativeFile(@Nullable File bundleDir, String strFile) {
        if (!isValidDir(bundleDir)) {
            return null;
        }
        if (TextUtils.isEmpty(strFile)) {
            return null;
        }
        // Replaces every ./ with /, so ./img/a.png becomes /img/a.png; new File(parent, child)
        // then places it inside bundleDir.
        strFile = strFile.replace("./", "/");
        return new File(bundleDir, strFile);
    }

    /*
     * 校验文件
     * */
    public static boolean isFileHashMatched(@Nullable File file, @Nullable String hash) {
        // An empty expected hash never matches, and neither does a file whose MD5 cannot be
        // computed. Otherwise the check is an exact, case-sensitive string comparison with
        // MD5Util's result.
        if (TextUtils.isEmpty(hash)) {
            return false;
        }
        String realMD5 = MD5Util.getFileMD5(file);
        if (realMD5 == null) {
            return false;
        }
        return hash.equals(realMD5);
    }

    @Nullable
    public static File getClearDir(@Nullable File dir) {
        if (dir == null || !dir.exists() || !dir.isDirectory()) {
            return null;
        }
        // Returns the same directory only when everything inside it was deleted; the directory
        // itself is kept.
        return FileUtils.deleteAllInDir(dir) ? dir : null;
    }

    /*
     * 拷贝 assets 文件
     * */
    public static boolean copyFileFromAssets(Context context, String assetFileName, String toFilePath) {
        File toFile = new File(toFilePath);
        // An existing destination counts as success and is not overwritten, even if its contents
        // differ.
        if (toFile.exists()) {
            Logger.t("UpdateFiles").i("Warn: toFile should not be exits. (" + toFile);
            return true;
        }
        BufferedSource bufferedSource = null;
        BufferedSink bufferedSink = null;
        try {
            bufferedSource = Okio.buffer(Okio.source(context.getAssets().open(assetFileName)));
            bufferedSink = Okio.buffer(Okio.sink(toFile));
            // readAll drains the whole asset into the sink. Closing the sink flushes the buffered
            // bytes to disk, and the finally block closes both streams on the error path.
            bufferedSource.readAll(bufferedSink);
            bufferedSink.close();
            bufferedSource.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (bufferedSource != null) {
                    bufferedSource.close();
                }
                if (bufferedSink != null) {
                    bufferedSink.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /*
     * 拷贝 raw 资源文件
     * */
    public static boolean copyRawResourceIfFileNotExits(Context context, int fromResId, @NonNull File toDir, String filename) {
        // Same contract as copyFileFromAssets, but the source is the raw resource with the given
        // id. toDir must already exist, because only the file itself is created.
        File file = new File(toDir, filename);
        if (file.exists()) {
            return true;
        }
        BufferedSource bufferedSource = null;
        BufferedSink bufferedSink = null;
        try {
            bufferedSource = Okio.buffer(Okio.source(context.getResources().openRawResource(fromResId)));
            bufferedSink = Okio.buffer(Okio.sink(file));
            bufferedSource.readAll(bufferedSink);
            bufferedSink.close();
            bufferedSource.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (bufferedSource != null) {
                    bufferedSource.close();
                }
                if (bufferedSink != null) {
                    bufferedSink.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
