// Stand-in for GPUImage for Android (the "鱼眼 bulge (fish-eye)" effect): changes nothing.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageBulgeDistortionFilter extends GPUImageFilter {
}
