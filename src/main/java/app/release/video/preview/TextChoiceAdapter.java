/*
 * Shows a list of strings in a RecyclerView and highlights at most one of them as the current
 * choice. The single int selectedPosition holds the choice. onBindViewHolder compares each row's
 * position with it to pick the highlighted or plain style. A debounced row click and
 * setSelectedPosition both change it and then rebind every row. A click calls the listener before
 * it updates the field, so during the callback the field still holds the previous choice.
 */
package app.release.video.preview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velrorio.pay.R;

import com.blankj.utilcode.util.ClickUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字选择
 */
public class TextChoiceAdapter extends RecyclerView.Adapter<TextChoiceAdapter.TextChoiceHolder> {

    public Context context;
    public List<String> items = new ArrayList<>();
    /**
     * 选择的位置
     */
    public int selectedPosition = -1;

    public OnTextChoiceListener listener;

    public interface OnTextChoiceListener {
        void onTextChoiceSelected(int position);
    }

    public TextChoiceAdapter(Context context, List<String> items, OnTextChoiceListener listener) {
        this.context = context;
        // Only the reference is stored, so later changes to the caller's list appear here after
        // the next notify call.
        this.items = items;
        this.listener = listener;
    }

    @Override
    public TextChoiceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(2131493522, parent, false);
        return new TextChoiceHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TextChoiceHolder holder, int position) {
        // The initial selectedPosition of -1 matches no index, so every row starts plain. Both
        // branches set all three properties because a recycled holder may still carry the other
        // style.
        if (selectedPosition == position) {
            holder.label.setBackgroundResource(2131230846);
            holder.label.setTextColor(ContextCompat.getColor(context, 2131099703));
            // setTextSize takes sp, so the chosen row grows from 14 to 17 sp.
            holder.label.setTextSize(17);

        } else {
            holder.label.setBackgroundResource(2131100193);
            holder.label.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.label.setTextSize(14);
        }

        holder.label.setText(items.get(position));
        // ClickUtils' debouncing listener ignores repeat taps inside its debounce window, so a
        // quick double tap reports one selection.
        holder.label.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                listener.onTextChoiceSelected(position);
                selectedPosition = position;
                // A full refresh is needed because two rows change at once: the old choice loses
                // its style and the new one gains it.
                notifyDataSetChanged();
            }
        });
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound and items.get is never reached on null.
        if (null == items) {
            return 0;
        } else {
            return items.size();
        }
    }

    public class TextChoiceHolder extends RecyclerView.ViewHolder {
        public TextView label;

        public TextChoiceHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(2131298722);
        }
    }
}
