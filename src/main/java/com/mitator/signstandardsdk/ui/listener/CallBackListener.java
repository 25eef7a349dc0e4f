package com.mitator.signstandardsdk.ui.listener;

import androidx.annotation.Nullable;

import com.mitator.signstandardsdk.http.bean.FileInfo;
import com.mitator.signstandardsdk.http.bean.ResultInfo;

import java.util.List;

/**
 * SDK接入方通过接口同步回调回来的客户态接口信息
 * Callback from SignStandardSDK can be handled by SDK user
 */
public interface CallBackListener {

    /**
     * 错误回调
     */
    void onError(int code, String msg);

    /**
     * 返回回调
     */
    void onBack();


    /**
     * 文件签章成功回调
     */
    void signFileSuccess(FileInfo fileInfo);


    /**
     * 一组单位，为一个合同，该单位文件全部成功的话，则进行回调
     * 批量签情况下，你的签约方选择对象含有定向签章，则只有被选中的签约方，才会在业务完成后回调该方法
     * In batch signatures condition, your signatories might have special signature sections. Only sign group
     * that affects will callback after complete signing task
     */
    void onSignBatchSuccess(String groupId, @Nullable String thirdTransNo, @Nullable String... context);


    /**
     * 预览结束回调
     * Callback whem preview is over
     */
    void previewEnd();

    /**
     * 单企业情况下才会有此回调 (一个任务对单个个人或企业进行签约，签约完成后此回调)
     * Callback when there is only one SignUser in signTasks. The signTask might be a task submit to single company
     * or single company
     */
    void signSuccess(int code, int platformSignId, List<ResultInfo> resultInfoList);

    /**
     * (小订单)签约结果
     *
     * @param orderStatus     订单当前状态码(在同步回调前做查询)
     * @param resultInfoList  当前任务签约结果的结果集
     */
    void orderStatusNoMatch(int orderStatus, List<ResultInfo> resultInfoList);
}
