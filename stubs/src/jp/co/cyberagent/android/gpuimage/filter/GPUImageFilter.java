// Stand-in for GPUImage for Android (g.a.a.a.a.d.f_2 in the code): the base filter; stand-in filters change nothing.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageFilter {
}
