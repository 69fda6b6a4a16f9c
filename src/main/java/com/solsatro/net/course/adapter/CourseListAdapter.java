/*
 * Lists courseware in a ListView grouped under section headers, leaving out each entry whose
 * islive value is "1". The constructor and setCourses both copy the remaining entries into a new
 * list, so the adapter does not share the caller's list. getView fills in the title, publisher,
 * summary and cover, and shows the section name when it differs from the row above. It also
 * attaches a CourseClickListener, which calls openCourse to start the detail screen. The cover
 * comes from the logo URL or, when that is empty, from the file extension of the courseware URL.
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
import com.solsatro.net.course.bean.CourseListEntity;
import com.solsatro.net.course.ui.activity.CourseDetailActivity;
import com.solsatro.net.course.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class CourseListAdapter extends BaseAdapter {

    private Context context;
    private List<CourseListEntity.childDataBean> listData;
    private LayoutInflater inflater;

    public CourseListAdapter(Context context, List<CourseListEntity.childDataBean> courses) {
        // Positions refer to this filtered list, not the caller's list. "1".equals keeps entries
        // whose islive is null, and a null courses argument throws NullPointerException.
        List<CourseListEntity.childDataBean> items = new ArrayList<>();
        this.context = context;
        for (int i = 0; i < courses.size(); i++) {
            if (!"1".equals(courses.get(i).getIslive())) {
                items.add(courses.get(i));
            }
        }
        this.listData = items;
        inflater = LayoutInflater.from(this.context);
    }

    private class CourseViewHolder {
        TextView titleView;
        TextView subjectView;
        TextView nameView;

        ImageView coverView;
        TextView summaryView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CourseViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lv_courseware_item, null);
            holder = new CourseViewHolder();

            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.subjectView = (TextView) convertView
                    .findViewById(R.id.tv_course_item_title);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.iv_course_item_name);

            holder.summaryView = (TextView) convertView
                    .findViewById(R.id.iv_course_item_content);
            holder.coverView = (ImageView) convertView
                    .findViewById(R.id.iv_course_item);

            convertView.setTag(holder);
        } else {
            holder = (CourseViewHolder) convertView.getTag();
        }

        holder.subjectView.setText(listData.get(position).getTitle());
        holder.nameView.setText("发布者：" + listData.get(position).getRealname());
        holder.summaryView.setText(listData.get(position).getSummary());

        String logo = listData.get(position).getLogo();
        String type = "";
        // The type is the text after the last dot, so "notes.pptx" gives "pptx". With no dot,
        // lastIndexOf returns -1 and the whole URL is taken. A null cwurl throws inside the try
        // and leaves type empty, which later selects the generic cover.
        try {
            String name = listData.get(position).getCwurl();
            LogUtil.log("cwurl："+name);
            type = name.substring(name.lastIndexOf(".") + 1);
        } catch (Exception e) {
        }
        LogUtil.log("课件类型：" + type + "=====课件logo" + logo);
        loadCover(holder.coverView, logo, type);

        // Headers depend on the order of listData: rows of one section must be next to each other,
        // or the same section name appears as a header more than once.
        if (isNewGroup(position)) {
            holder.titleView.setText(listData.get(position).getSname());
            holder.titleView.setVisibility(View.VISIBLE);
        } else {
            holder.titleView.setVisibility(View.GONE);
        }

        // The listener is replaced on each bind so a recycled row opens the course it now shows,
        // not the one it showed before.
        convertView.setOnClickListener(CourseClickListener.create(this, position));

        return convertView;
    }

    /**
     * Only the row's cwid is passed to CourseDetailActivity; the view argument is not read.
     */
    final void openCourse(int position, View view) {
        Intent intent = new Intent(context,
                CourseDetailActivity.class);
        intent.putExtra("cwid", listData.get(position).getCwid());
        LogUtil.log(" -:--- cwid: " + listData.get(position).getCwid());
        context.startActivity(intent);
    }

    /**
     * A non-empty logo URL always wins, and the default cover serves only as its placeholder. With
     * no logo, a bundled icon is chosen by extension, so "docx" gives the word icon. Image types,
     * unknown types and the empty type all fall back to the same no-cover icon. Matching is
     * case-sensitive, so "PDF" also falls back.
     */
    private void loadCover(ImageView v, String logo, String type) {
        if (TextUtils.isEmpty(logo)) {
            if ("mp3".equals(type)) {
                Glide.with(context)
                        .load(R.drawable.mp3_default_icon)
                        .crossFade()
                        .placeholder(R.drawable.mp3_default_icon)
                        .into(v);
            } else if ("doc".equals(type) || "docx".equals(type)
                    || "wps".equals(type)) {
                Glide.with(context)
                        .load(R.drawable.word_default_icon)
                        .crossFade()
                        .placeholder(R.drawable.word_default_icon)
                        .into(v);
            } else if ("pdf".equals(type)) {
                Glide.with(context)
                        .load(R.drawable.pdf_default_icon)
                        .crossFade()
                        .placeholder(R.drawable.pdf_default_icon)
                        .into(v);
            } else if ("ppt".equals(type) || "pptx".equals(type)) {
                Glide.with(context)
                        .load(R.drawable.ppt_default_icon)
                        .crossFade()
                        .placeholder(R.drawable.ppt_default_icon)
                        .into(v);
            } else if ("excel".equals(type) || "xls".equals(type)
                    || "xlsx".equals(type)) {
                Glide.with(context)
                        .load(R.drawable.exe_default_icon)
                        .crossFade()
                        .placeholder(R.drawable.exe_default_icon)
                        .into(v);
            } else if ("jpg".equals(type) || "jpeg".equals(type)
                    || "png".equals(type) || "gif".equals(type)) {
                Glide.with(context)
                        .load(R.drawable.no_couurse_cover_default_icon)
                        .crossFade()
                        .placeholder(R.drawable.no_couurse_cover_default_icon)
                        .into(v);
            } else {
                Glide.with(context)
                        .load(R.drawable.no_couurse_cover_default_icon)
                        .crossFade()
                        .placeholder(R.drawable.no_couurse_cover_default_icon)
                        .into(v);
            }
        } else {
            Glide.with(context)
                    .load(logo)
                    .crossFade()
                    .placeholder(R.drawable.no_couurse_cover_default_icon)
                    .into(v);
        }
    }

    @Override
    public int getCount() {
        return listData != null ? listData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A position at or past the end returns null instead of throwing; a negative position
        // still reaches List.get and throws.
        if (listData != null && position < getCount()) {
            return listData.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private boolean isNewGroup(int position) {
        // Position 0 always starts a group. For later rows the section names are compared: "Math"
        // after "Math" gives false, "Physics" after "Math" gives true. A null name on either row
        // hides the header, and negative positions return false.
        boolean isNewGroup = true;
        if(position == 0){
            isNewGroup = true;
        }else if(position < 0){
            isNewGroup = false;
        }
        else{
            String  thisChildTime = listData.get(position).getSname();
            String  preChildTime = listData.get(position - 1).getSname();
            if(thisChildTime == null || preChildTime == null){
                isNewGroup = false;
            }else{
                isNewGroup = !thisChildTime.equals(preChildTime);
            }

        }
        return isNewGroup;
    }


    /**
     * 更新课件列表
     */
    public void setCourses(
            List<CourseListEntity.childDataBean> listData) {
        // Filters with the same islive rule as the constructor; a null argument throws
        // NullPointerException before the loop.
        ArrayList<CourseListEntity.childDataBean> items = new ArrayList<CourseListEntity.childDataBean>();
        for (int i = 0; i < listData.size(); i++) {
            if (!"1".equals(listData.get(i).getIslive())) {
                items.add(listData.get(i));
            }
        }
        // The filtered list is cloned before it is stored, a shallow copy that holds the same
        // entry objects.
        this.listData = (ArrayList<CourseListEntity.childDataBean>) items.clone();
        notifyDataSetChanged();
    }
}
