/*
 * Static helpers for turning numbers into text and back. They format and round with DecimalFormat
 * patterns, parse strings with fallback values, add plus/minus signs, pad with zeros and build
 * random strings. Most formatting helpers build a pattern string and pass it to formatDouble,
 * which creates a new DecimalFormat on each call. That formatter uses the default locale's symbols
 * and HALF_EVEN rounding. roundDouble formats a value and then parses it back with the same
 * pattern. The parse helpers catch failures and return 0, -1 or a caller-supplied default. The
 * constants are the only shared state.
 */
package com.qualeza.bloodsugar2.common.util;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Random;

/**
 * The percent patterns multiply by 100 before formatting: 0.1234 gives "12.34%" with the
 * two-decimal pattern and "12.3%" with the one-decimal one. With TWO_DECIMAL_PATTERN, 0.5 prints
 * as ".50" because "#" requires no integer digit.
 */
public class NumberUtils {
    /**
     * 保留两位小数的格式，不足用0补齐，如4.1会被格式化为4.10
     */
    public static final String TWO_DECIMAL_PATTERN = "#.00";

    /**
     * 至少两位整数的格式，不足用0补齐，如4会被格式化为04
     */
    public static final String TWO_ZEROS_PATTERN = "00";

    /**
     * 两位小数的百分比格式
     */
    public static final String PERCENT_TWO_DECIMAL_PATTERN = "#.##%";

    /**
     * 一位小数的百分比格式
     */
    public static final String PERCENT_ONE_DECIMAL_PATTERN = "#.#%";

    /**
     * data must be a Number that DecimalFormat accepts; any other object makes format throw
     * IllegalArgumentException.
     */
    public static String format2(String pattern, Object data) {
        DecimalFormat f = new DecimalFormat(pattern);
        return f.format(data);
    }

    /**
     * 根据给定的模板进行格式化 （例：pattern : "#.00"）
     * 方法内部先把double的值格式化成String，再解析回double
     *
     * @param pattern 模板
     * @param data    double格式的数据
     * @return double
     */
    public static double roundDouble(String pattern, double data) {
        // Rounding happens during formatting, not parsing. With "#.00", 2.125 is exactly
        // representable, and HALF_EVEN turns it into "2.12", which parses back to 2.12.
        String number = formatDouble(pattern, data);
        try {
            // Parsing uses the same pattern and default locale as formatting, so the decimal
            // separator matches. ParseException is rethrown as the unchecked
            // NumberFormatException, carrying the formatted text.
            return createDecimalFormat(pattern).parse(number).doubleValue();
        } catch (ParseException e) {
            throw new NumberFormatException(number);
        }
    }

    /**
     * 返回四舍五入后的字符串格式
     *
     * @param pattern 模板
     * @param data    double格式的数据
     * @return String
     */
    public static String formatDouble(String pattern, double data) {
        // Each call builds its own DecimalFormat, so no formatter instance is shared between
        // callers or threads.
        DecimalFormat df = new DecimalFormat(pattern);
        return df.format(data);
    }

    /**
     * 根据给定的模板进行格式化 （例：pattern : "#"）
     * 方法内部先把long的值格式化成String，再解析回long
     *
     * @param pattern 模板
     * @param data    long格式的数据
     * @return long
     */
    public static long roundLong(String pattern, long data) {
        String number = formatLong(pattern, data);
        // Long.valueOf accepts only an optional sign and digits. The pattern must therefore
        // produce no grouping separators, decimals or suffixes; otherwise NumberFormatException
        // reaches the caller.
        return Long.valueOf(number);
    }

    public static String formatLong(String pattern, long data) {
        DecimalFormat df = new DecimalFormat(pattern);
        return df.format(data);
    }

    /**
     * 格式化结果，保留指定位数的小数，不足用0补齐
     * 例：data = 1.30 , decimalDigit = 3 则返回的结果为1.300
     *
     * @param data         double格式的输入
     * @param decimalDigit 需要保留的位数
     * @return
     */
    public static String formatWithDecimals(double data, int decimalDigit) {
        // The leading "0" forces at least one integer digit, so 0.5 with decimalDigit 2 uses
        // "0.00" and gives "0.50".
        StringBuilder pattern = new StringBuilder("0.");
        for (int i = 0; i < decimalDigit; i++) {
            pattern.append("0");
        }
        return formatDouble(pattern.toString(), data);
    }

