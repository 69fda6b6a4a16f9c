/*
 * Binds completed exams to list rows. getView fills each row, recycled or new, from the exam at
 * that position and from the score and timestamp at the same index. It shows a date header only
 * when isNewDateGroup finds that the day differs from the previous row's. Each bind attaches a
 * listener that leads to openExam, which opens WebHomeWorkActivity for that exam. setData swaps
 * all three lists at once and redraws, and getCount decides how many rows the list asks for.
 */
package com.solsatro.net.course.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solsatro.net.course.R;
import com.solsatro.net.course.bean.ExamListEntity;
import com.solsatro.net.course.ui.activity.WebHomeWorkActivity;
import com.solsatro.net.course.util.TimeFormatUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists exams under date headers. exams, scores and timestamps are parallel lists read at the same
 * position, so setData must pass them with equal sizes in the same order.
 */
public class CompletedExamListAdapter extends BaseAdapter {

    /**
     * Used for startActivity in openExam as well as for building the inflater.
     */
    private Context context;
    private LayoutInflater inflater;

    public CompletedExamListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Null until setData runs. Until then getCount reports 0 and getItem returns null.
     */
    private List<ExamListEntity.DataBean.ListBean> exams;
    /**
     * scores.get(i) is the result shown for exams.get(i), and timestamps.get(i) is the value
     * formatted for row i's date header.
     */
    private ArrayList<Double> scores;
    private ArrayList<Integer> timestamps;

    /**
     * Caches the looked-up views in the row's tag, so a recycled row skips findViewById.
     */
    private class ExamViewHolder {
        TextView dateView;
        TextView typeView;
        TextView titleView;
        TextView hourView;
        TextView putNameView;
        TextView sumView;
        TextView putTimeView;
        TextView progressView;
        TextView linkView;
        TextView limitView;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExamViewHolder holder;
        // A null convertView means there is no row to recycle, so a fresh one is inflated and its
        // views are cached in the tag. Otherwise the holder from that earlier inflate is reused.
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.lv_list_examv_completed_item, null);
            holder = new ExamViewHolder();

