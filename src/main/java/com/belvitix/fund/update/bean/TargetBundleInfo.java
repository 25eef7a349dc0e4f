/*
 * Extends the base bundle metadata with hash-bearing entries for the bundle file and its assets,
 * each an ItemMeta with a path, hash and type. The update helper reads these entries to tell
 * whether the bundle file is raw and to check each file against its hash. getDetails breaks an
 * entry's path into directory, file and resource names.
 */
package com.belvitix.fund.update.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class TargetBundleInfo extends BaseBundleInfo {

    private ItemMeta bundleFileMeta;
    private List<ItemMeta> bundleAssetMetas;

    public ItemMeta getBundleFileMeta() {
        return bundleFileMeta;
    }

    public List<ItemMeta> getBundleAssetMetas() {
        return bundleAssetMetas;
    }

    /**
     * Delegates to the bundle file entry, so a null bundleFileMeta throws NullPointerException
     * instead of returning null.
     */
    public Boolean isBundleFileRaw() {
        return bundleFileMeta.isRaw();
    }

    @Override
    public String toString() {
        return "TargetBundleInfo{" +
                "buildConfig=" + null +
                ", bundleFileMeta=" + bundleFileMeta +
                ", bundleAssetMetas=" + bundleAssetMetas +
                '}';
    }

    public static class ItemMeta {
        public String path;
        public String hash;
        public String type;

        /**
         * The comparison starts from the literal, so a null type gives false rather than throwing.
         */
        public boolean isRaw() {
            return "raw".equals(type);
        }

        /**
         * Accepts only a path of exactly three slash-separated parts whose last part has exactly
         * one dot. For example, "assets/drawable/icon.png" gives dirName "drawable", fileName
         * "icon.png" and resName "icon", while "a/b/c.d.png" splits into three pieces on dots and
         * returns null. A null path throws NullPointerException.
         */
        @Nullable
        public ItemMetaDetails getDetails() {
            String[] fullSplit = path.split("/");
            if (fullSplit.length != 3) {
                return null;
            }

            String fileName = fullSplit[2];
            String[] fileSplit = fileName.split("\\.");
            if (fileSplit.length != 2) {
                return null;
            }

            return new ItemMetaDetails(type, path, fullSplit[1], fileName, fileSplit[0]);
        }

        @NonNull
        @Override
        public String toString() {
            return "ItemMeta{" +
                    "path='" + path + '\'' +
                    ", hash='" + hash + '\'' +
                    ", type='" + type + '\'' +
                    '}';
        }
    }

    public static class ItemMetaDetails {
        public String type;
        public String path;
        public String dirName;
        public String fileName;
        public String resName;

        public ItemMetaDetails(String type, String path, String dirName, String fileName, String resName) {
            this.type = type;
            this.path = path;
            this.dirName = dirName;
            this.fileName = fileName;
            this.resName = resName;
        }

        @NonNull
        @Override
        public String toString() {
            return "ItemMetaDetails{" +
                    "path='" + path + '\'' +
                    ", dirName='" + dirName + '\'' +
                    ", fileName='" + fileName + '\'' +
                    ", resName='" + resName + '\'' +
                    '}';
        }
    }
}
