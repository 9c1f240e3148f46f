// Stand-in for GPUImage for Android (the "CGA色彩 CGA colour space" effect): changes nothing.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageCGAColorspaceFilter extends GPUImageFilter {
}
