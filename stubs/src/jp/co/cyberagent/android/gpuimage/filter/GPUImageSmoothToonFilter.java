// Stand-in for GPUImage for Android (g.a.a.a.a.d.l in the code, the "卡通 smooth toon" effect): changes nothing.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageSmoothToonFilter extends GPUImageFilter {
}
