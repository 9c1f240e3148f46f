package sticker.base;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 贴纸列表适配器的基类
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
}
