/*
 * Phone-number length rules keyed by country calling code, plus an email regex. Codes are compared
 * after removing any '+' sign.
 */
package com.calrotra.forum.util;

import com.wangjing.utilslibrary.StringUtils;

public class PhoneUtil {

    /**
     * 邮箱正则
     */
    public static final String EMAIL_REGEX =
            "^([a-z0-9\\-_.+]+)@([a-z0-9\\-]+[.][a-z0-9\\-.]+)$";
    public static String CHINA_CODE = "86";
    public static String KOREA_CODE = "82";

    /**
     * For example, "+86" or "82" give 11, while "+1" or an empty code give 20.
     */
    public static int getPhoneLength(String code) {

        int length;
        if (StringUtils.isEmpty(code)) {
            length = 20;
        } else {
            String codeNum = code.replace("+", "");
            if (codeNum.equals(CHINA_CODE)) {
                length = 11;
            } else if (codeNum.equals(KOREA_CODE)) {
                length = 11;
            } else {
                length = 20;
            }
        }

        return length;
    }

    public static boolean isPhoneValid(String code, String phone) {
        // An empty or null phone is rejected before the length rule is applied.
        if (StringUtils.isEmpty(phone)) {
            return false;
        }
        int length = phone.length();
        // For instance, code "+86" with a 10-character phone fails, while code "44" accepts any
        // non-empty phone.
        return checkLength(code, length);
    }

    /**
     * 中国和韩国号码要求11位，其他区号不检查长度
     */
    public static boolean checkLength(String code, int length) {
        String codeNum = code.replace("+", "");
        if (codeNum.equals(CHINA_CODE)) {
            return length == 11;
        } else if (codeNum.equals(KOREA_CODE)) {
            return length == 11;
        } else {
            return true;
        }
    }

}
