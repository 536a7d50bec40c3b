/*
 * Pattern checks on user input; each pattern is compiled once and matched against the whole
 * string. An 18-digit ID card number also has its last character checked against a weighted sum of
 * the first 17 digits.
 */
package com.ralmeto.xsyg.kit;

import java.util.regex.Pattern;

/**
 * Format checks for what users type.
 */
public class Validator {

    //手机号: 11位, 1开头, 第二位3-9
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    //中文姓名, 少数民族姓名可带·
    private static final Pattern CHINA_NAME = Pattern.compile("^[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*$");
    //6-20位字母和数字
    private static final Pattern PASSWORD2 = Pattern.compile("^[A-Za-z0-9]{6,20}$");
    //18位: 地区码 + 出生日期 + 顺序码 + 校验码; 15位: 地区码 + 两位年份的出生日期 + 顺序码
    private static final Pattern ID_CARD_18 = Pattern.compile("^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[\\dXx]$");
    private static final Pattern ID_CARD_15 = Pattern.compile("^[1-9]\\d{7}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}$");
    private static final int[] ID_CARD_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CARD_CHECK_CODES = "10X98765432";

    public static boolean isMobile(String mobile) {
        return MOBILE.matcher(mobile).matches();
    }

    public static boolean isEmail(String email) {
        return EMAIL.matcher(email).matches();
    }

    public static boolean isChinaname(String name) {
        // The length test rules out one-character names, which the pattern alone would accept.
        return name.length() >= 2 && CHINA_NAME.matcher(name).matches();
    }

    public static boolean isPassword2(String password) {
        return PASSWORD2.matcher(password).matches();
    }

    /**
     * An 18-digit number must also carry the right check code (GB 11643).
     */
    public static boolean isIDCard(String idCard) {
        if (ID_CARD_15.matcher(idCard).matches()) {
            return true;
        }
        if (!ID_CARD_18.matcher(idCard).matches()) {
            return false;
        }
        // The pattern guarantees 17 leading digits, so charAt minus '0' gives 0 to 9. The sum
        // modulo 11 indexes one of the 11 check characters, and toUpperCase lets a lower-case x
        // match.
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * ID_CARD_WEIGHTS[i];
        }
        return ID_CARD_CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(idCard.charAt(17));
    }
}
