/*
 * Feeds a ListView with courseware rows, filling in the title, lecturer name, summary, a cover
 * image and an optional date header for each one. getView reuses rows through a holder stored in
 * the view's tag. It takes the file type from the entry's cwurl so it can pick a fallback cover
 * when no logo is set, and it shows the date only when it differs from the previous row's. Each
 * row gets a click listener that carries its position and calls back into openCourseDetail, which
 * starts the detail screen with that entry's cwid. setItems swaps the whole list and triggers a
 * redraw.
 */
package com.solsatro.net.course.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solsatro.net.course.R;
import com.solsatro.net.course.bean.CourseStudyEntity;
import com.solsatro.net.course.ui.activity.CourseDetailActivity;
import com.solsatro.net.course.util.LogUtil;
import com.solsatro.net.course.util.TimeFormatUtil;

import java.util.List;

public class CourseStudyAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    /**
     * 集合框架可以用接口来实现：list
     */
    private List<CourseStudyEntity.ListBean> items;

    private Context context;

    public CourseStudyAdapter(Context context,
                              List<CourseStudyEntity.ListBean> items) {
        super();
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(this.context);
    }

    private class CourseStudyViewHolder {
        TextView titleView;         // 课程标题
        TextView dateView;          // 日期
        TextView nameView;           // 讲师名字
        TextView contentView;
        ImageView coverView;       // 课程封面
    }

    /**
     * The list must be non-null and the position in range here, because items is read directly,
     * unlike in getCount.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CourseStudyViewHolder viewHolder;
        // A null convertView means there is no row to reuse, so a new one is inflated and its
        // child views are cached in a holder through setTag, which lets later reuse skip
        // findViewById.
        if (convertView == null) {
            // 列表LV的每一项
            convertView = inflater.inflate(R.layout.lv_courseware_item, null);
            // 生成该view
            viewHolder = new CourseStudyViewHolder();

            // The date header is the view with id title.
            viewHolder.dateView = convertView.findViewById(R.id.title);
            viewHolder.titleView = convertView.findViewById(R.id.tv_course_item_title);
            viewHolder.nameView = convertView.findViewById(R.id.iv_course_item_name);
            viewHolder.contentView = convertView.findViewById(R.id.iv_course_item_content);
            viewHolder.coverView = convertView.findViewById(R.id.iv_course_item);

            convertView.setTag(viewHolder);
        } else {
            // 重复使用已经存在的
            viewHolder = (CourseStudyViewHolder) convertView.getTag();
        }

        // Every field is rewritten on each call, because a reused row still shows the previous
        // entry's values.
        viewHolder.titleView.setText(items.get(position).getTitle());
        viewHolder.nameView.setText(items.get(position).getRealname());
        viewHolder.contentView.setText(items.get(position).getSummary());

        String logo = items.get(position).getLogo();
        String cwType = "";
        try {
            String cwurl = items.get(position).getCwurl();
            LogUtil.log("cwurl：" + cwurl);
            // The type is the text after the last dot, so "intro.pptx" gives "pptx". With no dot,
            // lastIndexOf returns -1 and the whole url becomes the type. A null cwurl throws, the
            // empty catch swallows it and cwType stays empty, which loadCover treats as the
            // generic cover.
            cwType = cwurl.substring(cwurl.lastIndexOf(".") + 1);     // 获取课件类型
        } catch (Exception e) {
        }
        LogUtil.log("课件类型：" + cwType + "=====课件logo" + logo);
        // 加载课件logo封面
        loadCover(viewHolder.coverView, logo, cwType);

        String time = items.get(position).getStartdate();
        // startdate must parse as a long, and anything else throws NumberFormatException out of
        // getView. The value is formatted even when the header ends up hidden.
        String date = TimeFormatUtil.formatDotDate(Long.parseLong(time));
        // Visibility is set in both branches because a reused row may still carry the previous
        // row's state.
        if (shouldShowDate(position)) {
            viewHolder.dateView.setText(date);
            viewHolder.dateView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.dateView.setVisibility(View.GONE);
        }

        // A new listener on every bind replaces the one from the row's earlier use, so a click
        // always targets the position shown now.
        convertView.setOnClickListener(CourseStudyClickListener.create(CourseStudyAdapter.this, position));
        return convertView;
    }

    /**
     * 打开课程详情
     */
    final void openCourseDetail(int position, View view) {
        // 跳转课程详情tab详情
        Intent gvdIntent = new Intent(context, CourseDetailActivity.class);
        // The entry is read at click time, so after setItems the position indexes into the new
        // list.
        gvdIntent.putExtra("cwid", items.get(position).getCwid());
        LogUtil.log(" -:--- cwid: " + items.get(position).getCwid());
        context.startActivity(gvdIntent);
    }

    /**
     * 加载课件封面，无logo时按课件类型显示默认图标
     */
    private void loadCover(ImageView itemView, String logo, String cwType) {

        // Only a null or empty logo falls back to a type icon. A non-empty logo is loaded as a
        // URL, with the generic cover shown as a placeholder until it arrives.
        if (TextUtils.isEmpty(logo)) {
            if ("mp3".equals(cwType)) {
                Glide.with(context).load(R.drawable.mp3_default_icon).crossFade().placeholder(R.drawable.mp3_default_icon).into(itemView);
            } else if ("doc".equals(cwType) || "docx".equals(cwType) || "wps".equals(cwType)) {
                Glide.with(context).load(R.drawable.word_default_icon).crossFade().placeholder(R.drawable.word_default_icon).into(itemView);
            } else if ("pdf".equals(cwType)) {
                Glide.with(context).load(R.drawable.pdf_default_icon).crossFade().placeholder(R.drawable.pdf_default_icon).into(itemView);
            } else if ("ppt".equals(cwType) || "pptx".equals(cwType)) {
                Glide.with(context).load(R.drawable.ppt_default_icon).crossFade().placeholder(R.drawable.ppt_default_icon).into(itemView);
            } else if ("excel".equals(cwType) || "xls".equals(cwType)) {
                Glide.with(context).load(R.drawable.exe_default_icon).crossFade().placeholder(R.drawable.exe_default_icon).into(itemView);
            } else if ("jpg".equals(cwType) || "jpeg".equals(cwType) || "png".equals(cwType) || "gif".equals(cwType)) {
                // Image types and any unmatched or empty type all get the generic cover icon.
                Glide.with(context).load(R.drawable.no_couurse_cover_default_icon).crossFade().placeholder(R.drawable.no_couurse_cover_default_icon).into(itemView);
            } else {
                Glide.with(context).load(R.drawable.no_couurse_cover_default_icon).crossFade().placeholder(R.drawable.no_couurse_cover_default_icon).into(itemView);
            }
        } else {
            Glide.with(context).load(logo).crossFade().placeholder(R.drawable.no_couurse_cover_default_icon).into(itemView);
        }
    }

    /**
     * 获取item 个数
     */
    @Override
    public int getCount() {
        // A null list reports zero rows, so the ListView asks for no views.
        return items != null ? items.size() : 0;
    }

    /**
     * 获取item
     */
    @Override
    public Object getItem(int arg0) {
        // Returns null when the list is null or the index is at or past its end.
        return items != null && arg0 < getCount() ? items.get(arg0) : null;
    }

    /**
     * 获取 Item id
     */
    @Override
    public long getItemId(int positon) {
        // The id is simply the position.
        return positon;
    }

    /**
     * 日期是否与前一项不同（不同则显示日期）
     */
    private boolean shouldShowDate(int position) {
        boolean show = false;

        // The first row always gets a header, and a later row gets one only when its formatted
        // start date differs from the previous row's. For example, if rows 0 and 1 format to the
        // same string and row 2 differs, headers show on rows 0 and 2 only.
        if (position == 0) {
            show = true;
        } else if (position < 0) {
            show = false;
        } else {
            String date = TimeFormatUtil.formatDotDate(Long.parseLong(items.get(position).getStartdate()));
            String prevDate = TimeFormatUtil.formatDotDate(Long.parseLong(items.get(position - 1).getStartdate()));
            // If either formatted date is null, show stays false and the header is hidden.
            if (date != null && prevDate != null) {
                show = !date.equals(prevDate);
            }
        }
        return show;
    }

    /**
     * 更新课件列表数据
     */
    public void setItems(List<CourseStudyEntity.ListBean> items) {
        this.items = items;
        // Without this call the ListView would keep drawing the old rows and count.
        this.notifyDataSetChanged();
    }

}
