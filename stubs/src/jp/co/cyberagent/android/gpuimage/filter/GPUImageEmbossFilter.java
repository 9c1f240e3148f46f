// Stand-in for GPUImage for Android (g.a.a.a.a.d.e_2 in the code, the "浮雕 emboss" effect): changes nothing.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageEmbossFilter extends GPUImageFilter {
}
