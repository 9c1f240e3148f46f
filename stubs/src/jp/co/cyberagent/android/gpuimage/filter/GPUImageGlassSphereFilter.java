// Stand-in for GPUImage for Android (the "水晶球 glass sphere" effect): changes nothing.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageGlassSphereFilter extends GPUImageFilter {
}
