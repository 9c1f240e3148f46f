/*
 * Trims an EditText's text in place so it stays an amount with at most inputNumber integer digits
 * and two fraction digits, and restores the cursor after each setText. currentText and
 * cursorPosition are static scratch fields that every call overwrites.
 */
package app.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.widget.EditText;

/**
 * 控制EditText小数点前后位数
 */

public class EditTextDecimalLimiter {

    public static String currentText;
    public static int cursorPosition;

    /**
     * 规定金额输出格式，包括输入的位数限制
     *
     * @param editText
     * @param inputNumber 规定输入的位数，小数位固定只能输入两位
     */
    @SuppressLint("SetTextI18n")
    public static void limitDecimal(EditText editText, int inputNumber) {
        //获取当前文本
        currentText = editText.getText().toString();
        if (currentText.length() == 1 && TextUtils.equals(currentText.substring(0, 1), ".")) {
            editText.setText("");
            return;
        }
        // A leading 0 followed by anything but a dot collapses to "0", so "05" becomes "0".
        if (currentText.length() > 1 && TextUtils.equals(currentText.substring(0, 1), "0") && !TextUtils.equals(currentText.substring(1, 2), ".")) {
            editText.setText(currentText.substring(0, 1));
            editText.setSelection(editText.length());
            return;
        }
        String[] arr = currentText.split("\\.");
        if (arr.length == 2) {
            // Cuts the fraction to two digits: "3.456" keeps its first 1+1+2 characters, giving
            // "3.45", and the cursor is clamped to the shorter text.
            if (arr[1].length() > 2) {
                //在commit前获取EditText的光标起始位置-->光标位置会在设置EditText的text后的默认移动到最后
                cursorPosition = editText.getSelectionEnd();
                //删除小数点后面多余位
                editText.setText(currentText.substring(0, arr[0].length() + 1 + 2));
                //重新设置光标位置，删除多余位需要对位置进行监测避免溢出
                editText.setSelection((cursorPosition > editText.length()) ? editText.length() : cursorPosition);
            }
            //输入位数不能超过最大值，超过后删除小数点左侧一位数值
            if (arr[0].length() > inputNumber) {
                //在commit前获取EditText的光标起始位置-->光标位置会在设置EditText的text后的默认移动到最后
                cursorPosition = editText.getSelectionEnd();
                // Removes the single character at index inputNumber: with inputNumber 3, "1234.5"
                // becomes "123.5".
                editText.setText(currentText.substring(0, inputNumber) + currentText.substring(inputNumber + 1));
                //重新设置光标位置，删除多余位需要对位置进行监测避免溢出
                editText.setSelection((cursorPosition <= inputNumber) ? cursorPosition : inputNumber);
            }

        } else {
            if (editText.length() > inputNumber) {
                if (currentText.contains(".")) {
                    // A trailing dot such as "123." splits into one part, so it lands in this
                    // branch and is left unchanged.
                    return;
                }
                //在commit前获取EditText的光标起始位置-->光标位置会在设置EditText的text后的默认移动到最后
                cursorPosition = editText.getSelectionEnd();
                editText.setText(currentText.substring(0, inputNumber));
                //重新设置光标位置，删除多余位需要对位置进行监测避免溢出
                editText.setSelection((cursorPosition <= inputNumber) ? cursorPosition : inputNumber);
            }
        }
    }
}
