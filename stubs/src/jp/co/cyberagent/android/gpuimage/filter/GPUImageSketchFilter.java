// Stand-in for GPUImage for Android (the "素描 sketch" effect): changes nothing.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageSketchFilter extends GPUImageFilter {
}
