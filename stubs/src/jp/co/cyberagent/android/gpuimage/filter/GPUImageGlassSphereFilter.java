// Stand-in for GPUImage for Android (g.a.a.a.a.d.i_2 in the code, the "水晶球 glass sphere" effect): changes nothing.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageGlassSphereFilter extends GPUImageFilter {
}
