package com.velsavo.jujianglibs.util;

/**
 * 阿拉伯数字转中文数字，如 12 转为“十二”
 */
public class ChineseChangeToNumber {
    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] UNITS = {"", "十", "百", "千"};
    private static ChineseChangeToNumber instance;

    public static synchronized ChineseChangeToNumber getInstance() {
        if (instance == null) {
            instance = new ChineseChangeToNumber();
        }
        return instance;
    }

    /**
     * 0-9999 转中文
     */
    public String numberToChinese(int number) {
        if (number == 0) {
            return DIGITS[0];
        }
        if (number < 0) {
            return "负" + numberToChinese(-number);
        }
        if (number >= 10000) {
            int high = number / 10000;
            int low = number % 10000;
            String result = numberToChinese(high) + "万";
            if (low == 0) {
                return result;
            }
            return result + (low < 1000 ? DIGITS[0] : "") + numberToChinese(low);
        }
        String s = String.valueOf(number);
        StringBuilder sb = new StringBuilder();
        boolean zero = false;
        for (int i = 0; i < s.length(); i++) {
            int d = s.charAt(i) - '0';
            int unit = s.length() - 1 - i;
            if (d == 0) {
                zero = true;
            } else {
                if (zero) {
                    sb.append(DIGITS[0]);
                    zero = false;
                }
                sb.append(DIGITS[d]).append(UNITS[unit]);
            }
        }
        String result = sb.toString();
        // 10-19 读作“十”“十一”……
        if (number >= 10 && number < 20) {
            result = result.substring(1);
        }
        return result;
    }
}
