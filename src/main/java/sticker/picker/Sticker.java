/*
 * Holds one sticker's path, set once when it is built.
 */
package sticker.picker;

/**
 * 贴纸：缩略图文件路径
 */
public class Sticker {
    private String path;

    public Sticker(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
