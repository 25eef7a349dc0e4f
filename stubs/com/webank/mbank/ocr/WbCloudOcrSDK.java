// Stand-in for WeBank OCR SDK (com.webank.mbank.ocr), not served by any registry:
// only the members this app calls, written from its callers.
package com.webank.mbank.ocr;

import com.webank.mbank.ocr.net.EXBankCardResult;

/**
 * Holds the result of the last bank-card recognition. This build has no recognition screen, so
 * no recognition takes place and the result stays null, which callers treat as "nothing
 * recognised".
 */
public class WbCloudOcrSDK {

    private static final WbCloudOcrSDK INSTANCE = new WbCloudOcrSDK();

    private EXBankCardResult bankCardResult;

    public static WbCloudOcrSDK getInstance() {
        return INSTANCE;
    }

    public EXBankCardResult getBankCardResult() {
        return bankCardResult;
    }
}
