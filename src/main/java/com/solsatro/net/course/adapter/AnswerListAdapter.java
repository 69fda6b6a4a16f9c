/*
 * Binds a list of answer entries to ListView rows, one row per list element, with the position
 * used as the item id. getView inflates the row layout only when no recycled view is given. It
 * keeps the looked-up child views in a holder stored as the view's tag, so later binds reuse them.
 * Each bind then fills in the name, the message as plain text, the answer count, a dotted date and
 * a circle-cropped avatar.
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
import com.bumptech.glide.load.Transformation;
import com.solsatro.net.course.R;
import com.solsatro.net.course.bean.AskListEntity;
import com.solsatro.net.course.util.HtmlUtil;
import com.solsatro.net.course.util.TimeFormatUtil;

import java.util.List;

public class AnswerListAdapter extends BaseAdapter {

    private Context context;
    /**
     * The list is kept as passed rather than copied, and getCount and getView read it on every
     * call, so changes to it appear only after the list view is refreshed.
     */
    private final List<AskListEntity.ListBean> answers;

    public AnswerListAdapter(Context context, List<AskListEntity.ListBean> answers) {
        this.context = context;
        this.answers = answers;
    }

    @Override
    public int getCount() {
        return answers.size();
    }

    @Override
    public Object getItem(int position) {
        return answers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnswerViewHolder holder;
        // A null convertView means there is no recycled row, so the layout is inflated and its
        // children are found once; otherwise the holder in the tag avoids repeating the
        // findViewById calls.
        if (convertView == null) {
            holder = new AnswerViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.list_item_answers, null);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.tv_course_item_title);
            holder.answerCountView = (TextView) convertView
                    .findViewById(R.id.tv_course_item_ansnum);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_ans_time);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_ans_content);
            holder.coverView = (ImageView) convertView.findViewById(R.id.iv_course_item);
            convertView.setTag(holder);
        } else {
            holder = (AnswerViewHolder) convertView.getTag();
        }

        holder.titleView.setText(answers.get(position).getRealname());
        holder.contentView.setText(HtmlUtil.toText(answers.get(
                position).getMessage()));
        holder.answerCountView.setText(answers.get(position)
                .getAnswercount());

        String dateline = answers.get(position).getDateline();
        // The dateline string is parsed as a long before formatting; a null or non-numeric value
        // throws NumberFormatException out of getView.
        String time_dot = TimeFormatUtil.formatDotDate(Long.parseLong(dateline));
        holder.timeView.setText(time_dot);
        // Glide shows the default portrait until the face URL loads, then crops the image to a
        // circle; loading into the reused ImageView replaces any request still pending from the
        // position the row showed before.
        Glide.with(context)
                .load(answers.get(position).getFace())
                .placeholder(R.drawable.default_portrait_icon)
                .bitmapTransform(new Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(context)})
                .crossFade()
                .into(holder.coverView);

        return convertView;
    }

    class AnswerViewHolder {
        TextView titleView;
        TextView answerCountView;
        ImageView coverView;
        TextView contentView;
        TextView timeView;
    }
}
