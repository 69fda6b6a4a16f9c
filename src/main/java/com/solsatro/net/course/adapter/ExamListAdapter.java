/*
 * Shows exam entries in a ListView, each with a type mark, subject, author, time limit, total
 * score, linked course, relative time, and a date header above the first row of each day. Until
 * setData supplies the exams and a parallel list of done flags, getCount returns 0 and no row is
 * bound. getView reads both lists at the same position. The status button is chosen by comparing
 * the start time, done flag and end time with the current time sent in each entry. Clicking it
 * goes through ExamClickListener to openHomework, which launches the homework web screen for a
 * result on the fragment.
 */
package com.solsatro.net.course.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solsatro.net.course.R;
import com.solsatro.net.course.base.BaseFragment;
import com.solsatro.net.course.bean.ExamListEntity;
import com.solsatro.net.course.ui.activity.WebHomeWorkActivity;
import com.solsatro.net.course.util.DateUtils;
import com.solsatro.net.course.util.TimeFormatUtil;

import java.util.ArrayList;
import java.util.List;

public class ExamListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Set to true when any bound row shows the viewable state; nothing in this class resets it, so
     * it stays true after a later setData.
     */
    boolean hasViewableExam = false;

    /**
     * 集合框架可以用接口来实现：list  集合 列表框架
     */
    private List<ExamListEntity.DataBean.ListBean> exams;
    /**
     * Must match exams in length and order, because getView reads doneFlags.get(position) for each
     * row; a shorter list throws IndexOutOfBoundsException.
     */
    private ArrayList<Integer> doneFlags;

    private Activity activity;
    private BaseFragment fragment;

    public ExamListAdapter(Activity activity, BaseFragment fragment) {
        super();
        this.activity = activity;
        this.fragment = fragment;

        this.inflater = LayoutInflater.from(this.activity);
    }

    public static class ExamViewHolder {
        TextView titleView;           // 标题
        TextView dateView;            // 发布日期
        TextView hourView;            // 发布时间
        TextView typeView;            // 类型-智/普
        TextView courseLinkView;      // 关联课程
        TextView answerCountView;      // 答题总积分
        public TextView openLinkView;
        TextView putNameView;         // 出题人
        TextView putTimeView;          // 答题限时
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ExamViewHolder viewHolder;
        if (convertView == null) {
            // 列表LV的每一项
            convertView = inflater.inflate(R.layout.lv_list_examv_item, null);
            // 生成该view
            viewHolder = new ExamViewHolder();

            viewHolder.dateView = convertView.findViewById(R.id.title);
            viewHolder.typeView = convertView.findViewById(R.id.tv_test_estype);
            viewHolder.titleView = convertView.findViewById(R.id.tv_course_item_title);
            viewHolder.hourView = convertView.findViewById(R.id.tv_course_item_hour);
            viewHolder.putNameView = convertView.findViewById(R.id.iv_course_item_put_name);
            viewHolder.answerCountView = convertView.findViewById(R.id.tv_ans_sum);
            viewHolder.putTimeView = convertView.findViewById(R.id.iv_course_item_put_time);
            viewHolder.openLinkView = convertView.findViewById(R.id.iv_course_item_link_open);
            viewHolder.courseLinkView = convertView.findViewById(R.id.iv_course_item_link_course);

            convertView.setTag(viewHolder);
        } else {
            // 重复使用已经存在的
            viewHolder = (ExamViewHolder) convertView.getTag();
        }

        // Any etype other than "COMMON" gets the second mark; a null etype throws
        // NullPointerException.
        String typeString = exams.get(position).getExam().getEtype().equals("COMMON") ? "普" : "智";
        int limittime = exams.get(position).getExam().getLimittime();

        viewHolder.typeView.setText(typeString);
        viewHolder.titleView.setText(exams.get(position).getExam().getEsubject());
        viewHolder.putNameView.setText(exams.get(position).getUserInfo().getRealname());
        // A limit of 0 or less is shown as unlimited; 30 gives "30分钟".
        viewHolder.putTimeView.setText(limittime > 0 ? limittime + "分钟" : "不限时");
        viewHolder.answerCountView.setText(exams.get(position).getExam().getExamtotalscore() + "");
        // Only the first relation is shown; an empty relation set throws
        // IndexOutOfBoundsException.
        viewHolder.courseLinkView.setText(exams.get(position).getExam().getRelationSet().get(0).getRelationname());

        String time = exams.get(position).getExam().getDateline() + "";
        String hour = DateUtils.formatRelativeTime(time, false);
        // 更新时间hour
        viewHolder.hourView.setText(hour);

        String date = TimeFormatUtil.formatDotDate(exams.get(position).getExam().getDateline());
        if (shouldShowDate(position)) {
            viewHolder.dateView.setText(date);
            viewHolder.dateView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.dateView.setVisibility(View.GONE);
        }

        // 开放作业link
        int doneFlag = doneFlags.get(position);
        // The done flag is captured when the row is bound, so a click uses the flag in effect at
        // that time, even if setData later changes the list.
        viewHolder.openLinkView.setOnClickListener(ExamClickListener.create(ExamListAdapter.this, position, doneFlag));

        // Branch order decides the status. A start time after nowtime always shows pending, even
        // for a done row. A done row shows as viewable even after its end. Expired applies only
        // when an end time above 0 is before nowtime. After that, flag 0 continues and any other
        // flag opens. Example: start 100, now 200, end 150, flag 0 gives expired.
        if (exams.get(position).getExam().getExamstarttime() > exams.get(position).getExam().getNowtime()
                ) {
            // 还未开放
            viewHolder.openLinkView.setText("待开放");
            // setOnClickListener above already made the view clickable, so this explicit call
            // afterwards is what turns clicks off for the pending state.
            viewHolder.openLinkView.setClickable(false);
            viewHolder.openLinkView.setBackground(activity.getResources().getDrawable(R.drawable.status_gray_cor));
        } else if (doneFlag == 1) {
            hasViewableExam = true;
            viewHolder.openLinkView.setText("查看");
            viewHolder.openLinkView.setClickable(true);
            viewHolder.openLinkView.setBackground(activity.getResources().getDrawable(R.drawable.status_green_cor));
        } else if (exams.get(position).getExam().getExamendtime() > 0 && exams.get(position).getExam().getExamendtime() < exams.get(position).getExam().getNowtime()) {
            // 已过期
            viewHolder.openLinkView.setText("已过期");
            viewHolder.openLinkView.setClickable(false);
            viewHolder.openLinkView.setBackground(activity.getResources().getDrawable(R.drawable.status_gray_cor));

        } else if (doneFlag == 0) {
            viewHolder.openLinkView.setText("继续做");
            viewHolder.openLinkView.setClickable(true);
            viewHolder.openLinkView.setBackground(activity.getResources().getDrawable(R.drawable.status_yellow_cor));
        } else
            {
            viewHolder.openLinkView.setClickable(true);
            viewHolder.openLinkView.setBackground(activity.getResources().getDrawable(R.drawable.status_blue_cor));
            viewHolder.openLinkView.setText("打开");
        }


        return convertView;
    }

    /**
     * 打开作业
     */
    final void openHomework(int position, int doneFlag, View view) {
        // 打开编写页面
        Intent writeIntent = new Intent(activity, WebHomeWorkActivity.class);
        // The exam id and subject go into the extras as strings, concatenated with "" so a null
        // subject becomes "null".
        String eid = exams.get(position).getExam().getEid() + "";
        writeIntent.putExtra("eid", eid);                                    // 传递 考试ID
        String esubject = exams.get(position).getExam().getEsubject() + "";
        writeIntent.putExtra("esubject", esubject);                                    // 传递 考试标题
        writeIntent.putExtra("position", position);
        // hasdo is "hasdo" only when the done flag is 1 and empty for every other flag.
        if(doneFlag == 1){
            writeIntent.putExtra("hasdo", "hasdo");
        } else{
            writeIntent.putExtra("hasdo", "");
        }
        // Started through the fragment, so the result comes back to the fragment's
        // onActivityResult with request code 33.
        fragment.startActivityForResult(writeIntent, 33);
    }

    /**
     * 获取item 个数
     */
    @Override
    public int getCount() {
        return exams!=null?exams.size():0;
    }

    /**
     * 获取某个item
     */
    @Override
    public Object getItem(int arg0) {
        return exams!=null&&arg0<getCount()?exams.get(arg0):null;
    }

    /**
     * 获取 Item id
     */
    @Override
    public long getItemId(int positon) {
        return positon;
    }

    /**
     * 日期是否与前一项不同（不同则显示日期）
     */
    private boolean shouldShowDate(int position) {
        // Position 0 shows the date, and negative positions do not. Otherwise the header shows
        // only when both formatted dates are non-null and differ, so rows from the same day show
        // one header on the first of them.
        boolean show = false;

        if (position == 0) {
            show = true;
        } else if (position < 0) {
            show = false;
        } else {
            String date = TimeFormatUtil.formatDotDate(exams.get(position).getExam().getDateline());
            String prevDate = TimeFormatUtil.formatDotDate(exams.get(position - 1).getExam().getDateline());
            if (date != null && prevDate != null) {
                show = !date.equals(prevDate);
            }
        }

        return show;
    }

    /**
     * 更新作业列表
     */
    public void setData(ArrayList<ExamListEntity.DataBean.ListBean> exams, ArrayList<Integer> doneFlags) {
        if (exams != null) {
            // Both lists are cloned, so later changes to the caller's lists do not affect the rows
            // until setData runs again. doneFlags must be non-null whenever exams is, or the clone
            // throws. A null exams keeps the old data and skips the refresh.
            this.exams = (ArrayList<ExamListEntity.DataBean.ListBean>) exams.clone();
            this.doneFlags = (ArrayList<Integer>) doneFlags.clone();
            this.notifyDataSetChanged();
        }
    }

}
