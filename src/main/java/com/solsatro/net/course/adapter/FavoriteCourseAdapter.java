/*
 * Feeds a ListView with favorite-course rows, filling in the title, summary, a cover image and an
 * optional date header taken from each entry's dateline. getView reuses rows through a holder
 * stored in the view's tag. It takes the file type from cwurl to choose a fallback cover when the
 * logo is empty, and it hides the date when it matches the previous row's. Each row gets a click
 * listener holding its position, which comes back into openCourseDetail to start the detail screen
 * with the entry's cwid. setItems replaces the list and redraws.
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
import com.solsatro.net.course.bean.FavoriteCourseEntity;
import com.solsatro.net.course.ui.activity.CourseDetailActivity;
import com.solsatro.net.course.util.LogUtil;
import com.solsatro.net.course.util.TimeFormatUtil;

import java.util.List;

public class FavoriteCourseAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    /**
     * 集合框架可以用接口来实现：list  集合 列表框架
     */
    private List<FavoriteCourseEntity.ListBean> items;

    private Context context;

    public FavoriteCourseAdapter(Context context,
                                 List<FavoriteCourseEntity.ListBean> items) {
        super();
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(this.context);
    }

    private class FavoriteViewHolder {
        TextView titleView;         // 课程标题
        TextView dateView;             // 日期
        TextView contentView;
        ImageView coverView;       // 课程封面
    }

    /**
     * items must be non-null and the position in range, because they are read without the checks
     * used in getCount.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FavoriteViewHolder viewHolder;
        // A new row is inflated only when none is offered for reuse, and its child views are
        // stored in the tag so later calls skip findViewById.
        if (convertView == null) {
            // 列表LV的每一项
            convertView = inflater.inflate(R.layout.lv_favorite_course_item, null);
            // 生成该view
            viewHolder = new FavoriteViewHolder();

            // The date header is the view with id title.
            viewHolder.dateView = convertView.findViewById(R.id.title);
            viewHolder.titleView = convertView.findViewById(R.id.tv_course_item_title);
            viewHolder.contentView = convertView.findViewById(R.id.iv_course_item_content);
            viewHolder.coverView = convertView.findViewById(R.id.iv_course_item);

            convertView.setTag(viewHolder);
        } else {
            // 重复使用已经存在的
            viewHolder = (FavoriteViewHolder) convertView.getTag();
        }

        // Each field is set on every call so that a reused row does not keep the last entry's
        // text.
        viewHolder.titleView.setText(items.get(position).getTitle());
        viewHolder.contentView.setText(items.get(position).getSummary());

        String logo = items.get(position).getLogo();
        String cwType = "";
        try{
            String cwurl = items.get(position).getCwurl();
            LogUtil.log("cwurl："+cwurl);
            // Takes everything after the last dot, so "notes.pdf" gives "pdf" and a url with no
            // dot gives itself. A null cwurl throws, which is swallowed, leaving cwType empty so
            // that the generic cover is used.
            cwType = cwurl.substring(cwurl.lastIndexOf(".") + 1);     // 获取课件类型
        } catch (Exception e){
        }
        LogUtil.log("课件类型："+cwType+"=====课件logo"+logo);
        // 加载课件logo封面
        loadCover(viewHolder.coverView, logo, cwType);

        String time = items.get(position).getDateline();
        // dateline must parse as a long, or NumberFormatException leaves getView.
        String date = TimeFormatUtil.formatDotDate(Long.parseLong(time));
        // Both branches set visibility because reused rows keep the previous row's state.
        if (shouldShowDate(position)) {
            viewHolder.dateView.setText(date);
            viewHolder.dateView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.dateView.setVisibility(View.GONE);
        }

        // Binding a new listener each time overwrites the one left from the row's previous
        // position.
        convertView.setOnClickListener(FavoriteClickListener.create(FavoriteCourseAdapter.this, position));
        return convertView;
    }

    /**
     * 打开课程详情
     */
    final void openCourseDetail(int position, View view) {
        // 跳转课程详情tab详情
        Intent gvdIntent = new Intent(context, CourseDetailActivity.class);
        // The entry is looked up at click time, so after setItems the position refers to the new
        // list.
        gvdIntent.putExtra("cwid", items.get(position).getCwid());
        LogUtil.log("--cwid favoriteCourse: " + items.get(position).getCwid());
        context.startActivity(gvdIntent);
    }

    /**
     * 加载课件封面，无logo时按课件类型显示默认图标
     */
    private void loadCover(ImageView itemView, String logo , String cwType){

        // Type icons apply only when logo is null or empty. Otherwise the logo URL loads with the
        // generic cover as its placeholder.
        if(TextUtils.isEmpty(logo)){
            if("mp3".equals(cwType)){
                Glide.with(context).load(R.drawable.mp3_default_icon).crossFade().placeholder(R.drawable.mp3_default_icon).into(itemView);
            } else if("doc".equals(cwType) || "docx".equals(cwType) || "wps".equals(cwType)){
                Glide.with(context).load(R.drawable.word_default_icon).crossFade().placeholder(R.drawable.word_default_icon).into(itemView);
            } else if("pdf".equals(cwType)){
                Glide.with(context).load(R.drawable.pdf_default_icon).crossFade().placeholder(R.drawable.pdf_default_icon).into(itemView);
            } else if("ppt".equals(cwType) || "pptx".equals(cwType)){
                Glide.with(context).load(R.drawable.ppt_default_icon).crossFade().placeholder(R.drawable.ppt_default_icon).into(itemView);
            } else if("excel".equals(cwType) || "xls".equals(cwType)){
                Glide.with(context).load(R.drawable.exe_default_icon).crossFade().placeholder(R.drawable.exe_default_icon).into(itemView);
            } else if("jpg".equals(cwType) || "jpeg".equals(cwType) || "png".equals(cwType) || "gif".equals(cwType)){
                // Image types fall through to the same generic cover as unknown or empty types.
                Glide.with(context).load(R.drawable.no_couurse_cover_default_icon).crossFade().placeholder(R.drawable.no_couurse_cover_default_icon).into(itemView);
            } else {
                Glide.with(context).load(R.drawable.no_couurse_cover_default_icon).crossFade().placeholder(R.drawable.no_couurse_cover_default_icon).into(itemView);
            }
        } else{
            Glide.with(context).load(logo).crossFade().placeholder(R.drawable.no_couurse_cover_default_icon).into(itemView);
        }
    }

    /**
     * 获取item 个数
     */
    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return items!=null?items.size():0;
    }

    /**
     * 获取某个item
     */
    @Override
    public Object getItem(int arg0) {
        // Gives null if the list is null or the index is at or past the end.
        return items!=null&&arg0<getCount()?items.get(arg0):null;
    }

    /**
     * 获取 Item id
     */
    @Override
    public long getItemId(int positon) {
        // Uses the position itself as the id.
        return positon;
    }

    /**
     * 日期是否与前一项不同（不同则显示日期）
     */
    private boolean shouldShowDate(int position) {
        boolean show = false;

        // Row 0 always shows the date, and any later row shows it only if its formatted dateline
        // differs from the row above. For example, rows formatting as A, A, B show headers on the
        // first and third rows only.
        if (position == 0) {
            show = true;
        } else if (position < 0) {
            show = false;
        } else {
            String date = TimeFormatUtil.formatDotDate(Long.parseLong(items.get(position).getDateline()));
            String prevDate = TimeFormatUtil.formatDotDate(Long.parseLong(items.get(position - 1).getDateline()));
            // A null on either side leaves show false, hiding the header.
            if (date != null && prevDate != null) {
                show = !date.equals(prevDate);
            }
        }
        return show;
    }

    /**
     * 更新收藏课程列表数据
     */
    public void setItems(List<FavoriteCourseEntity.ListBean> items) {
        this.items = items;
        // Tells the ListView to re-read the count and rebuild the visible rows from the new list.
        this.notifyDataSetChanged();
    }

}
