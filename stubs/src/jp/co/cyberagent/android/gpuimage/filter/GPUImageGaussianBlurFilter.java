// Stand-in for GPUImage for Android (g.a.a.a.a.d.h_2 in the code, the "模糊 gaussian blur" effect): changes nothing.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageGaussianBlurFilter extends GPUImageFilter {
}
