/*
 * Holds one return-visit question as a numeric questionNo and its text; an unset questionNo reads
 * as 0.
 */
package com.mitator.signstandardsdk.http.bean;

/**
 * 回访问题
 */
public class VisitQuestionEntity {

    private int questionNo;  // 问题编号
    private String questionTopic;  // 问题内容

    public int getQuestionNo() {
        return questionNo;
    }

    public void setQuestionNo(int questionNo) {
        this.questionNo = questionNo;
    }

    public String getQuestionTopic() {
        return questionTopic;
    }

    public void setQuestionTopic(String questionTopic) {
        this.questionTopic = questionTopic;
    }
}
