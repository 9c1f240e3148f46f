// Stand-in for GPUImage for Android (the "模糊 gaussian blur" effect): changes nothing.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageGaussianBlurFilter extends GPUImageFilter {
}
