/*
 * Represents one signed file as reported back to the integrator: bucket, object key, link and
 * version. strJsonToBan builds one from OssRemoteFile JSON by matching field names.
 * createResultInfoList wraps a single result in a list, and effectiveResultInfoList keeps only the
 * tail of a result list.
 */
package com.mitator.signstandardsdk.http.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 签署结果(回调给接入方的单个文件信息)
 */
public class ResultInfo implements Serializable {

    private String bucketName;   // 桶名
    private String objectKey;    // 文件的key
    private String url;          // 文件链接
    private String version;      // 文件版本

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * 链上文件json(materialValue)转为结果对象，json为空或格式不对时返回空对象
     */
    public static ResultInfo strJsonToBan(String json) {
        // Empty input, a parse exception, and JSON that parses to null (such as "null") all end in
        // a fresh empty ResultInfo, so callers never receive null.
        ResultInfo resultInfo = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                // fastjson fills properties whose names match the JSON keys; keys with no
                // counterpart here, such as pdfPage, are ignored.
                resultInfo = JSON.parseObject(json, ResultInfo.class);
            } catch (Exception e) {
                resultInfo = null;
            }
        }
        return resultInfo == null ? new ResultInfo() : resultInfo;
    }

    public static List<ResultInfo> createResultInfoList(ResultInfo resultInfo) {
        List<ResultInfo> list = new ArrayList<>();
        // The list holds exactly the given element, even when it is null.
        list.add(resultInfo);
        return list;
    }

    /**
     * 只保留最后 effectiveTimes 个结果(本次实际签署的文件)
     */
    public static List<ResultInfo> effectiveResultInfoList(List<ResultInfo> resultInfos, int effectiveTimes) {
        List<ResultInfo> list = new ArrayList<>();
        if (resultInfos == null || effectiveTimes <= 0) {
            return list;
        }
        // With 5 results and effectiveTimes 2, start is 3 and indexes 3 and 4 are kept. With
        // effectiveTimes 7, start clamps to 0 and all five are kept.
        int start = Math.max(0, resultInfos.size() - effectiveTimes);
        // subList is only a view of the input, so its elements are copied into a new list that the
        // caller owns.
        list.addAll(resultInfos.subList(start, resultInfos.size()));
        return list;
    }
}
