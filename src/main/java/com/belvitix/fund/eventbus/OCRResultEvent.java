/*
 * Event carrying a bank number string in a public, mutable field.
 */
package com.belvitix.fund.eventbus;

/**
 * OCR识别用户银行卡号事件
 */

public class OCRResultEvent {
    public String bankNum;

    public OCRResultEvent(String string){
        bankNum=string;
    }
}
