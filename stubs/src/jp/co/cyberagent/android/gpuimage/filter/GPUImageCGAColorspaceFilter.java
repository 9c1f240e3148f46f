// Stand-in for GPUImage for Android (g.a.a.a.a.d.d_2 in the code, the "CGA色彩 CGA colour space" effect): changes nothing.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageCGAColorspaceFilter extends GPUImageFilter {
}
