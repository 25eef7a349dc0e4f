/*
 * Holds one return visit: the visit code, order and user numbers, a title, the questions to ask
 * and the files involved. The getters return the stored lists themselves, so changing a returned
 * list changes this object.
 */
package com.mitator.signstandardsdk.http.bean;

import java.util.List;

/**
 * 回访详情
 */
public class VisitDetail {

    private String visitCode;  // 回访编号
    private String orderNo;  // 订单编号
    private String userNo;  // 用户编号
    private String title;  // 回访标题
    private List<VisitQuestionEntity> questions;  // 回访问题
    private List<VisitFileInfoEntity> files;  // 回访文件

    public String getVisitCode() {
        return visitCode;
    }

    public void setVisitCode(String visitCode) {
        this.visitCode = visitCode;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<VisitQuestionEntity> getQuestions() {
        return questions;
    }

    public void setQuestions(List<VisitQuestionEntity> questions) {
        this.questions = questions;
    }

    public List<VisitFileInfoEntity> getFiles() {
        return files;
    }

    public void setFiles(List<VisitFileInfoEntity> files) {
        this.files = files;
    }
}
