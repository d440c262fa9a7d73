/*
 * Collects string checks and formatting, plus isInclude, which evaluates a score condition with
 * the private Condition parser. Condition reads the text once, left to right by position: or calls
 * and, and calls compare, and compare calls sum, product and factor. Each token is consumed
 * through eat, which skips whitespace first. Any parse error is a RuntimeException that isInclude
 * turns into false.
 */
package com.alrora.rhmajor.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Pattern;

public class StringUtils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * No sign and no leading zeros: "0.5" and "12.30" pass, while "012", "1." and "1.234" fail.
     */
    private static final Pattern MONEY = Pattern.compile("^(0|[1-9]\\d*)(\\.\\d{1,2})?$");
    /**
     * Digits with an optional fraction; "-1", ".5" and "5." fail.
     */
    private static final Pattern NUM = Pattern.compile("^\\d+(\\.\\d+)?$");

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 去掉小数末尾多余的 0：如 "12.50" 得 "12.5"，"3.0" 得 "3"，"1,234.0" 得 "1,234"；没有小数点的文本不变
     */
    public static String convertByPattern(String value) {
        if (isEmpty(value) || value.indexOf('.') < 0) return value;
        // Zeros are stripped only when a dot exists, then any dangling dot: "100.00" becomes
        // "100." and then "100".
        return value.replaceAll("0+$", "").replaceAll("\\.$", "");
    }

    /**
     * 数值最多保留两位小数并去掉末尾的 0：如 4.0 得 "4"，1.3333 得 "1.33"
     */
    public static String convertByPattern(double value) {
        // BigDecimal.valueOf uses the double's shortest decimal text, so 2.675 rounds half-up to
        // "2.68" before trimming.
        return convertByPattern(BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString());
    }

    public static boolean isHttp(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /**
     * 是否为数字（整数或小数），如身高、体重
     */
    public static boolean isNum(String str) {
        return str != null && NUM.matcher(str).matches();
    }

    /**
     * 大陆手机号：1 开头，第二位 3-9，共 11 位
     */
    public static boolean mobileValidate(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * 金额：非负数，最多两位小数
     */
    public static boolean moneyValidate(String money) {
        return money != null && MONEY.matcher(money).matches();
    }

    /**
     * 去掉标点和符号（自定义选项的名称用逗号拼接，不能带符号）
     */
    public static String filterSymbols(String str) {
        return str == null ? null : str.replaceAll("[\\p{P}\\p{S}]", "");
    }

    /**
     * 秒数转为 时:分:秒，如 3725 得 "01:02:05"
     */
    public static String secondToTime(long second) {
        return String.format("%02d:%02d:%02d", second / 3600, second % 3600 / 60, second % 60);
    }

    /**
     * 测评结果条件是否成立。where 里 Y 代表得分，支持数字、+ - * /、括号、
     * 比较（&lt; &lt;= &gt; &gt;= == = !=，可连写如 "10 &lt;= Y &lt; 20"）及 &amp;&amp; ||，
     * 如 isInclude(22, "Y >= 22") 为 true。写法不对的条件视为不成立。
     */
    public static boolean isInclude(double y, String where) {
        if (isEmpty(where)) return false;
        try {
            Condition condition = new Condition(where, y);
            boolean res = condition.or();
            // or runs first so the input is parsed, then end rejects leftover text; for example,
            // "Y >= 22 x" is false.
            return condition.end() && res;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * 条件表达式的递归下降求值
     */
    private static class Condition {
        private final String s;
        private final double y;
        private int pos;

        Condition(String s, double y) {
            this.s = s;
            this.y = y;
        }

        boolean end() {
            skip();
            return pos == s.length();
        }

        boolean or() {
            boolean res = and();
            while (eat("||")) res = and() | res;
            return res;
        }

        boolean and() {
            boolean res = compare();
            while (eat("&&")) res = compare() & res;
            return res;
        }

        boolean compare() {
            skip();
            // A parenthesis opens a logical group only if isLogicGroup finds a comparison or logic
            // sign directly inside it. "(Y + 1) * 2 > 10" is left for sum to read as arithmetic.
            if (peek('(') && isLogicGroup()) {
                eat("(");
                boolean res = or();
                expect(")");
                return res;
            }
            double left = sum();
            boolean res = true;
            int count = 0;
            String op;
            // Chained comparisons share their middle operand and must all hold: "10 <= Y < 20"
            // with Y = 15 tests 10 <= 15, then 15 < 20. With no comparison at all it throws, so
            // "Y" alone is false.
            while ((op = operator()) != null) {
                double right = sum();
                res &= test(left, op, right);
                left = right;
                count++;
            }
            if (count == 0) throw new IllegalArgumentException("no comparison");
            return res;
        }

        /**
         * 括号内含比较符时是逻辑分组，否则是算式
         */
        private boolean isLogicGroup() {
            int depth = 0;
            for (int i = pos; i < s.length(); i++) {
                char c = s.charAt(i);
                if (c == '(') depth++;
                else if (c == ')' && --depth == 0) return false;
                else if (depth == 1 && (c == '<' || c == '>' || c == '=' || c == '!' || c == '&' || c == '|')) return true;
            }
            return false;
        }

        private String operator() {
            // Two-character operators are tried first so "<=" is not read as "<" followed by "=".
            // A single "=" also means equality.
            for (String op : new String[]{"<=", ">=", "==", "!=", "<", ">", "="}) {
                if (eat(op)) return op;
            }
            return null;
        }

        private boolean test(double a, String op, double b) {
            switch (op) {
                case "<": return a < b;
                case "<=": return a <= b;
                case ">": return a > b;
                case ">=": return a >= b;
                case "!=": return a != b;
                default: return a == b;
            }
        }

        double sum() {
            double res = product();
            while (true) {
                if (eat("+")) res += product();
                else if (eat("-")) res -= product();
                else return res;
            }
        }

        double product() {
            double res = factor();
            while (true) {
                if (eat("*")) res *= factor();
                else if (eat("/")) res /= factor();
                else return res;
            }
        }

        double factor() {
            skip();
            if (eat("-")) return -factor();
            if (eat("(")) {
                double res = sum();
                expect(")");
                return res;
            }
            // Only an uppercase Y is the score. A number is read as a run of digits and dots, and
            // an empty or malformed one such as "1.2.3" makes parseDouble throw.
            if (eat("Y")) return y;
            int start = pos;
            while (pos < s.length() && (Character.isDigit(s.charAt(pos)) || s.charAt(pos) == '.')) pos++;
            return Double.parseDouble(s.substring(start, pos));
        }

        private void skip() {
            while (pos < s.length() && Character.isWhitespace(s.charAt(pos))) pos++;
        }

        private boolean peek(char c) {
            return pos < s.length() && s.charAt(pos) == c;
        }

        private boolean eat(String token) {
            skip();
            if (s.startsWith(token, pos)) {
                pos += token.length();
                return true;
            }
            return false;
        }

        private void expect(String token) {
            if (!eat(token)) throw new IllegalArgumentException("expected " + token);
        }
    }
}
