/*
 * Collects stateless static helpers for reading asset text, formatting numbers, sizes and
 * distances, padding date and time parts, checking strings against patterns, measuring and cutting
 * text, and converting bytes and dotted numbers. Most methods stand alone. isEmpty guards several
 * of the others, strFormat2 pads the parts for dateTimeFormat, strlen decides whether cutString
 * cuts at all, and the String overload of formatTowDouble feeds the double one. The only shared
 * state is a lazily built cache of DecimalFormat objects used by getDistanceDesc.
 */
package com.drasavik.depin.util;

import android.content.Context;
import android.util.Patterns;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

    public StringUtil(){}

    /**
     * 读取assets下的文本文件
     * @param context
     * @param filename
     * @return
     */
    public static String getAssetsFileToString(Context context, String filename) {
        try {
            InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open(filename));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            String result = "";
            // Lines are joined without any separator, so line breaks in the asset are lost: "ab"
            // and "cd" on two lines give "abcd".
            while ((line = bufReader.readLine()) != null)
                result += line;
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure, such as a missing asset, is logged and becomes an empty string rather than
        // an exception.
        return "";
    }

    /**
     * format double to String of TowDouble
     * 转换小数显示，保留两位小数点
     * @param d
     * @return
     */
    public static String formatTowDouble(double d) {
        // "#.00" always prints two decimals but no leading zero, so 0.5 becomes ".50" and 3.14159
        // becomes "3.14"; rounding is DecimalFormat's default half-even.
        DecimalFormat df = new DecimalFormat("#.00");
        return df.format(d);
    }

    /**
     * 转换小数显示，保留两位小数点
     * @param strD
     * @return
     */
    public static String formatTowDouble(String strD) {
        // Commas are stripped first so grouped input like "1,234.5" parses and yields "1234.50";
        // non-numeric text throws NumberFormatException to the caller.
        double d = Double.parseDouble(strD.replace(",", ""));
        return formatTowDouble(d);
    }

    /**
     * 构造正常的字符串
     * @return
     */
    public static String parseEmpty(String str) {
        // Both null and the literal text "null", with any surrounding spaces, collapse to ""; any
        // other input comes back trimmed.
        return ((str == null || "null".equals(str.trim()))? "" : str).trim();
    }

    /**
     *
     * 计算字符串中中文字符的长度（每个中文字符计为2）
     * @param value
     * @return
     */
    public static int chineseLength(String value) {
        int valueLength = 0;
        if (!isEmpty(value)) {
            for (int i = 0; i < value.length(); i++) {
                /* 获取一个字符 */
                String temp = value.substring(i, i + 1);
                /* 判断是否为中文字符 */
                if (temp.matches("[\u0391-\uffe5]")) {
                    /* 中文字符长度为2 */
                    valueLength += 2;
                }
            }
        }
        return valueLength;
    }

    /**
     * 生成一个或多个随机的字母、数字字符串
     * @param num
     */
    public static String getRandomString(int num) {
        char[] chars = "abcdefghijklmnopqrstuvwxyz0123456789".toCharArray();
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < num; i++) {
            // Each position is picked independently from the 26 lowercase letters and 10 digits;
            // num of 0 or less yields "".
            int pos = random.nextInt(chars.length);
            sb.append(chars[pos]);
        }
        return sb.toString();
    }

    /**
     * 判断字符串只能包含数字和字母
     */
    public static Boolean isNumberLetter(String value) {
        Boolean isValid = false;
        // ASCII letters and digits only, at least one of them, so an empty string, spaces or
        // accented letters fail.
        String expression = "^[A-Za-z0-9]+$";
        CharSequence inputStr = value;

        Pattern pattern = Pattern.compile(expression);
        Matcher matcher = pattern.matcher(inputStr);
        if (matcher.matches()) {
            isValid = true;
            return isValid;
        } else {
            return isValid;
        }
    }

    /**
     * 判断字符串为空
     * @return true | false
     */
    public static boolean isEmpty(CharSequence str) {
        if (str == null || str.length() == 0)
            return true;
        // Whitespace-only text counts as empty only for a String; any other non-empty
        // CharSequence, such as a StringBuilder holding "  ", returns false.
        if(str instanceof String){
            String s = (String)str;
            if(s.trim().length() == 0){
                return true;
            }
        }else{
            return false;
        }
        return false;
    }

    /**
     * 判断手机号码字符串是否合法
     * @param mobile
     * @return
     */
    public static Boolean isMobileNo(String mobile) {
        Boolean isValid = false;
        try {
            //  "1"代表第1位为数字1
            //  "[1-9]"表示第二位可以为1至9的任意一个，其后为9位数字
            String expression = "^(1[1-9])\\d{9}$";
            // Requires exactly 11 digits, starting with 1 and then a digit from 1 to 9; a null
            // argument throws inside the try and ends as false.
            isValid = Pattern.compile(expression).matcher(mobile).matches();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isValid;
    }

    /**
     * 字符串规范化2位
     * 示例：
     * "1"---------》01
     * "11"--------》11
     * @param strObj 字符串对象
     * @return
     */
    public static String strFormat2(String strObj) {
        try {
            // Only strings of length 0 or 1 get a leading zero: "5" becomes "05", "" becomes "0"
            // and "123" stays as is; null fails at length(), is logged and comes back as null.
            if(strObj.length() <= 1)
                strObj = "0" + strObj;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strObj;
    }

    /**
     * 判定数字
     * @param value
     * @return
     */
    public static Boolean isNumber(String value) {
        Boolean isValid = false;
        String expression = "^[0-9]+$";
        CharSequence inputStr = value;
        Pattern pattern = Pattern.compile(expression);
        Matcher matcher = pattern.matcher(inputStr);
        if (matcher.matches()) {
            isValid = true;
        } else {
            isValid = false;
        }
        return isValid;
    }

    /**
     * 判断字符串是否全部为中文
     * @param name
     * @return
     */
    public static Boolean isChinese(String name) {
        Boolean isValid = true;
        if(!isEmpty(name)){
            for (int i = 0; i < name.length(); i++) {
                /* 获取一个字符 */
                String temp = name.substring(i, i + 1);
                /* 判断是否为中文字符 */
                if (!temp.matches("[\u0391-\uffe5]")) {
                    /* 不是中文字符 */
                    isValid = false;
                }
            }
        }
        return isValid;
    }

    /**
     * 判断字符串是否包含中文
     * @param name
     * @return
     */
    public static Boolean isContainChinese(String name) {
        Boolean isValid = false;
        if(!isEmpty(name)){
            for (int i = 0; i < name.length(); i++) {
                /* 获取一个字符 */
                String temp = name.substring(i, i + 1);
                /* 判断是否为中文字符 */
                if (temp.matches("[\u0391-\uffe5]")) {
                    /* 中文字符 */
                    isValid = true;
                }
            }
        }
        return isValid;
    }

    /**
     * byte转换成hex(十六进制字符串)
     * @param b
     * @return
     */
    public static String byte2hex(byte[]b) {
        String hs="";
        String stmp="";
        for(int n=0;n<b.length;n++){
            // Masking with 0xFF turns the signed byte into 0 to 255, so -1 becomes "ff";
            // single-digit results are zero-padded, so 10 becomes "0a", and the output is
            // lowercase.
            stmp=(java.lang.Integer.toHexString(b[n] & 0xFF));
            if(stmp.length()==1){
                hs=hs+"0"+stmp;
            }else{
                hs=hs+stmp;
            }
        }
        return hs;
    }

    /**
     * 转换日期形式，非法的日期转为null，规范化的日期转化时0000-00-00 00:00:00
     * @param strDate
     * @return
     */
    public static String dateTimeFormat(String strDate) {
        StringBuilder date = new StringBuilder();
        String temp;
        try{
            if(isEmpty(strDate))return (String)null;
            // Tokens are split on single spaces; a token containing "-" is treated as the date
            // part, one containing ":" as the time part, and a token with neither is dropped.
            String[] ds = strDate.split(" ");
            if(ds.length>0){
                for(String d:ds){
                    temp = "";
                    if(d.indexOf("-") != -1){//是日期
                        String[] strDs = d.split("-");
                        for(int i=0;i<strDs.length;i++){
                            // Each part shorter than two characters is zero-padded by strFormat2,
                            // while longer parts such as a four-digit year pass unchanged.
                            temp = strFormat2(strDs[i]);
                            date.append(temp);
                            if(i<(strDs.length-1))date.append("-");
                        }
                    }else if(d.indexOf(":") != -1){//是时间
                        // The space is added before the time part no matter what came before, so
                        // an input of only "8:3" returns " 08:03".
                        date.append(" ");
                        String[] strDs = d.split(":");
                        for(int i=0;i<strDs.length;i++){
                            temp = strFormat2(strDs[i]);
                            date.append(temp);
                            if(i<(strDs.length-1))date.append(":");
                        }
                    }
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
            return (String)null;
        }
        return date.toString();
    }


    /**
     * 截取字符串
     * @param str
     * ：目标对象
     * @param length
     * ：截取长度
     * @return 返回截取后的字符串
     */
    public static String cutString(String str, int length) {
        return cutString(str, length, "");
    }

    /**
     * 截取字符串
     * str
     *            ：目标对象
     * length
     *           ：截取长度
     * dot
     *           ：超出部分用什么代替
     * @return 返回截取后的字符串
     */
    public static String cutString(String str, int length, String dot) {
        // The quick check uses the GBK byte count, while the loop below counts chars above 256 as
        // 2 and all others as 1; the two rules are not identical.
        if (strlen(str, "GBK") <= length)
            return str;
        StringBuffer sb = new StringBuffer(length);
        int currentLength = 0;
        for (char c : str.toCharArray()) {
            sb.append(c);
            currentLength += (c > 256) ? 2 : 1; // 大于256将被视为双字符
            // The char is appended before the check, so a two-unit char can carry the total one
            // past length: with length 3, "ab中文" counts a=1, b=2, 中=4 and returns "ab中" plus dot.
            if (currentLength >= length) {
                if (dot != null)
                    sb.append(dot);
                break;
            }
        }
        return sb.toString();
    }

    /**
     * 按指定编码计算字符串的字节长度
     * @param s
     * @param enc
     * @return
     */
    public static int strlen(String s, String enc) {
        if (s == null || s.length() == 0) {
            return 0;
        }
        int length = 0;
        try{
            // Gives the encoded byte count, for example 2 per common Chinese character in GBK; an
            // unsupported encoding name is logged and gives 0.
            length = s.getBytes(enc).length;
        }catch(Exception e){
            e.printStackTrace();
        }
        return length;
    }

    /**
     * 从某个字符起始位置开始截取
     * @param strSrc
     * @param strCutChar
     * @param addLength
     * @return
     */
    public static String cutStringFromChar(String strSrc, String strCutChar, int addLength){
        if(isEmpty(strSrc)) {
            return "";
        }
        int cutIndex = strSrc.indexOf(strCutChar);
        // Keeps the text starting addLength characters after the first match, only if something is
        // left: ("key=val", "=", 1) finds index 3, checks 7 > 4 and returns "val"; no match
        // returns "".
        if (cutIndex != -1 && strSrc.length() > cutIndex + addLength){
            strSrc = strSrc.substring(cutIndex + addLength);
            return strSrc;
        }else{
            return "";
        }
    }

    /**
     * 获取对于文件大小的描述
     * @param fileSize
     * @return
     */
    public static String getSizeDesc(long fileSize){
        String unit = "B";
        if(fileSize >= 1024){
            // Each shift by 10 divides by 1024 and drops the remainder, so 1536 gives "1K" and
            // 1048575 gives "1023K"; G is the largest unit and negative sizes stay in B.
            fileSize = fileSize >> 10;
            unit = "K";
            if(fileSize >= 1024){
                fileSize = fileSize >> 10;
                unit = "M";
                if(fileSize >= 1024){
                    fileSize = fileSize >> 10;
                    unit = "G";
                }
            }
        }
        return fileSize + unit;
    }

    /**
     * DecimalFormat objects keyed by their pattern text, created on first use by getDistanceDesc
     * and reused on later calls.
     */
    private static Map<String,DecimalFormat> decimalFormatMap;

    /**
     * 获取距离描述
     * @param distance
     * @return
     */
    public static String getDistanceDesc(Float distance){
        return getDistanceDesc(distance, "#");
    }

    /**
     * 获取距离描述
     * @param distance
     * @param formatStr
     * @return
     */
    public static String getDistanceDesc(Float distance, String formatStr){
        // Null and zero both give "", so a real zero distance prints nothing.
        if(distance == null || distance == 0){
            return "";
        }

        if(decimalFormatMap == null){
            decimalFormatMap = new HashMap<String,DecimalFormat>();
        }


        DecimalFormat df = null;
        if(decimalFormatMap.containsKey(formatStr)){
            df = decimalFormatMap.get(formatStr);
        }else{
            df = new DecimalFormat(formatStr);
            decimalFormatMap.put(formatStr, df);
        }

        String unit ="m";
        if(distance >= 1000.0f){
            // From 1000 m up the value is shown in km; with the default "#" pattern 1500 becomes
            // 1.5 and prints "2km", while "#.#" prints "1.5km".
            distance *= 0.001f;
            unit = "km";
        }
        return df.format(distance) + unit;
    }

    /**
     * 获取拼接字符串
     * @return
     */
    public static String getSplicingString(List<String> params,String break_str) {
        StringBuffer result = new StringBuffer();
        Iterator<String> it = params.iterator();
        while(it.hasNext()){
            String param = it.next();
            result.append(param+break_str);
        }
        // Every item was followed by break_str, and only one trailing character is dropped:
        // ["a","b"] with "," builds "a,b," and returns "a,b". An empty list calls substring(0,
        // -1), which throws.
        return result.substring(0, result.length() - 1);
    }


    /**
     * 转换ip地址
     * @param ip
     * @return
     */
    public static long ip2int (String ip) {
        // Dots become commas before splitting because String.split takes a regex in which "."
        // matches any character.
        String[] ips = ip.replace(".", ",").split(",");
        // The four parts fill bits 24–31, 16–23, 8–15 and 0–7 of the long; fewer than four parts
        // throws ArrayIndexOutOfBoundsException and non-numeric parts throw NumberFormatException.
        return Long.valueOf(ips[0]) << 24 |
                Long.valueOf(ips[1]) << 16 |
                Long.valueOf(ips[2]) << 8 |
                Long.valueOf(ips[3]);
    }

    /**
     * 提取url
     * @param src
     * @return
     */
    public static String getUrl(String src) {
        String regex = "((http[s]?|ftp)://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)|((www.)|[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(src);
        StringBuffer result = new StringBuffer();
        // All matches are appended with nothing between them, so two URLs in src come back joined;
        // no match gives "".
        while (m.find()) {
            result.append(m.group());
        }
        return result.toString();
    }


    /**
     * 判断url是否合法
     * @param url
     * @return
     */
    public static boolean isUrl(String url) {
        Pattern pattern = Patterns.WEB_URL;
        // matches() requires the whole string to fit Android's WEB_URL pattern, so any surrounding
        // text makes it fail.
        return pattern.matcher(url).matches();
    }

}
