// Stand-in for GPUImage for Android (g.a.a.a.a.d.c_2 in the code, the "鱼眼 bulge (fish-eye)" effect): changes nothing.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageBulgeDistortionFilter extends GPUImageFilter {
}
