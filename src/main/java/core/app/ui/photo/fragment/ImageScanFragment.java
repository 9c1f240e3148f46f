/*
 * One page of a full-size image viewer. newInstance packs the url and share details into the
 * fragment's arguments. onCreateView loads that url into an ImageView through GlideImageLoader and
 * makes a tap on the image act as back.
 */
package core.app.ui.photo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.rendadex.zero.R;

import app.util.GlideImageLoader;

/**
 * 大图浏览的一页
 */
public class ImageScanFragment extends Fragment {

    public static ImageScanFragment newInstance(String url, int position, int shareType, String shareId, String shareTitle, String shareImage) {
        ImageScanFragment fragment = new ImageScanFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putInt("position", position);
        args.putInt("shareType", shareType);
        args.putString("shareId", shareId);
        args.putString("shareTitle", shareTitle);
        args.putString("shareImage", shareImage);
        // Arguments survive the system recreating the fragment, which constructor fields would
        // not.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_scan, container, false);
        ImageView image = view.findViewById(R.id.image_scan_view);
        // Only the url is read here; position and the share values stay in the arguments.
        GlideImageLoader.loadImage(getContext(), getArguments().getString("url"), image);
        image.setOnClickListener(v -> requireActivity().onBackPressed());
        return view;
    }
}
