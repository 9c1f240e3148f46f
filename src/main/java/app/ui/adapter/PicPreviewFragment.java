package app.ui.adapter;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.base.BaseFragment;
import app.util.FilterUtils;
import app.util.GlideImageLoader;

import com.rendadex.zero.R;
import com.rendadex.zero.entity.PicBean;

import g.a.a.a.a.a_2;

/**
 * 说明:图片预览相关business逻辑处理类
 */

public class PicPreviewFragment extends BaseFragment {
    public PicBean pic;
    public Bitmap bitmap;

    public ImageView imageView;

    public a_2 filterProcessor;

    public static PicPreviewFragment newInstance(PicBean pic) {
        PicPreviewFragment fragment = new PicPreviewFragment();
        fragment.pic = pic;
        return fragment;
    }

    public final void loadImage() {
        filterProcessor = new a_2(mContext);

        GlideImageLoader.loadBitmapCallback(mContext, pic.path, new GlideImageLoader.BitmapCallback() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                PicPreviewFragment.this.bitmap = bitmap;

                // 滤镜为0时显示原图
                if (pic.filter == 0) {
                    imageView.setImageBitmap(bitmap);
                } else {
                    imageView.setImageBitmap(FilterUtils.applyFilter(filterProcessor, PicPreviewFragment.this.bitmap, pic.filter));
                }
            }
        });
    }

    public final void initView(View view) {
        imageView = (ImageView) view.findViewById(R.id.pic_preview_image);
    }

    public void applyFilter(int filter) {
        if (bitmap != null) {
            if (filter == 0) {
                imageView.setImageBitmap(bitmap);
            } else {
                imageView.setImageBitmap(FilterUtils.applyFilter(filterProcessor, bitmap, filter));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pic_preview, container, false);
        initView(view);

        loadImage();
        return view;
    }
}
