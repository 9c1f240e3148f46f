/*
 * Limits typed text to a non-negative decimal amount: only digits and dots, one dot at most,
 * bounded fraction digits, no leading zero, and a value no greater than maxValue. filter returns
 * sourceText to accept an edit, "" to drop it, or another string to rewrite it.
 */
package app.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 输入框金额过滤器
 *
 */
public class DecimalInputFilter implements InputFilter {
    public Pattern pattern;
    public int maxValue = 100000;  //设置最大可输入数字
    public int decimalDigits = 2;  //设置最多可输入小数个数

    public DecimalInputFilter(int maxValue) {
        this.maxValue = maxValue;
        pattern = Pattern.compile("([0-9]|\\.)*");
    }

    public DecimalInputFilter(int maxValue, int decimalDigits) {
        this.maxValue = maxValue;
        this.decimalDigits = decimalDigits;
        pattern = Pattern.compile("([0-9]|\\.)*");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();
        //验证删除等按键
        if (TextUtils.isEmpty(sourceText)) {
            //在小数前按删除键
            if (dstart == 0 && destText.indexOf(".") == 1) {
                // Deleting the integer digit of a text such as "5.3" puts "0" in its place,
                // leaving "0.3" instead of ".3".
                return "0";
            }
            return "";
        }
        Matcher matcher = pattern.matcher(source);
        //已经存在小数点的情况下，只能输入数字
        if (destText.contains(".")) {
            if (!matcher.matches()) {
                return "";
            } else {
                // A second dot is dropped when the text left after removing the replaced range
                // still holds one.
                if (sourceText.contains(".") && (destText.substring(0, dstart) + destText.substring(dend)).contains(".")) {
                    return "";
                }
                //验证小数位精度是否正确
                int index = destText.indexOf(".");
                // length counts the dot, so for "12.34" index is 2 and length is 3, which exceeds
                // 2 and blocks any insert after the dot.
                int length = destText.trim().length() - index;
                if (length > decimalDigits) {
                    if (dstart > index) {
                        return "";
                    }
                }

            }
        } else {
            if (!matcher.matches()) {
                return "";
            } else {
                if (".".equals(sourceText) && dstart == 0) {
                    // A dot typed at the start becomes "0.", and this return skips the maxValue
                    // check.
                    return "0.";
                }
                //第一位不能为0
                if ("0".equals(source) && dstart == 0) {
                    return "";
                }
            }
        }

        //验证总金额
        Double dVal = Double.parseDouble(destText.substring(0, dstart)
                + sourceText + destText.substring(dend, destText.length()));
        if (dVal > maxValue) {
            // Returning the replaced range keeps the old text: with maxValue 100000, typing "1"
            // after "10000" gives 100001 and is refused.
            return dest.subSequence(dstart, dend);
        }

        return sourceText;
    }
}
