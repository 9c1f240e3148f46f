// Stand-in for GPUImage for Android (the "漫画 sobel edges" effect): changes nothing.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageSobelEdgeDetectionFilter extends GPUImageFilter {
}
