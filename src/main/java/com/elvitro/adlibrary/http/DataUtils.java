package com.elvitro.adlibrary.http;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.StringTokenizer;

public class DataUtils {

    /**
     * 解码字符串
     */
    public static String decodeString(String str) {
        String result = "";
        try {
            result = URLDecoder.decode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 编码字符串
     */
    public static String encodeString(String str) {
        String result = "";
        try {
            // Charset names match case-insensitively, so "Utf-8" selects UTF-8. Spaces become '+'
            // and reserved characters become %XX, so "a b&c" gives "a+b%26c".
            result = URLEncoder.encode(str, "Utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * List是否为空
     */
    public static boolean isListEmpty(List<?> list) {
        return null == list || list.size() == 0;
    }

    /**
     * Map是否为空
     */
    public static boolean isMapEmpty(Map<?, ?> map) {
        return null == map || map.size() == 0;
    }


    /**
     * 格式化规范整数
     *
     * @param number 原数值
     */
    public static String formatIntegerNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            return "0";
        }
        // The pattern has no fraction digits and no grouping, and rounding is half-even. So "12.5"
        // gives "12", "13.5" gives "14" and "1234567.8" gives "1234568".
        DecimalFormat df = new DecimalFormat("###");
        // Goes through double, so "12.6" becomes "13".
        return df.format(Double.valueOf(number));
    }

    /**
     * 格式化规范两位小数
     *
     * @param number 原数值
     */
    public static String formatTwoNumber(String number) {
        // Only null and the exact text "0.0" take this shortcut. "0" or "0.00" go through the
        // formatter and come back as "0.00".
        if (null == number || number.equals("0.0")) {
            return "0.0";
        }
        DecimalFormat df = new DecimalFormat("#.00");
        String temp = df.format(Double.valueOf(number));
        // The "#.00" pattern drops the leading zero, so 0.5 formats as ".50" and -0.5 as "-.50",
        // and they are fixed here to "0.50" and "-0.50".
        if (temp.substring(0, 1).equals(".") || temp.startsWith("-.")) {
            temp = temp.replaceFirst("\\.", "0.");
        }
        return temp;
    }

    /**
     * 格式化规范一位小数
     */
    public static String formatOneNumber(String number) {
        if (null == number || number.equals("0.0")) {
            return "0.0";
        }
        // One fraction digit with half-even rounding: "0.25" formats as ".2", and the check below
        // turns it into "0.2".
        DecimalFormat df = new DecimalFormat("#.0");
        String temp = df.format(Double.valueOf(number));
        if (temp.substring(0, 1).equals(".") || temp.startsWith("-.")) {
            temp = temp.replaceFirst("\\.", "0.");
        }
        return temp;
    }


    /**
     * <p>Description: 转换unicode</p>
     */
    public static String stringToUnicode(String str) {
        String unicode = "";
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // Each escape is a backslash, "u" and four hex digits, the form that reads back.
            if (c > 255) {
                unicode += "\\u" + String.format("%04x", (int) c);
            } else {
                unicode += "\\u00" + String.format("%02x", (int) c);
            }
        }
        return unicode;
    }

    /**
     * @Description 将一个Map的映射关系变成字符串，以便保存
     */
    public static String transMapToString(Map map) {
        // Writes key'value pairs joined by ^ in the map's iteration order, so {a=1, b=null} gives
        // "a'1^b'". Nothing is escaped, so a ' or ^ inside a key or value reads back as a
        // delimiter.
        Map.Entry entry;
        StringBuffer sb = new StringBuffer();
        for (Iterator iterator = map.entrySet().iterator(); iterator.hasNext(); ) {
            entry = (Map.Entry) iterator.next();
            sb.append(entry.getKey().toString()).append("'")
                    .append(null == entry.getValue() ? ""
                            : entry.getValue().toString()).append(
                    iterator.hasNext() ? "^" : "");
        }
        return sb.toString();
    }

    /**
     * @Description 将一个字符串变成以前的Map，并解析出对应的key-value
     */
    public static Map transStringToMap(String mapString) {
        Map map = new HashMap();
        StringTokenizer items;
        // The put sits in the for-update clause, so each pass first splits one ^ entry on ' and
        // then stores the first token as key and the second, if any, as value. Empty tokens are
        // skipped: "b'" comes back as b=null and "^^" adds nothing. A third token, as in "a'1'2",
        // is dropped, and a repeated key keeps its last value.
        for (StringTokenizer entrys = new StringTokenizer(mapString, "^");
             entrys.hasMoreTokens();
             map.put(items.nextToken(),
                     items.hasMoreTokens() ? (items.nextToken()) : null)) {
            items = new StringTokenizer(entrys.nextToken(), "'");
        }
        return map;
    }

    /**
     * 根据百分比随机判断是否点击
     *
     * @param percentage 0-100
     */
    public static boolean isProbabilityClick(int percentage) {
        Random ran = new Random();
        // nextInt(100) yields 0 to 99, so percentage 30 is true for 30 of the 100 values. A
        // percentage of 0 or less never returns true, and 100 or more always does.
        if (ran.nextInt(100) < percentage)
            return true;
        return false;
    }

    /**
     * 求小数比例结果(传进来的整数都先转float类型，再相除得一个float类型结果)
     *
     * @param a 分子
     * @param b 分母
     */
    public static String additionfloat(int a, int b, String style) {
        DecimalFormat df = new DecimalFormat(style);
        df.setMaximumFractionDigits(4);
        // The division is in float, so b = 0 gives Infinity or NaN rather than an exception. The
        // four-digit maximum overrides the pattern: a=1, b=3 and style "0.00" give "0.3333".
        String result = df.format((float) a / b);
        return result;
    }

}
