// Stand-in for GPUImage for Android (g.a.a.a.a.d.k in the code, the "素描 sketch" effect): changes nothing.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageSketchFilter extends GPUImageFilter {
}