    /**
     * 格式化结果，只保留整数部分，并按指定位数用0补齐
     * 例：data = 2.5858 , integerNum = 3 则返回的结果为003
     *
     * @param data       double格式的输入
     * @param integerNum 需要保留的位数
     * @return
     */
    public static String formatWithZeroPadding(double data, int integerNum) {
        StringBuilder pattern = new StringBuilder();
        for (int i = 0; i < integerNum; i++) {
            pattern.append("0");
        }
        // The value is rounded, not truncated: with integerNum 3, 2.5858 gives "003", 2.5 gives
        // "002" and 3.5 gives "004" under HALF_EVEN.
        return formatDouble(pattern.toString(), data);
    }

    /**
     * 指定整数与小数的位数
     * @param data double格式的输入
     * @param integerNum 整数的精度
     * @param decimalNum 小数部分的精度
     * @return
     */
    public static String formatWithIntAndFractionDigits(double data, int integerNum, int decimalNum) {
        StringBuilder pattern = new StringBuilder();
        // "#" drops a zero integer part and "0" forces a digit. With integerNum 2 and decimalNum 0
        // the pattern is "00.#", so 5.0 gives "05" and 5.25 gives "05.2".
        if(integerNum <= 0) {
            pattern.append("#");
        } else {
            for (int i = 0; i < integerNum; i++) {
                pattern.append("0");
            }
        }
        pattern.append(".");
        if(decimalNum <= 0) {
            pattern.append("#");
        } else {
            for (int i = 0; i < decimalNum; i++) {
                pattern.append("0");
            }
        }
        return formatDouble(pattern.toString(), data);
    }

    /**
     * 示例： double data = 1234.5678 ，则 decimalPosition = 3时，返回7，decimalPosition = 1,返回5
     * 按String.valueOf的结果取值，遇到带E的数字（科学计数法）时，可能跟预期有出入
     *
     * @param data            格式化的输入
     * @param decimalPosition 指定返回哪一位小数
     * @return
     */
    public static String getDecimalDigit(double data, int decimalPosition) {
        if (decimalPosition < 1) {
            return "";
        }
        // The dot is escaped because split takes a regular expression, in which a bare "." matches
        // any character.
        String[] unhandeldArr = String.valueOf(data).split("\\.");
        // 没有小数部分或小数位数不足时，直接返回空
        if (unhandeldArr.length != 2 || unhandeldArr[1].length() < decimalPosition) {
            return "";
        }
        return unhandeldArr[1].substring(decimalPosition - 1, decimalPosition);
    }

    /**
     * roundDouble uses this to parse with the same pattern it formatted with.
     */
    public static DecimalFormat createDecimalFormat(String pattern) {
        return new DecimalFormat(pattern);
    }

