/*
 * Reads a text file from the app's assets through the context's AssetManager and returns its whole
 * content as one string.
 */
package app.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 读取Asset资源工具
 */
public class AssetUtils {

    /**
     * 读取 Asset 文件夹内的文本文件
     * @param current 当前Activity上下文
     * @param strName 文件名
     */
    public static String readAssetAsString(Context current, String strName) {
        // Lines are joined with no separator because readLine strips line endings, so "a\nb" comes
        // back as "ab". On IOException the trace is printed and whatever was read so far is
        // returned, which is an empty string when open itself fails.
        StringBuilder builder = new StringBuilder();
        try {
            AssetManager manager = current.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(manager.open(strName)));
            String line;
            while ((line = bf.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return builder.toString();
    }
}
