/*
 * Shows question entries in a ListView, with a date header above the first row of each day.
 * getView reuses row views through a holder tag and fills in the title, the message as plain text,
 * the answer count and the course name. It compares each row's date with the row above to decide
 * whether the header is visible. Tapping the course name goes through AskClickListener back to
 * openCourseDetail, which starts the course detail screen for that row.
 */
package com.solsatro.net.course.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solsatro.net.course.R;
import com.solsatro.net.course.bean.AskListEntity;
import com.solsatro.net.course.ui.activity.CourseDetailActivity;
import com.solsatro.net.course.util.HtmlUtil;
import com.solsatro.net.course.util.TimeFormatUtil;

import java.util.List;

public class AskListAdapter extends BaseAdapter {
    class AskViewHolder {
        TextView dateView;
        TextView titleView;
        TextView answerCountView;
        TextView contentView;
        TextView courseNameView;
    }

    private Context context;
    private final List<AskListEntity.ListBean> askItems;

    public AskListAdapter(Context context, List<AskListEntity.ListBean> askItems) {
        this.context = context;
        this.askItems = askItems;
    }

    @Override
    public int getCount() {
        return askItems.size();
    }

    @Override
    public Object getItem(int position) {
        return askItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AskViewHolder holder;
        if (convertView == null) {
            holder = new AskViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.list_item_answer, null);
            holder.dateView = (TextView) convertView.findViewById(R.id.title);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.tv_course_item_title);
            holder.answerCountView = (TextView) convertView
                    .findViewById(R.id.tv_course_item_ansnum);
            holder.courseNameView = (TextView) convertView
                    .findViewById(R.id.iv_course_item_content);
            holder.contentView = (TextView) convertView
                    .findViewById(R.id.tv_ans_content);
            convertView.setTag(holder);
        } else {
            holder = (AskViewHolder) convertView.getTag();
        }
        holder.titleView.setText(askItems.get(position).getTitle());
        holder.contentView.setText(HtmlUtil.toText(askItems.get(position).getMessage()));
        holder.answerCountView.setText(askItems.get(position).getAnswercount());
        String dateline = askItems.get(position).getDateline();
        // The header text comes from formatDotDateAlt, but isNewDateGroup compares strings from
        // formatDotDate, so grouping follows formatDotDate's output.
        String time_dot = TimeFormatUtil.formatDotDateAlt(Long.parseLong(dateline));
        // Rows are recycled, so the header must also be hidden in the else branch; otherwise a
        // header shown for an earlier position would stay on this row.
        if (isNewDateGroup(position)) {
            holder.dateView.setText(time_dot);
            holder.dateView.setVisibility(View.VISIBLE);
        } else {
            holder.dateView.setVisibility(View.GONE);
        }
        holder.courseNameView.setText(askItems.get(position).getCwname());
        // A new listener is attached on every bind so its captured position matches the row now
        // shown, not the one the view held before.
        holder.courseNameView.setOnClickListener(AskClickListener.create(this, position));
        return convertView;
    }

    /**
     * Copies the row's course id into the "cwid" extra, sets display_note to 3 and starts
     * CourseDetailActivity from the stored context; the view argument is not read.
     */
    final void openCourseDetail(int position, View view) {
        Intent intent = new Intent(context, CourseDetailActivity.class);
        intent.putExtra("cwid",askItems.get(position).getCwid());
        intent.putExtra("display_note",3);
        context.startActivity(intent);
    }

    /**
     * 判断当前孩子所在的答疑列表与之前的孩子是不是同一个日期分组
     *
     * @param position 孩子的列表索引
     */
    private boolean isNewDateGroup(int position) {
        // Position 0 always starts a group and a negative position returns false. Otherwise both
        // rows' dates are formatted and compared: two rows on the same day give equal strings and
        // false, a change of day gives true. A null string from either row also gives false, which
        // hides the header.
        boolean ret = true;
        if (position == 0) {
            ret = true;
        } else if (position < 0) {
            ret = false;
        } else {
            String thisChildTimeString = TimeFormatUtil
                    .formatDotDate(Long.parseLong(askItems.get(position).getDateline()));
            String preChildTimeString = TimeFormatUtil
                    .formatDotDate(Long.parseLong(askItems.get(position - 1).getDateline()));
            if ((thisChildTimeString == null) || (preChildTimeString == null)) {
                ret = false;
            } else
                ret = !thisChildTimeString.equals(preChildTimeString);
        }
        return ret;
    }

}
