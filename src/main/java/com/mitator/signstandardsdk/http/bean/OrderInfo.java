/*
 * Models an order fetched for signing: the investor, order state, optional signing password and
 * seal image, and the order's contract, risk disclosure books and supplementary files.
 * getSignedList walks those documents in a fixed order: risk books first, then the contract, then
 * supplements. Each one already signed becomes a ResultInfo through toResultInfo, which parses the
 * document's OssRemoteFile JSON and then overlays its link and version. The nested Contract holds
 * the contract's file JSON and each side's signing state.
 */
package com.mitator.signstandardsdk.http.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单信息
 */
public class OrderInfo {

    private String orderNo;            // 订单编号
    private String userNo;             // 投资者用户编号
    private int state;                 // 订单状态
    private int investerType;          // 投资者类型 2:机构
    private String signPassword;       // 签署密码(存在即需验证)
    private String signatureImage;     // 签章图片
    private Contract contract;         // 合同
    private List<RiskReveal> risks;    // 风险揭示书
    private List<Supplement> supplements; // 补充文件

    /**
     * 合同文件
     */
    public static class Contract {
        /**
         * getSignedList builds results from materialValue; originalValue is never read there.
         */
        private String materialValue;  // 待签文件(OssRemoteFile json)
        private String originalValue;  // 原始文件(OssRemoteFile json)
        private String fileUrl;
        private String version;
        /**
         * getSignedList treats the contract as signed when either this or plannerState equals 1.
         */
        private int investorState;     // 1:已签署
        private int plannerState;      // 1:已签署

        public String getMaterialValue() {
            return materialValue;
        }

        public void setMaterialValue(String materialValue) {
            this.materialValue = materialValue;
        }

        public String getOriginalValue() {
            return originalValue;
        }

        public void setOriginalValue(String originalValue) {
            this.originalValue = originalValue;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public int getInvestorState() {
            return investorState;
        }

        public void setInvestorState(int investorState) {
            this.investorState = investorState;
        }

        public int getPlannerState() {
            return plannerState;
        }

        public void setPlannerState(int plannerState) {
            this.plannerState = plannerState;
        }
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getInvesterType() {
        return investerType;
    }

    public void setInvesterType(int investerType) {
        this.investerType = investerType;
    }

    public String getSignPassword() {
        return signPassword;
    }

    public void setSignPassword(String signPassword) {
        this.signPassword = signPassword;
    }

    public String getSignatureImage() {
        return signatureImage;
    }

    public void setSignatureImage(String signatureImage) {
        this.signatureImage = signatureImage;
    }

    public Contract getContract() {
        return contract;
    }

    public void setContract(Contract contract) {
        this.contract = contract;
    }

    public List<RiskReveal> getRisks() {
        return risks;
    }

    public void setRisks(List<RiskReveal> risks) {
        this.risks = risks;
    }

    public List<Supplement> getSupplements() {
        return supplements;
    }

    public void setSupplements(List<Supplement> supplements) {
        this.supplements = supplements;
    }

    /**
     * 订单中已经签署的文件(风险揭示书、合同、补充文件)，按此顺序组成签署结果集
     */
    public static List<ResultInfo> getSignedList(OrderInfo orderInfo) {
        // The result is always a new list and never null; a null order gives an empty list.
        List<ResultInfo> list = new ArrayList<>();
        if (orderInfo == null) {
            return list;
        }
        if (orderInfo.getRisks() != null) {
            for (RiskReveal risk : orderInfo.getRisks()) {
                // Either side having signed is enough, so a book signed only by the planner is
                // still included.
                if (risk.getInvestorState() == 1 || risk.getPlannerState() == 1) {
                    // Risk books are appended in their list order, ahead of the contract and
                    // supplements, so each result's position reflects that grouping.
                    list.add(toResultInfo(risk.getMaterialValue(), risk.getFileUrl(), risk.getVersion()));
                }
            }
        }
        Contract contract = orderInfo.getContract();
        // A missing contract is skipped, and the same either-side rule as for risk books applies.
        if (contract != null && (contract.getInvestorState() == 1 || contract.getPlannerState() == 1)) {
            list.add(toResultInfo(contract.getMaterialValue(), contract.getFileUrl(), contract.getVersion()));
        }
        if (orderInfo.getSupplements() != null) {
            for (Supplement supplement : orderInfo.getSupplements()) {
                // Supplements have no per-party state; only fileState 2 counts as signed, and
                // pending ones are left out.
                if (supplement.getFileState() == 2) {
                    list.add(toResultInfo(supplement.getMaterialValue(), supplement.getFileUrl(), supplement.getVersion()));
                }
            }
        }
        return list;
    }

    /**
     * strJsonToBan never returns null, so the setters below need no null check. An empty or
     * malformed JSON yields a blank ResultInfo that still receives the link and version.
     */
    private static ResultInfo toResultInfo(String materialValue, String fileUrl, String version) {
        ResultInfo resultInfo = ResultInfo.strJsonToBan(materialValue);
        // A non-empty fileUrl replaces the url parsed from the JSON. With parsed url "a" and
        // fileUrl "", the url stays "a".
        if (!TextUtils.isEmpty(fileUrl)) {
            resultInfo.setUrl(fileUrl);
        }
        // version is always overwritten, even with null, unlike the url.
        resultInfo.setVersion(version);
        return resultInfo;
    }
}
