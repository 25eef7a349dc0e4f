/*
 * Carries a prompt code and type, and classifies the type as needing special handling or not.
 */
package com.belvitix.fund.model;

import java.io.Serializable;

public class PromptData implements Serializable {

    private String promptCode;
    private String promptType;


    public String getPromptCode() {
        return promptCode;
    }

    public void setPromptCode(String promptCode) {
        this.promptCode = promptCode;
    }

    public String getPromptType() {
        return promptType;
    }

    public void setPromptType(String promptType) {
        this.promptType = promptType;
    }

    /**
     * True only for the exact strings "1", "2" or "3". A null type gives false because equals is
     * called on the literals, and values such as " 1" or "01" also give false.
     */
    public boolean isNeedSpecialTreatment() {
        if ("1".equals(promptType) || "2".equals(promptType) || "3".equals(promptType))
            return true;
        else
            return false;
    }

    @Override
    public String toString() {
        return "PromptData{" +
                "promptCode='" + promptCode + '\'' +
                ", promptType='" + promptType + '\'' +
                '}';
    }
}