            holder.dateView = (TextView) convertView.findViewById(R.id.title);
            holder.typeView = (TextView) convertView.findViewById(R.id.tv_test_estype);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.tv_course_item_title);
            holder.hourView = (TextView) convertView
                    .findViewById(R.id.tv_course_item_hour);
            holder.putNameView = (TextView) convertView
                    .findViewById(R.id.iv_course_item_put_name);
            holder.sumView = (TextView) convertView
                    .findViewById(R.id.tv_ans_sum);
            holder.putTimeView = (TextView) convertView
                    .findViewById(R.id.iv_course_item_put_time);
            holder.progressView = (TextView) convertView
                    .findViewById(R.id.tv_complete_test_progress);
            holder.linkView = (TextView) convertView
                    .findViewById(R.id.iv_course_item_link_course);
            holder.limitView = (TextView) convertView
                    .findViewById(R.id.tv_limittime);
            convertView.setTag(holder);
        } else {
            holder = (ExamViewHolder) convertView.getTag();
        }

        // Every type other than COMMON is shown as 智. A null etype throws, because equals is
        // called on it.
        String etype = exams.get(position).getExam().getEtype();
        String typeString = "智";
        if (etype.equals("COMMON")) {
            typeString = "普";
        }
        holder.typeView.setText(typeString);
        holder.titleView.setText(exams.get(position).getExam().getEsubject());
        holder.putNameView.setText(exams.get(position).getUserInfo()
                .getRealname());
        // Example: 45 is shown as "45分钟".
        int limittime = exams.get(position).getExam().getLimittime();
        // A limit of zero or less means the exam has no time limit.
        if (limittime <= 0) {
            holder.putTimeView.setText("不限时");
        } else {
            holder.putTimeView.setText(limittime + "分钟");
        }
        holder.sumView.setText(exams.get(position).getExam()
                .getExamtotalscore() + "");
        // Only the first relation is shown. An empty relation set throws
        // IndexOutOfBoundsException.
        holder.linkView.setText(exams.get(position).getExam().getRelationSet().get(0).getRelationname());
        // BigDecimal.valueOf unboxes this value below, so a null entry in scores throws
        // NullPointerException.
        Double score = scores.get(position);
        // The fractional part is taken from the decimal value, so 85.1 has a fraction of 0.1 and
        // is shown as 85.1 (its binary remainder is just under 0.1). 85.05 has a fraction of 0.05
        // and is shown as 85, while 85.5 is shown as 85.5.
        if (BigDecimal.valueOf(score).remainder(BigDecimal.ONE).doubleValue() < 0.1) {
            // 小数部分小于0.1
            holder.progressView.setText((int) (score * 10) / 10 + "");
            // 转换成int类型
        } else {
            // 不转换
            holder.progressView.setText(score + "");
        }
        // Together with progressView, a row reads like "85/100".
        holder.limitView.setText("/" + exams.get(position).getExam()
                .getExamtotalscore());

        // This formatted date is used for the header text, and isNewDateGroup uses the same format
        // for grouping.
        String time_dot = TimeFormatUtil.formatDotDate(timestamps.get(position));

        // Both branches set visibility because the header view may be recycled from another row.
        if (isNewDateGroup(position)) {
            holder.dateView.setText(time_dot);
            holder.dateView.setVisibility(View.VISIBLE);
        } else {
            holder.dateView.setVisibility(View.GONE);
        }
        // A new listener per bind captures this position, so a recycled row opens its current
        // exam.
        convertView.setOnClickListener(CompletedExamClickListener.create(this, position));
        return convertView;

    }

    /**
     * eid and esubject are passed as strings. A null subject becomes the text "null", because the
     * empty string is concatenated to it.
     */
    final void openExam(int position, View view) {
        Intent intent = new Intent(context, WebHomeWorkActivity.class);
        intent.putExtra("eid", exams.get(position).getExam().getEid()
                + "");
        intent.putExtra("esubject", exams.get(position).getExam()
                .getEsubject() + "");
        // This extra always carries the literal text "hasdo".
        intent.putExtra("hasdo", "hasdo");
        context.startActivity(intent);
    }

    @Override
    public int getCount() {
        return exams != null ? exams.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null before setData has run or when the position is past the end.
        if (exams != null && position < getCount()) {
            return exams.get(position);
        }

        return null;
    }

    /**
     * Ids are positions, so they follow the current order of the data rather than the exams
     * themselves.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 判断当前练习与上一个练习是不是同一个日期分组
     *
     * @param position 练习的列表索引
     */
    private boolean isNewDateGroup(int position) {
        // The initial true is always overwritten by one of the branches below.
        boolean ret = true;
        // Position 0 always starts a group. Negative positions never do.
        if (position == 0) {
            ret = true;
        } else if (position < 0) {
            ret = false;
        } else {
            // Both neighbouring timestamps are formatted on every call. Example: two timestamps on
            // the same day give equal strings, so ret is false and the header is hidden.
            String thisChildTimeString = TimeFormatUtil
                    .formatDotDate(timestamps.get(position));
            String preChildTimeString = TimeFormatUtil
                    .formatDotDate(timestamps.get(position - 1));
            // If either date fails to format, the row joins the previous group and gets no header.
            if ((thisChildTimeString == null) || (preChildTimeString == null)) {
                ret = false;
            } else
                ret = !thisChildTimeString.equals(preChildTimeString);
        }
        return ret;
    }

    /**
     * 将数据填充到这个adapter中
     */
    public void setData(ArrayList<ExamListEntity.DataBean.ListBean> _exams, ArrayList<Double> _scores, ArrayList<Integer> _timestamps) {
        // A null exam list keeps the previous data. clone makes shallow copies, so later changes
        // to the caller's lists are not seen, but the item objects are still shared.
        if (_exams != null) {
            exams = (ArrayList<ExamListEntity.DataBean.ListBean>) _exams.clone();
            // If _exams is non-null but _scores or _timestamps is null, this throws
            // NullPointerException after exams has already been replaced.
            scores = (ArrayList<Double>) _scores.clone();
            timestamps = (ArrayList<Integer>) _timestamps.clone();
            // Called only after all three lists are replaced, so the redraw reads lists that
            // match.
            notifyDataSetChanged();
        }


    }
}
