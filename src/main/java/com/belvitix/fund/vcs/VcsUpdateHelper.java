/*
 * Checks and unpacks downloaded update packages kept in a directory. The directory holds
 * hash.json, which lists relative file paths with optional MD5 values, and sign.json, which holds
 * a Base64 RSA signature. checkSignOfHashFile verifies that signature over the MD5 of hash.json
 * with SHA256withRSA and an embedded public key. isAllFileExits confirms that every listed file
 * exists and, on request, that its MD5 matches. unzip extracts an archive into a target directory
 * and rejects entries that would resolve outside it.
 */
package com.belvitix.fund.vcs;

import android.text.TextUtils;
import android.util.Base64;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.orhanobut.logger.Logger;
import com.belvitix.fund.update.bean.HashEntity;
import com.belvitix.fund.update.bean.HashItem;
import com.belvitix.fund.update.bean.SignEntity;
import com.belvitix.lib.utils.encry.MD5Util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class VcsUpdateHelper {

    /**
     * Every failure, including a malformed key, bad Base64 or a missing algorithm, is caught and
     * reported as false, so callers never see an exception.
     */
    private static boolean verify(String src, String sign) {
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            // 公钥必须与服务器的一致，私钥保存在服务器
            byte[] pubKey = Base64.decode("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDdOZsQFligdiuWvMaBm5goGVB5dGOTHx4quVqqzsR3LfLQM3//1UiEBJkfy5TnyoiD9vrCUKqCGeJFpI5yh4KCadxtZc1eTAI4V2FJW4lmgVhYnkWPKdK0GFFxvm9G14kQBLK8IAwS5HRFaM72Ol7GWnqm8jPFVt5qhnDx3tqWSwIDAQAB",
                    Base64.DEFAULT);
            // The decoded bytes are read as an X.509 SubjectPublicKeyInfo structure, the usual
            // encoding for a public key.
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(pubKey);
            PublicKey publicKey = keyFactory.generatePublic(keySpec);
            Signature verifier = Signature.getInstance("SHA256withRSA");
            verifier.initVerify(publicKey);
            // The message that was signed is the UTF-8 bytes of src; in checkSignOfHashFile this
            // is the MD5 string of hash.json.
            verifier.update(src.getBytes("UTF-8"));
            return verifier.verify(Base64.decode(sign, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns null when the path is missing or is a directory, or when reading or JSON parsing
     * throws.
     */
    private static HashEntity readHashEntity(File file) {
        try {
            if (!file.exists() || file.isDirectory())
                return null;
            Gson gson = GsonUtils.getGson();
            JsonReader jsonReader = new JsonReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            return gson.fromJson(jsonReader, HashEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static SignEntity readSignEntity(File file) {
        try {
            if (!file.exists() || file.isDirectory())
                return null;
            Gson gson = GsonUtils.getGson();
            JsonReader jsonReader = new JsonReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            return gson.fromJson(jsonReader, SignEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns false when the directory or hash.json is missing, when parsing fails, or when the
     * list is empty. An empty list therefore fails instead of passing with nothing to check.
     */
    public static boolean isAllFileExits(String dirPath, boolean checkMD5) {
        File dir = new File(dirPath);
        if (!dir.exists() || !dir.isDirectory())
            return false;
        File hash = new File(dir, "hash.json");
        if (!hash.exists() || hash.isDirectory())
            return false;
        HashEntity hashEntity = readHashEntity(hash);
        if (hashEntity == null)
            return false;
        List<HashItem> hashList = hashEntity.getData();
        if (hashList == null || hashList.isEmpty())
            return false;
        for (HashItem item : hashList) {
            // Each item path is resolved relative to dir; the first missing file ends the check
            // with false.
            File file = new File(dir, item.getPath());
            if (!file.exists()) {
                Logger.t("VcsUpdateHelper").i("文件检查失败：文件不存在，" + file.getAbsolutePath());
                return false;
            }
            String hashMD5 = item.getMd5();
            // The MD5 comparison is skipped for directories, for items without an md5, and when
            // checkMD5 is false; existence is still required in every case.
            if (checkMD5 && !file.isDirectory() && !TextUtils.isEmpty(hashMD5)) {
                String md5 = MD5Util.getFileMD5(file);
                // The comparison uses exact, case-sensitive String.equals against the computed
                // value.
                if (!hashMD5.equals(md5)) {
                    Logger.t("VcsUpdateHelper").i("文件检查失败：MD5 不正确，" + file.getAbsolutePath());
                    return false;
                }
            }
        }
        Logger.t("VcsUpdateHelper").i("文件检查成功");
        return true;
    }

    /**
     * Requires dir, hash.json and sign.json to all exist. The signature covers the MD5 of
     * hash.json instead of its raw bytes, so changing any byte of hash.json changes the digest and
     * the verification fails.
     */
    public static boolean checkSignOfHashFile(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists() || !dir.isDirectory())
            return false;
        File hash = new File(dir, "hash.json");
        if (!hash.exists() || hash.isDirectory())
            return false;
        File sign = new File(dir, "sign.json");
        if (!sign.exists() || sign.isDirectory())
            return false;
        String hashMD5 = MD5Util.getFileMD5(hash);
        SignEntity signEntity = readSignEntity(sign);
        if (signEntity == null)
            return false;
        return verify(hashMD5, signEntity.getValue());
    }

    /**
     * 解压文件
     *
     * @param file   压缩文件
     * @param dir    指定解压目录
     * @param isCDir 解压时是否在dir目录下建立与压缩文件名一致的文件夹
     * @throws IOException 创建目录或读写文件失败
     */
    public static void unzip(File file, File dir, boolean isCDir) throws IOException {

        // For example, file "patch.zip" with dir /d extracts into /d/patch. A name with no dot,
        // such as "patch", is used whole, and "a.b.zip" becomes "a.b".
        if (isCDir) {
            String dirName = file.getName();
            int index = dirName.lastIndexOf('.');
            if (index != -1) {
                dirName = dirName.substring(0, index);
            }

            dir = new File(dir, dirName);
        }
        // If the directory is missing and cannot be created, an IOException is thrown before the
        // archive is opened.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException(String.format("创建目录%s失败", dir.getPath()));
        }

        // The trailing separator keeps a sibling path such as /d/patch2 from passing a startsWith
        // check against /d/patch.
        String dirCanonicalPath = dir.getCanonicalPath() + File.separator;
        ZipFile zipFile = new ZipFile(file);
        Enumeration<? extends ZipEntry> es = zipFile.entries();
        ZipEntry zipEntry;
        // One 4096-byte buffer is reused for every entry.
        byte[] buffer = new byte[4096];
        while (es.hasMoreElements()) {
            zipEntry = es.nextElement();
            File unzip = new File(dir, zipEntry.getName());
            // 防止条目名通过 "../" 写到解压目录之外
            if (!unzip.getCanonicalPath().startsWith(dirCanonicalPath)) {
                throw new IOException("Illegal zip entry: " + zipEntry.getName());
            }
            if (zipEntry.isDirectory()) {
                unzip.mkdirs();
                continue;
            }

            // Parents are created here because an archive may list a file without a preceding
            // entry for its directory.
            if (!unzip.getParentFile().exists()) {
                unzip.getParentFile().mkdirs();
            }

            if (!unzip.exists()) {
                unzip.createNewFile();
            }

            BufferedOutputStream os = null;
            BufferedInputStream is = null;
            try {
                is = new BufferedInputStream(zipFile.getInputStream(zipEntry));
                // FileOutputStream truncates an existing file, so files already present are
                // overwritten.
                os = new BufferedOutputStream(new FileOutputStream(unzip));
                int read;
                while ((read = is.read(buffer)) != -1) {
                    os.write(buffer, 0, read);
                }
                os.flush();
            } finally {
                if (os != null) {
                    os.close();
                }
                if (is != null) {
                    is.close();
                }
            }
        }
    }
}
