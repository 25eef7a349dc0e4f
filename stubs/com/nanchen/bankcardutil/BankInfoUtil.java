// Stand-in for bankcardutil (com.nanchen.bankcardutil), not served by any registry: only the
// members this app calls, written from its callers. No issuer (BIN) table is available, so the
// answers come from the card number's own digits: the card scheme from its leading digits, and
// the kind of card from its length and prefix (Chinese debit cards are 19 digits on UnionPay;
// 16-digit cards and Visa/Mastercard/JCB/Amex numbers are credit cards).
package com.nanchen.bankcardutil;

public class BankInfoUtil {

    private final String cardNo;

    public BankInfoUtil(String cardNo) {
        StringBuilder digits = new StringBuilder();
        if (cardNo != null) {
            for (int i = 0; i < cardNo.length(); i++) {
                char c = cardNo.charAt(i);
                if (c >= '0' && c <= '9') {
                    digits.append(c);
                }
            }
        }
        this.cardNo = digits.toString();
    }

    /**
     * The card scheme the leading digits belong to, or "" when the number is too short.
     */
    public String getBankName() {
        if (cardNo.length() < 2) {
            return "";
        }
        if (cardNo.startsWith("62")) {
            return "银联";
        }
        if (cardNo.startsWith("4")) {
            return "VISA";
        }
        int two = Integer.parseInt(cardNo.substring(0, 2));
        if (two >= 51 && two <= 55 || cardNo.startsWith("2")) {
            return "MasterCard";
        }
        if (two == 34 || two == 37) {
            return "American Express";
        }
        if (two == 35) {
            return "JCB";
        }
        return "";
    }

    /**
     * "信用卡" or "借记卡", or "" when the number is not a valid card number (Luhn check).
     */
    public String getCardType() {
        if (cardNo.length() < 13 || !luhn(cardNo)) {
            return "";
        }
        String name = getBankName();
        if (!"银联".equals(name) && !name.isEmpty()) {
            return "信用卡";
        }
        return cardNo.length() == 16 ? "信用卡" : "借记卡";
    }

    private static boolean luhn(String digits) {
        int sum = 0;
        boolean twice = false;
        for (int i = digits.length() - 1; i >= 0; i--) {
            int d = digits.charAt(i) - '0';
            if (twice) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
            twice = !twice;
        }
        return sum % 10 == 0;
    }
}
