// Stand-in for GPUImage for Android (the "浮雕 emboss" effect): changes nothing.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageEmbossFilter extends GPUImageFilter {
}
