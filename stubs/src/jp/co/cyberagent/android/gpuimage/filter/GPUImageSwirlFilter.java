// Stand-in for GPUImage for Android (g.a.a.a.a.d.o in the code, the "旋涡 swirl" effect): changes nothing.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageSwirlFilter extends GPUImageFilter {
}
