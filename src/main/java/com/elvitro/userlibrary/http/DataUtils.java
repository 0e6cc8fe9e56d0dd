/*
 * Stateless helpers for the HTTP layer: URL encoding and decoding, null-or-empty checks on lists
 * and maps, and formatting of numeric strings from server replies. It also holds Unicode escaping,
 * a flat string form of a map with its reverse, a random percentage roll and a ratio formatter.
 * ApiRequestFactory calls isMapEmpty before copying parameters.
 */
package com.elvitro.userlibrary.http;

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
     * Returns "" instead of throwing when the charset is reported unsupported, so callers cannot
     * tell that case from an empty input.
     */
    public static  String decodeString(String content) {
        String string="";
        try {
            string = URLDecoder.decode(content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return string;
    }
    public static  String encodeString(String content) {
        String string="";
        try {
            string= URLEncoder.encode(content,"Utf-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return string;
    }

    public static   boolean isListEmpty(List<?> list){

        if (list == null || list.size() == 0) {

            return true;
        }


        return false;

    }
    public static   boolean isMapEmpty(Map<?, ?> map){

        if (map == null || map.size() == 0) {

            return true;
        }


        return false;

    }

    // 格式化网络数据（保留整数）
    public static String formatIntegerNumber(String data) {
        // Null or "" gives "0"; otherwise the value is parsed as a double, so "12.6" gives "13" and
        // a non-numeric string throws NumberFormatException.
        if (TextUtils.isEmpty(data)) {
            return "0";
        }
        DecimalFormat myFormatter = new DecimalFormat("###");
        return myFormatter.format(Double.valueOf(data));
    }

    // 格式化网络数据（保留两位小数[四舍五入]）
    public static String formatTwoNumber(String data) {
        // Only the exact string "0.0" takes this short cut. "0" goes through the formatter and
        // comes out as ".00", which the check below turns into "0.00".
        if (data == null || data.equals("0.0")) {
            return "0.0";
        }

        DecimalFormat myFormatter = new DecimalFormat("#.00");
        String s = myFormatter.format(Double.valueOf(data));
        // "#.00" drops the leading zero for values under 1, so 0.5 formats as ".50" and -0.5 as
        // "-.50"; this restores it to "0.50" and "-0.50".
        if (s.substring(0, 1).equals(".") || s.startsWith("-.")) {
            return s.replaceFirst("\\.", "0.");
        }

        return s;
    }

    // 格式化网络数据（保留一位小数[四舍五入]）
    public static String formatOneNumber(String data) {
        if (data == null || data.equals("0.0")) {
            return "0.0";
        }

        // Same steps as formatTwoNumber with one decimal: 3.14 gives "3.1", and 0.4 gives ".4"
        // before the leading zero is put back.
        DecimalFormat myFormatter = new DecimalFormat("#.0");
        String s = myFormatter.format(Double.valueOf(data));
        if (s.substring(0, 1).equals(".") || s.startsWith("-.")) {
            return s.replaceFirst("\\.", "0.");
        }

        return s;
    }
    // 字符串转Unicode
    public static String stringToUnicode(String string) {
        String hexdecimal = "";
        for (int i = 0; i < string.length(); i++) {
            char ch = string.charAt(i);

            // Each escape is a backslash, "u" and four hex digits, the form that reads back.
            if (ch > 255) {
                hexdecimal = hexdecimal + "\\u" + String.format("%04x", (int) ch);
            } else {
                hexdecimal = hexdecimal + "\\u00" + String.format("%02x", (int) ch);
            }
        }
        return hexdecimal;
    }


    /**
     * 将Map集合转换成String。
     *
     * @param map
     * @return
     */
    public static String transMapToString(Map map) {
        Map.Entry entry;
        StringBuffer sb = new StringBuffer();

        // Writes each entry as key'value and joins entries with ^, so {a=1, b=null} gives "a'1^b'"
        // in the map's iteration order. Keys and values must not contain ' or ^ for
        // transStringToMap to read the string back.
        for (Iterator iterator = map.entrySet().iterator(); iterator.hasNext();) {
            entry = (Map.Entry) iterator.next();
            sb.append(entry.getKey().toString()).append("'").append(null == entry.getValue() ?
                    "" : entry.getValue().toString()).append(iterator.hasNext() ?
                    "^" : "");
        }

        return sb.toString();
    }

    /**
     * 将String转换成Map集合
     *
     * @param mapString
     * @return
     */
    public static Map transStringToMap(String mapString) {
        Map map = new HashMap();

        java.util.StringTokenizer items;
        // Splits on ^ into entries, then splits each entry on ' into key and value. An entry with
        // no value, as in "b'", maps its key to null, so empty and null values both come back as
        // null.
        for (java.util.StringTokenizer entrys = new java.util.StringTokenizer(mapString, "^");
             entrys.hasMoreTokens();
             map.put(items.nextToken(), items.hasMoreTokens() ?
                     items.nextToken() : null))
            items = new java.util.StringTokenizer(entrys.nextToken(), "'");

        return map;
    }
    /**
     * 随机点击率
     * @param probability
     * @return
     */
    public static  boolean isProbabilityClick(int probability) {
        Random random =new  Random();
        // Returns true when the roll is below probability, so 30 succeeds about 30 times in 100. A
        // value of 0 or less never succeeds, and 100 or more always does.
        int i = random.nextInt(100); // [0,100)

        if (i < probability){
            return true;
        }

        return false;
    }
    /**
     * 根据指定的公式，计算两个整数类型参数的商，
     * 例如返回数据格式为 0.00%.
     *
     *  @param upData 分子
     *  @param downData 分母
     *  @param formulaPattern 百分比公式
     * @return 除数结果
     */
    public static String additionfloat(int upData,int downData,String formulaPattern) {
        DecimalFormat decimalFormat=new DecimalFormat(formulaPattern);
        //百分比设置后小数点位数，
        // 但是若原计算结果小数点位数小于设置位数，保留原来的小数点位数，
        // 例如返回数据格式为 00.00%.
        decimalFormat.setMaximumFractionDigits(4);

        // This is float division, so a zero denominator gives Infinity or NaN instead of throwing.
        // Example: 1, 3, "0.00%" gives 0.3333…; the percent pattern multiplies by 100, and the
        // four-digit maximum set above yields "33.3333%".
        double remainder = upData/ (float)(downData);
        return  decimalFormat.format(remainder);
    }

}
