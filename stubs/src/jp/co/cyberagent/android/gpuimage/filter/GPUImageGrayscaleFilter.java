// Stand-in for GPUImage for Android (g.a.a.a.a.d.j_2 in the code, the "黑白 grayscale" effect): changes nothing.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageGrayscaleFilter extends GPUImageFilter {
}
