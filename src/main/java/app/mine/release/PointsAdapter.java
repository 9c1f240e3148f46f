/*
 * Shows a list of PointsBean records, one row per record with its action, creation time and signed
 * score. Rows are inflated from item_points and filled by position; a null list shows no rows.
 */
package app.mine.release;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.R;
import com.rendadex.zero.entity.PointsBean;

import java.util.ArrayList;
import java.util.List;

public class PointsAdapter extends RecyclerView.Adapter<PointsAdapter.PointsViewHolder> {

    public Context context;
    /**
     * The initial empty list is replaced by the constructor argument; the adapter reads whatever
     * list it was given.
     */
    public List<PointsBean> points = new ArrayList<>();

    public PointsAdapter(Context context, List<PointsBean> points) {
        this.context = context;
        this.points = points;
    }

    @Override
    public PointsViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // 获取 recyclerView 单个 Item 的布局
        View v = LayoutInflater.from(context).inflate(R.layout.item_points, parent, false);
        return new PointsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(PointsViewHolder holder, int i) {
        PointsBean point = points.get(i);
        holder.actionText.setText(point.action);
        holder.timeText.setText(point.createdTime);
        // Non-negative scores get a plus sign, negative ones a minus and a space before the
        // absolute value: 5 shows "+5", 0 shows "+0", -3 shows "- 3".
        holder.scoreText.setText((point.score >= 0 ? "+" : "- ") + Math.abs(point.score));
    }

    @Override
    public int getItemCount() {
        return points == null ? 0 : points.size();
    }


    /**
     * Looks up the three text views once per inflated row, so binding only sets text.
     */
    public class PointsViewHolder extends RecyclerView.ViewHolder {

        public TextView actionText;
        public TextView timeText;
        public TextView scoreText;

        public PointsViewHolder(View itemView) {
            super(itemView);
            actionText = itemView.findViewById(R.id.action_text);
            timeText = itemView.findViewById(R.id.created_time_text);
            scoreText = itemView.findViewById(R.id.score_text);
        }
    }
}
