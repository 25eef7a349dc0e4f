/*
 * Defines the signing panel contract. There are three submission paths (order file, single file,
 * return visit), each with its own success callback, and signFailed is shared by all of them. Seal
 * lookup (getSeals answered by setSeals or onError) and the signing password check sit alongside
 * them. IView extends ContractWebviewPanelContract.IView, so panel views implement those callbacks
 * as well.
 */
package com.mitator.signstandardsdk.ui.contract;

import android.content.DialogInterface;

import com.mitator.signstandardsdk.base.presenter.IBasePresenter;
import com.mitator.signstandardsdk.event.HasSignPicEvent;
import com.mitator.signstandardsdk.http.bean.FileInfo;
import com.mitator.signstandardsdk.http.bean.OrderInfo;
import com.mitator.signstandardsdk.http.bean.OrderVisitEntity;
import com.mitator.signstandardsdk.http.bean.Seal;
import com.mitator.signstandardsdk.http.bean.SignFileParam;

import java.util.List;

/**
 * 签署面板：提交签名(订单文件、单文件、回访)、企业印章、签署密码验证
 */
public class CommonSignContract {

    public interface IPresenter<T> extends IBasePresenter<T> {
        /**
         * @param orderNo      订单编号
         * @param signPicture  签名图片 base64
         * @param fileType     订单文件类型 1:风险揭示书 2:合同 3:补充文件
         */
        void signOrderFile(String orderNo, String signPicture, int fileType);

        /**
         * Uses the same base64 signature picture as signOrderFile, but the target file is
         * identified by SignFileParam rather than by an order number and file type.
         */
        void signFile(SignFileParam signFileParam, String signPicture);

        /**
         * @param visitCode           回访编号
         * @param orderNo             订单编号
         * @param questionAnswersJson 问题答案
         * @param signPicJson         签名图片集合
         */
        void visitSure(String visitCode, String orderNo, String questionAnswersJson, String signPicJson);

        void getSeals(String userNo);

        /**
         * The password check takes the pending HasSignPicEvent and the open dialog together with
         * the password.
         */
        void verifySignPwd(HasSignPicEvent event, String userNo, String signPwd, DialogInterface dialog);
    }

    public interface IView extends ContractWebviewPanelContract.IView {
        void signOrderFileSuccess(OrderInfo orderInfo);

        void signSignalFileSuccess(FileInfo fileInfo);

        void signVisitFileSuccess(OrderVisitEntity orderVisitEntity);

        void signFailed();

        /**
         * 签署已完成但结果查询失败，结束签署流程
         */
        void exit();

        /**
         * ContractAgencySealActivity treats a null list as empty and preselects the seal when
         * exactly one comes back.
         */
        void setSeals(List<Seal> seals);

        /**
         * 印章查询失败或没有可用印章
         */
        void onError();
    }
}
