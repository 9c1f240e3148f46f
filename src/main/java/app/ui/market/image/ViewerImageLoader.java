package app.ui.market.image;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import java.io.File;

public class ViewerImageLoader implements com.lxj.xpopup.interfaces.XPopupImageLoader {
    @Override
    public void loadImage(int position, @NonNull Object original, @NonNull ImageView imageView) {
        String url = (String) original;
        e.g.a.b_2.u(imageView)
                .y(url)
                .a(new e.g.a.q.h_2().R(Integer.MIN_VALUE))
                .w0(imageView);
    }

    @Override
    public File getImageFile(@NonNull Context context, @NonNull Object original) {
        try {
            e.g.a.h_2<File> future = e.g.a.b_2.t(context).p();
            future.D0(original);
            return future.H0().get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
