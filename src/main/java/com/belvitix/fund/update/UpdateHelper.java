/*
 * Verifies, parses and assembles hot-update bundles in the folders that UpdateFiles lays out. A
 * target folder passes checkSignOfHashFile only when an RSA signature over the MD5 of its
 * android-bundle.json verifies, and parseTargetBundleInfo reads that same file. The target's
 * android.jsbundle is rebuilt by applying jsbundle.patch to the base bundle with bspatch, and
 * copyBundleAssetsToTarget fills the folder with drawables and raw files packaged with the app.
 * removeOutDateTargetBundles deletes version folders that are not newer than the current one. Most
 * failures are caught and returned as false, null or an empty string.
 */
package com.belvitix.fund.update;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.stream.JsonReader;
import com.orhanobut.logger.Logger;
import com.belvitix.fund.update.bean.BaseBundleInfo;
import com.belvitix.fund.update.bean.SignEntity;
import com.belvitix.fund.update.bean.TargetBundleInfo;
import com.belvitix.fund.upgrade.utils.MD5Util;
import com.ywl5320.bspatchywl5320.BsPatchYwl5320Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

public class UpdateHelper {
    private final static String TAG = "UpdateHelper";

    /**
     * Checks a SHA256withRSA signature over the UTF-8 bytes of plainText, using the X.509-encoded
     * public key embedded below; the signature arrives as Base64 text. Any exception, such as bad
     * Base64 or a null argument, returns false.
     */
    private static boolean verify(String plainText, String signatureBase64) {
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            byte[] encodedKey = Base64.decode("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDdOZsQFligdiuWvMaBm5goGVB5dGOTHx4quVqqzsR3LfLQM3//1UiEBJkfy5TnyoiD9vrCUKqCGeJFpI5yh4KCadxtZc1eTAI4V2FJW4lmgVhYnkWPKdK0GFFxvm9G14kQBLK8IAwS5HRFaM72Ol7GWnqm8jPFVt5qhnDx3tqWSwIDAQAB", Base64.DEFAULT);
            PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));

            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(pubKey);
            signature.update(plainText.getBytes("UTF-8"));

            return signature.verify(Base64.decode(signatureBase64, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Nullable
    private static SignEntity readSignEntity(File signFile) {
        try {
            if (signFile.exists() && !signFile.isDirectory()) {
                // A missing file, a directory, or malformed JSON all lead to null.
                return GsonUtils.getGson().fromJson(new JsonReader(new InputStreamReader(new FileInputStream(signFile), "UTF-8")), SignEntity.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean checkSignOfHashFile(File targetDir) {
        if (!targetDir.exists() || !targetDir.isDirectory()) {
            return false;
        }

        // Both android-bundle.json and sign.json must be plain files directly inside targetDir.
        File hashFile = new File(targetDir, "android-bundle.json");
        if (!hashFile.exists() || hashFile.isDirectory()) {
            return false;
        }

        File signFile = new File(targetDir, "sign.json");
        if (!signFile.exists() || signFile.isDirectory()) {
            return false;
        }

        // The signed text is the MD5 string of the hash file, not its contents, so any edit to
        // android-bundle.json changes the digest and fails verification.
        String hashContent = MD5Util.getFileMD5(hashFile);
        SignEntity signEntity = readSignEntity(signFile);
        if (signEntity == null) {
            return false;
        }
        return verify(hashContent, signEntity.getValue());
    }

    @Nullable
    public static BaseBundleInfo parseAssetsBundleInfo(Context context) {
        try {
            InputStreamReader reader = new InputStreamReader(context.getAssets().open("android-bundle.json"), "UTF-8");
            JsonReader jsonReader = new JsonReader(reader);
            BaseBundleInfo t = GsonUtils.getGson().fromJson(jsonReader, BaseBundleInfo.class);
            return t;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.t(TAG).e("getAssetsBundleInfo", e);
            return null;
        }
    }

    @NonNull
    public static String getAssetsBundleVersion(Context context) {
        BaseBundleInfo assetsBundleInfo = parseAssetsBundleInfo(context);
        if (assetsBundleInfo == null) {
            // The empty string stands for an unknown version. isBiggerBundleVersion treats an
            // empty old version as older than anything, and an empty new version as never bigger.
            return "";
        }
        return assetsBundleInfo.getBundleVersion();
    }

    @Nullable
    public static TargetBundleInfo parseTargetBundleInfo(File targetBundleInfoFile) {
        try {
            if (targetBundleInfoFile == null || !targetBundleInfoFile.exists() || targetBundleInfoFile.isDirectory()) {
                Logger.t(TAG).i("最新目标 BundleInfo 文件不存在");
                return null;
            }
            String json = targetBundleInfoFile.getAbsolutePath();
            InputStreamReader reader = new InputStreamReader(new FileInputStream(json), "UTF-8");
            JsonReader jsonReader = new JsonReader(reader);
            TargetBundleInfo t = GsonUtils.getGson().fromJson(jsonReader, TargetBundleInfo.class);
            return t;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.t(TAG).e("getLocalBundleInfo", e);
            return null;
        }
    }

    @Nullable
    public static TargetBundleInfo parseTargetBundleInfo(Context context, String version, String code) {
        File infoFile = UpdateFiles.getTargetBundleInfoFile(context, version, code);
        return parseTargetBundleInfo(infoFile);
    }

    public static boolean copyBundleFileToDir(Context context, File toDir) {
        if (!UpdateFiles.isValidDir(toDir)) {
            return false;
        }
        // Copies the shipped android.jsbundle into toDir. A file already there counts as success
        // and is left unchanged.
        return UpdateFiles.copyFileFromAssets(context, "android.jsbundle", toDir.getAbsolutePath() + File.separator + "android.jsbundle");
    }

    @SuppressLint("DiscouragedApi")
    public static boolean copyBundleAssetsToTarget(Context context, String version, String code, TargetBundleInfo bundleInfo) {
        // The target version folder must exist (getTargetBundleDir creates it when missing), and
        // bundleInfo must be non-null.
        if (!UpdateFiles.isValidDir(UpdateFiles.getTargetBundleDir(context, version, code)) || bundleInfo == null) {
            android.util.Log.i("UpdateHelper", "copyBundleAssetsToTarget both dir and bundleInfo empty");
            return false;
        }
        Resources resources = context.getResources();
        for (TargetBundleInfo.ItemMeta item : bundleInfo.getBundleAssetMetas()) {
            TargetBundleInfo.ItemMetaDetails details = item.getDetails();
            if (details == null) {
                android.util.Log.i("UpdateHelper", "copyBundleAssetsToTarget details null");
                return false;
            }
            int id = 0;
            // Any dirName starting with drawable, such as drawable-xxhdpi, is looked up as a
            // drawable, and only the exact name raw maps to raw. Other names, or a resource name
            // that getIdentifier cannot find, leave id at 0.
            if (details.dirName.startsWith("drawable")) {
                id = resources.getIdentifier(details.resName, "drawable", context.getPackageName());
            } else if (details.dirName.equals("raw")) {
                id = resources.getIdentifier(details.resName, "raw", context.getPackageName());
            } else {
                android.util.Log.w("UpdateHelper", "Unknown or wrong dirName: " + details.path);
            }
            if (id == 0) {
                // 找不到对应资源则跳过
                continue;
            }
            // The copy keeps the dirName subfolder, giving target/version.code/dirName/fileName,
            // and a file already at that path is kept. A null details entry or a failed copy
            // aborts the whole loop with false.
            File destDir = UpdateFiles.getTargetBundleResDir(context, version, code, details.dirName);
            if (!UpdateFiles.isValidDir(destDir)) {
                return false;
            }
            if (!UpdateFiles.copyRawResourceIfFileNotExits(context, id, destDir, details.fileName)) {
                android.util.Log.i("UpdateHelper", "copyBundleAssetsToTarget failed: " + details.path);
                return false;
            }
        }
        return true;
    }

    public static boolean patchBundleFileToTarget(Context context, String baseVersion, String baseCode, String targetVersion, String targetCode) {
        File baseBundleFile = UpdateFiles.getBaseFile(context, baseVersion, baseCode);
        if (!UpdateFiles.isValidFile(baseBundleFile)) {
            return false;
        }

        File targetBundlePatchJSFile = UpdateFiles.getTargetBundlePatchJSFile(context, targetVersion, targetCode);
        if (!UpdateFiles.isValidFile(targetBundlePatchJSFile)) {
            return false;
        }

        File targetBundleFile = UpdateFiles.getTargetBundleFile(context, targetVersion, targetCode);
        // An android.jsbundle already present in the target folder stops the patch, so an
        // assembled bundle is not rebuilt. A null path from a failed directory lookup also returns
        // false.
        if (UpdateFiles.isValidFile(targetBundleFile) || targetBundleFile == null) {
            return false;
        }

        // bspatch writes the new target bundle from the base file and the patch file. A return
        // value of 0 is the only result counted as success.
        return BsPatchYwl5320Util.getInstance().bsPatch(baseBundleFile.getAbsolutePath()
                , targetBundleFile.getAbsolutePath()
                , targetBundlePatchJSFile.getAbsolutePath()) == 0;
    }

    public static void removeOutDateTargetBundles(Context context, String currentVersion, String currentCode) {
        if (TextUtils.isEmpty(currentVersion)
                || TextUtils.isEmpty(currentCode)) {
            return;
        }
        // The name is built in the same version.code form that getTargetBundleDir uses, so both
        // sides of the comparison share one format.
        String oldDirName = currentVersion + "." + currentCode;
        // Only names exactly seven characters long are handled; any other length removes nothing.
        if (oldDirName.length() != 7) {
            return;
        }
        try {
            File targetDir = UpdateFiles.getTargetDir(context);
            if (!UpdateFiles.isValidDir(targetDir)) {
                return;
            }
            File[] files = targetDir.listFiles();
            if (files == null) {
                return;
            }
            for (File versionDir : files) {
                if (!UpdateFiles.isValidDir(versionDir)) {
                    continue;
                }
                String newDirName = versionDir.getName();
                // A folder name of another length ends the whole scan, so the folders after it are
                // left in place.
                if (newDirName.length() != 7) {
                    return;
                }
                // Equal names are not bigger, so the folder for the current version is deleted
                // along with older ones, and only strictly newer folders survive. A non-numeric
                // name also compares as not bigger and is deleted.
                boolean gonnaDelete = !UpdateUtils.isBiggerBundleVersion(newDirName, oldDirName);
                if (gonnaDelete) {
                    boolean showSuccess = FileUtils.delete(versionDir);
                    android.util.Log.i("UpdateHelper", "remove out-date target (" + newDirName + ") success ? " + showSuccess);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