    /**
     * 判断一个String类型的数字的小数点后第N位对应的数字
     * 例：传参：value = "1.23" , decimalPosition = 2，则返回结果应该为3
     *
     * @param stringData      一个数字表示的字符串，例如("0.50")
     * @param decimalPosition 指定的位数(从1开始计算小数点后的第一位)
     * @return 指定位数上的数字
     * @see #getDecimalDigit(double, int)
     */
    public static int parseDecimalDigit(String stringData, int decimalPosition) {
        if (TextUtils.isEmpty(stringData)) {
            return -1;
        }
        try {
            double data = Double.parseDouble(stringData);
            String digit = getDecimalDigit(data, decimalPosition);
            // When getDecimalDigit returns "", Integer.parseInt throws, so the method returns -1.
            // For example, "0.50" with position 2 becomes 0.5, whose string "0.5" has only one
            // decimal, so the result is -1.
            return Integer.parseInt(digit);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * No trimming happens here, so " 5" returns 0, whereas parseInt below returns 5. A null input
     * also returns 0, since Integer.parseInt reports null as NumberFormatException.
     */
    public static int parseIntSafe(String data) {
        try {
            return Integer.parseInt(data);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static long parseLongSafe(String data) {
        try {
            return Long.parseLong(data);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0L;
        }
    }

    /**
     * 解析float，解析异常时返回initialValue
     *
     * @param data         输入的字符串
     * @param initialValue 解析异常时，要返回的值
     * @return 返回的结果
     */
    public static float parseFloatOrDefault(String data, float initialValue) {
        try {
            // Float.parseFloat ignores surrounding whitespace. A null input throws
            // NullPointerException, which the broad catch turns into initialValue.
            return Float.parseFloat(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return initialValue;
    }

    public static float parseFloatOrZero(String data) {
        return parseFloatOrDefault(data, 0.0f);
    }

    /**
     * @param data 输入的字符串
     * @return 返回解析的结果
     */
    public static double parseDoubleOrZero(String data) {
        // Returns 0.0 for null, empty or non-numeric text, after printing the stack trace.
        return parseDoubleOrDefault(data, 0.0d);
    }

    private static double parseDoubleOrDefault(String data, double initialValue) {
        try {
            return Double.parseDouble(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return initialValue;
    }

    /**
     * 给增量相关的数字添加正负符号
     *
     * @param data    输入的数字
     * @param isHigh  如果data为0，用来判断返回"+0"，还是0
     * @return 返回带正负符号的字符串
     */
    public static String formatIntWithSign(int data, boolean isHigh) {
        String sign = "";
        // Positive values get "+" (5 gives "+5"), negatives keep their own "-" (-3 gives "-3"),
        // and zero gives "+0" only when isHigh is true, otherwise "0".
        if (data > 0) {
            return sign + "+" + data;
        } else if(data < 0) {
            return sign + data;
        } else {
            sign = isHigh ? "+" + sign : sign;
        }
        return sign + data;
    }

    /**
     * 给增量相关的数字添加正负符号
     *
     * @param data    输入的数字
     * @param isHigh  如果data为0，用来判断返回"+0"，还是0
     * @return 返回带正负符号的字符串
     */
    public static String formatDoubleWithSign(double data, boolean isHigh) {
        String sign = "";
        if (data > 0) {
            // The number is appended in Double.toString form, so 1.5 gives "+1.5", zero gives
            // "0.0" or "+0.0", and large values may appear as "+1.0E7".
            return sign + "+" + data;
        } else if(data < 0) {
            return sign + data;
        } else {
            sign = isHigh ? "+" + sign :sign;
        }
        return sign + data;
    }

    /**
     * 生成指定长度的随机字母数字字符串，不可用于有安全要求的场景
     */
    public static String randomAlphanumeric(int count) {
        StringBuilder builder = new StringBuilder();
        Random rng = new Random();
        // Each character is drawn uniformly from the 62 characters of ALPHANUMERIC_CHARS; a count
        // of zero or less returns "".
        for (int i = 0; i < count; i++) {
            builder.append(ALPHANUMERIC_CHARS.charAt(rng.nextInt(ALPHANUMERIC_CHARS.length())));
        }
        return builder.toString();
    }

    public static final String ALPHANUMERIC_CHARS = "0123456789abcdefghijklmnopqrstuvwxyz" +
            "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /**
     * 从指定的字符集合中随机抽取字符
     * @param charset 字符集合
     * @param count 抽取条数
     */
    public static String randomFromChars(String charset, int count) {
        StringBuilder builder = new StringBuilder();
        Random rng = new Random();
        for (int i = 0; i < count; i++) {
            // charset must not be empty when count is positive, because Random.nextInt(0) throws
            // IllegalArgumentException.
            builder.append(charset.charAt(rng.nextInt(charset.length())));
        }
        return builder.toString();
    }

    public static final String LETTERS = "abcdefghijklmnopqrstuvwxyz" +
            "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    public static final String DIGITS = "0123456789";

    /**
     * 在现有的int数字前用0补齐，以达到指定数量的位数
     * @param digit 原数字
     * @param currentPlace 填充数字的总位数
     */
    public static String zeroPad(int digit, int currentPlace) {
        String raw = "" + digit;
        StringBuilder result = new StringBuilder();
        // The loop adds currentPlace minus the digit count zeros: 7 with 3 gives "007". When the
        // number is already longer, as with 1234 and 2, it is returned unchanged.
        for (int i = 0; i < currentPlace - raw.length(); i++) {
            result.append("0");
        }
        return result.toString() + raw;
    }

    /** text as a long, 0 when it is not a number. */
    public static long parseLong(String text) {
        try {
            // Surrounding whitespace is trimmed first. Catching RuntimeException also covers the
            // NullPointerException from trim on null, so null returns 0.
            return Long.parseLong(text.trim());
        } catch (RuntimeException e) {
            return 0L;
        }
    }

    /** text as an int, 0 when it is not a number. */
    public static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
