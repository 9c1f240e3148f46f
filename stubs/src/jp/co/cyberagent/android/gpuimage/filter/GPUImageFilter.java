// Stand-in for GPUImage for Android: the base filter; stand-in filters change nothing.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageFilter {
}
