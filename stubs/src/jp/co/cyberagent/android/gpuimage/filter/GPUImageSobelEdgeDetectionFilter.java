// Stand-in for GPUImage for Android (g.a.a.a.a.d.m in the code, the "漫画 sobel edges" effect): changes nothing.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageSobelEdgeDetectionFilter extends GPUImageFilter {
}
