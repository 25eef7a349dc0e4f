/*
 * Describes a splash image that may exist as a local file, as a remote Banner, or as both. A
 * non-empty local path is preferred, and the Banner's path, expanded by HttpUrlUtil.getFullImgURL,
 * is the fallback. isValidated decides whether either source is still usable.
 */
package com.belvitix.fund.model;

import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.utils.StringUtil;

import java.io.File;
import java.io.Serializable;

public class SplashImageInfo implements Serializable {

    /**
     * May be null; each method below checks for that and falls back to "" or false.
     */
    private Banner mBanner;

    public Banner getBanner() {
        return mBanner;
    }

    public SplashImageInfo setBanner(Banner banner) {
        mBanner = banner;
        return this;
    }

    /*本地文件路径*/
    private String filePath;

    /**
     * Returns filePath whenever StringUtil.noEmpty accepts it, without checking that the file
     * exists; isValidated does that check. Otherwise returns the Banner's full URL, or "" with no
     * Banner.
     */
    public String getFilePath() {
        if (StringUtil.noEmpty(filePath)) {
            return filePath;
        } else if (mBanner != null) {
            return HttpUrlUtil.getFullImgURL(mBanner.getFilePath());
        }
        return "";
    }

    /**
     * Ignores any local path and always builds from the Banner, so it can differ from getFilePath
     * when both are set.
     */
    public String getOnLineImageUrl() {
        if (mBanner != null) {
            return HttpUrlUtil.getFullImgURL(mBanner.getFilePath());
        }
        return "";
    }

    public SplashImageInfo setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    /**
     * True if the local file is on disk, or else if a Banner is present and not isOverTime. A path
     * to a deleted file still passes when the Banner is current.
     */
    public boolean isValidated(){
        if(StringUtil.noEmpty(filePath) && new File(filePath).exists()){
            return true;
        }else if(mBanner != null && !mBanner.isOverTime()){
            return true;
        }
        return false;
    }
}
