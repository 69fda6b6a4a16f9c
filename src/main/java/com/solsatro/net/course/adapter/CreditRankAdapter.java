/*
 * Feeds a list of ranked users into reused rows. Each row shows the name and the credit, a level
 * title worked out from the credit and the level list, a medal for the first three positions or a
 * 1-based number after that, and a round avatar loaded by Glide. While tracking is on, each
 * getView call records the highest position asked for so far and passes it to a listener. That
 * listener sits in a static field, so every instance shares it and it stays set until it is
 * replaced.
 */
package com.solsatro.net.course.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solsatro.net.course.R;
import com.solsatro.net.course.bean.CreditInfoEntity;
import com.solsatro.net.course.util.CreditLevelUtil;
import com.solsatro.net.course.util.LogUtil;

import java.util.List;

/**
 * 积分排名列表适配器
 */
public class CreditRankAdapter extends BaseAdapter {
    private Context context;
    /**
     * List order is the ranking: index 0 is shown as first place.
     */
    private List<CreditInfoEntity.RankBean> ranks;
    private List<CreditInfoEntity.CreditLevelBean> levels;
    private boolean trackMaxPosition = true;
    private int maxVisiblePosition = 0;
    /**
     * Static, so setting it from any caller affects all adapters of this class.
     */
    private static OnMaxPositionListener listener;

    public CreditRankAdapter(Context context, List<CreditInfoEntity.RankBean> ranks, List<CreditInfoEntity.CreditLevelBean> levels) {
        this.context = context;
        this.levels = levels;
        this.ranks = ranks;
    }

    @Override
    public int getCount() {
        return ranks.size();
    }

    @Override
    public Object getItem(int position) {
        return ranks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Replaces the shared listener; passing null stops the reports.
     */
    public static void setOnSrcollListener(OnMaxPositionListener listener1){
        listener = listener1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reports on every getView call while tracking, even when the maximum did not grow. For
        // example, after rows 0–5 are drawn, scrolling back to row 2 reports 5 again.
        if(trackMaxPosition){
            maxVisiblePosition = maxVisiblePosition < position ? position : maxVisiblePosition;
            if(listener != null){
                listener.onMaxPositionChanged(maxVisiblePosition);
            }
            LogUtil.trace("--maxVisiblePosition: " + maxVisiblePosition);
        }

        LogUtil.trace("--position: " + position);
        RankViewHolder viewHolder = null;
        // A fresh row is inflated only when there is no recycled view; otherwise the cached view
        // lookups come back from the tag.
        if (convertView == null) {
            viewHolder = new RankViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_point_rank, null);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_item_rank_name);
            viewHolder.creditView = (TextView) convertView.findViewById(R.id.iv_item_rank_redict);
            viewHolder.rankNumberView = (TextView) convertView.findViewById(R.id.tv_item_rank);
            viewHolder.medalView = (ImageView) convertView.findViewById(R.id.iv_item_rank);
            viewHolder.faceView = (ImageView) convertView.findViewById(R.id.iv_item_rank_face);
            viewHolder.gradeView = (TextView) convertView.findViewById(R.id.iv_item_rank_grade);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RankViewHolder) convertView.getTag();
        }
        viewHolder.nameView.setText(ranks.get(position).getRealname());
        viewHolder.creditView.setText(ranks.get(position).getCredit());
        // The credit string is parsed as an int here, so a non-numeric credit throws
        // NumberFormatException out of getView.
        String creditTitle = CreditLevelUtil.getCreditLevelTitle(Integer.parseInt(ranks.get(position).getCredit()), levels);
        viewHolder.gradeView.setText(creditTitle);

        // Positions 0, 1 and 2 get gold, silver and copper. Both views have their visibility set
        // every time because a recycled row may still carry the other state.
        if (position < 3) {
            viewHolder.medalView.setVisibility(View.VISIBLE);
            viewHolder.rankNumberView.setVisibility(View.GONE);
            if (position == 0) {
                viewHolder.medalView.setBackground(context.getResources().getDrawable(R.drawable.a_point_gold));
            } else if (position == 1) {
                viewHolder.medalView.setBackground(context.getResources().getDrawable(R.drawable.a_point_silver));
            } else {
                viewHolder.medalView.setBackground(context.getResources().getDrawable(R.drawable.a_point_copper));
            }
        } else {
            viewHolder.medalView.setVisibility(View.GONE);
            viewHolder.rankNumberView.setVisibility(View.VISIBLE);
            // Shown numbers are 1-based, so position 3 displays "4".
            viewHolder.rankNumberView.setText((position + 1) + "");
        }
        Glide.with(context)
                .load(ranks.get(position).getFace())
                .placeholder(R.drawable.default_portrait_icon)
                .crossFade()
                .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(context)})
                .into(viewHolder.faceView);
        return convertView;
    }
    /**
     * Turning tracking off leaves maxVisiblePosition at its last value; it is not reset.
     */
    public void setTrackMaxPosition(boolean trackMaxPosition) {
        this.trackMaxPosition = trackMaxPosition;
    }

    public interface OnMaxPositionListener {
        void onMaxPositionChanged(int position);
    }

    class RankViewHolder {
        TextView nameView;
        TextView creditView;
        TextView gradeView;
        TextView rankNumberView;
        ImageView medalView;
        ImageView faceView;
    }
}
