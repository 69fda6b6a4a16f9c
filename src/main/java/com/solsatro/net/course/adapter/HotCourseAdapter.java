/*
 * Shows hot course folders as rows with the folder name, the speaker after the label "讲师 : ", a
 * summary and a cover image that Glide loads with a placeholder. Views are reused through a tagged
 * holder. Each row's click handler captures the course bean itself and, through
 * HotCourseClickListener, calls openCourseList, which starts CourseListActivity with the folder's
 * id and name. setData swaps in a shallow copy of a new list and refreshes; a null list is
 * ignored.
 */
package com.solsatro.net.course.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solsatro.net.course.R;
import com.solsatro.net.course.bean.HotCourseEntity;
import com.solsatro.net.course.ui.activity.CourseListActivity;

import java.util.ArrayList;
import java.util.List;

public class HotCourseAdapter extends BaseAdapter {

    private Context context;

    private List<HotCourseEntity.DatalistBean> courses;

    public HotCourseAdapter(Context context, List<HotCourseEntity.DatalistBean> courses) {
        this.context = context;
        this.courses = courses;
    }

    /**
     * 获得条目数量
     */
    @Override
    public int getCount() {
        // A null list counts as empty.
        return courses == null ? 0 : courses.size();
    }

    /**
     * 返回条目
     */
    @Override
    public Object getItem(int position) {
        // No bounds or null check: a null list or an out-of-range position throws.
        return courses.get(position);
    }

    /**
     * 返回条目id
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 复制convertview,为其设置数据;并且处理view
     * 转化view:如果convertview等于null，那么从xml中实例化
     * 否则,复用convert
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        HotCourseViewHolder holder;
        if (convertView == null) {
            holder = new HotCourseViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_hot_course, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_course_item_title);
            holder.teacherView = (TextView) convertView.findViewById(R.id.iv_course_item_name);
            holder.summaryView = (TextView) convertView.findViewById(R.id.iv_course_item_content);
            holder.coverView = (ImageView) convertView.findViewById(R.id.iv_course_item);
            convertView.setTag(holder);
        } else {
            holder = (HotCourseViewHolder) convertView.getTag();
        }
        holder.titleView.setText(courses.get(position).getFoldername());
        holder.teacherView.setText("讲师 : " + courses.get(position).getSpeaker());
        holder.summaryView.setText(courses.get(position).getSummary());
        // Glide ties the request to the ImageView, so a recycled row's earlier load is replaced;
        // the placeholder shows until the cover arrives.
        Glide.with(context)
                .load(courses.get(position).getImg())
                .crossFade()
                .placeholder(R.drawable.no_couurse_cover_default_icon)
                .into(holder.coverView);

        // Captures the bean, not the position, so a click opens the folder bound at that moment
        // even if the list is replaced before the row is rebound.
        bindClick(convertView, courses.get(position));

        return convertView;
    }

    private void bindClick(View v, HotCourseEntity.DatalistBean course) {
        /** 为目录列表的每个子项添加点击事件 */
        v.setOnClickListener(HotCourseClickListener.create(this, course));
    }

    final void openCourseList(HotCourseEntity.DatalistBean course, View v) {
        Intent intent = new Intent(context, CourseListActivity.class);
        intent.putExtra("folderid", course.getFolderid());
        intent.putExtra("foldername", course.getFoldername());
        context.startActivity(intent);
    }

    /**
     * 缓存
     */
    class HotCourseViewHolder {
        TextView titleView;
        TextView teacherView;
        TextView summaryView;
        ImageView coverView;
    }

    public void setData(ArrayList<HotCourseEntity.DatalistBean> list) {
        if (list != null) {
            // clone gives a shallow copy, so later edits to the caller's list do not reach the
            // adapter; with null nothing changes and no refresh happens.
            courses = (List<HotCourseEntity.DatalistBean>)list.clone();
            notifyDataSetChanged();
        }
    }
}
