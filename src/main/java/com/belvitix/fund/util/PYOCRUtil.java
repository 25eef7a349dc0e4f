package com.belvitix.fund.util;

public class PYOCRUtil {
    public static String decryptDES(String info) throws Exception {
        return DesUtil.decrypt(info, "YOUR_DES_KEY");
    }
}
