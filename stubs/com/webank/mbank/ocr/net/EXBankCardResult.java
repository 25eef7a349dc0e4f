// Stand-in for WeBank OCR SDK (com.webank.mbank.ocr), not served by any registry:
// only the members this app calls, written from its callers.
package com.webank.mbank.ocr.net;

import android.graphics.Bitmap;

/**
 * A recognised bank card: number and the picture of the number.
 */
public class EXBankCardResult {

    public String bankcardNo;
    public Bitmap bankcardNoPhoto;
}
