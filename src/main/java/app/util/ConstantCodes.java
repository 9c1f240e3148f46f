/*
 * Holds shared int constants: a cap of nine pictures and four distinct request codes.
 */
package app.util;

/**
 * 常量：图片数量上限与请求码
 */
public class ConstantCodes {
    public static final int MAX_PIC_COUNT = 9;
    public static final int REQUEST_CODE_SCAN = 1001;
    public static final int REQUEST_CODE_SINGLE_IMAGE = 1002;
    public static final int ID_CARD_UP = 1003;
    public static final int ID_CARD_DOWN = 1004;
}
