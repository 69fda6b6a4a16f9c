/*
 * Binds note entries to list rows. Each row shows the title, the body text with everything up to
 * the last "header>" marker cut off, and a cover placeholder picked by the course file's
 * extension. A date label appears only when a note falls on a different day from the one before
 * it. Tapping a row's icon goes through NoteClickListener back to openCourseDetail, which opens
 * the course screen for that note. setNotes swaps in a new list and redraws.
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
import com.solsatro.net.course.bean.NoteListEntity;
import com.solsatro.net.course.ui.activity.CourseDetailActivity;
import com.solsatro.net.course.util.LogUtil;
import com.solsatro.net.course.util.TimeFormatUtil;

import java.util.List;


/** 笔记列表的适配器 */
public class NoteListAdapter extends BaseAdapter {

    private List<NoteListEntity.ListBean> notes;
    private Context context;
    private LayoutInflater inflater;

    public NoteListAdapter(Context context, List<NoteListEntity.ListBean> notes) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.notes = notes;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NoteViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lv_note_center_item, null);
            holder = new NoteViewHolder();
            holder.dateView = (TextView) convertView.findViewById(R.id.title);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_course_item_title);
            holder.contentView = (TextView) convertView.findViewById(R.id.iv_course_item_content);
            holder.coverView = (ImageView) convertView.findViewById(R.id.iv_course_item);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_note_item_itent);
            convertView.setTag(holder);
        } else {
            holder = (NoteViewHolder) convertView.getTag();
        }
        holder.titleView.setText(notes.get(position).getTitle());
        String ftext = notes.get(position).getFtext();
        // Keeps only the text after the last marker. For example, "<header>Intro</header>Body"
        // becomes "Body".
        if (ftext.contains("header>")) {
            int indexOf = ftext.lastIndexOf("header>") + "header>".length();
            ftext = ftext.substring(indexOf);
            LogUtil.debug(" indexOf: " + indexOf);
            LogUtil.debug(" replace: " + ftext);
        }
        holder.contentView.setText(ftext);
        String logo = notes.get(position).getLogo();
        String cwurl = notes.get(position).getCwurl();
        // Takes the text after the last dot, e.g. "files/a.pdf" gives "pdf". With no dot,
        // lastIndexOf returns -1, so the whole url is used.
        String extension = cwurl.substring(cwurl.lastIndexOf(".") + 1);
        loadCover(holder.coverView, logo, extension);
        // The label text comes from fdateline, while shouldShowDate compares dateline values.
        String dateTime = TimeFormatUtil.formatDotDateAlt(Long.parseLong(notes.get(position).getFdateline()));
        // Both branches set visibility because recycled rows keep whatever state they had before.
        if(shouldShowDate(position)){
            holder.dateView.setText(dateTime);
            holder.dateView.setVisibility(View.VISIBLE);
        }else {
            holder.dateView.setVisibility(View.GONE);
        }

        // A new listener is attached on each bind, so a recycled row's icon opens its current
        // position rather than an old one.
        holder.iconView.setOnClickListener(NoteClickListener.newInstance(this, position));
        return convertView;
    }

    /**
     * Package-private so that NoteClickListener can call it. It passes the note's cwid and a
     * display_note flag of 1 to the detail screen.
     */
    final void openCourseDetail(int position, View view){
        Intent intent = new Intent(context, CourseDetailActivity.class);
        intent.putExtra("cwid", notes.get(position).getCwid());
        intent.putExtra("display_note", 1);
        context.startActivity(intent);
    }

    private void loadCover(ImageView coverView, String logo, String extension) {
        // With no logo, the placeholder follows the extension: mp3, Word-type, pdf, ppt and
        // spreadsheet names each have their own icon. Images and anything else get the generic
        // cover.
        if(TextUtils.isEmpty(logo)){
            if ("mp3".equals(extension)) {
                Glide.with(context).load(logo).crossFade().placeholder(R.drawable.mp3_default_icon).into(coverView);
            } else if ("doc".equals(extension) || "docx".equals(extension) || "wps".equals(extension)) {
                Glide.with(context).load(logo).crossFade().placeholder(R.drawable.word_default_icon).into(coverView);
            } else if ("pdf".equals(extension)) {
                Glide.with(context).load(logo).crossFade().placeholder(R.drawable.pdf_default_icon).into(coverView);
            } else if ("ppt".equals(extension) || "pptx".equals(extension)) {
                Glide.with(context).load(logo).crossFade().placeholder(R.drawable.ppt_default_icon).into(coverView);
            } else if ("excel".equals(extension) || "xls".equals(extension)) {
                Glide.with(context).load(logo).crossFade().placeholder(R.drawable.exe_default_icon).into(coverView);
            } else if ("jpg".equals(extension) || "jpeg".equals(extension)|| "png".equals(extension)|| "gif".equals(extension)) {
                Glide.with(context).load(logo).crossFade().placeholder(R.drawable.no_couurse_cover_default_icon).into(coverView);
            }else {
                Glide.with(context).load(logo).crossFade().placeholder(R.drawable.no_couurse_cover_default_icon).into(coverView);
            }
        }else{
            Glide.with(context).load(logo).crossFade().placeholder(R.drawable.no_couurse_cover_default_icon).into(coverView);
        }
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return notes != null ? notes.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null list or for a position at or past the end.
        return notes != null && position < getCount() ? notes.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The first row always shows its date. Later rows show it only when their formatted day
     * differs from the previous row's, and a null format hides it. For example, days 1.2, 1.2 and
     * 1.3 give show, hide, show.
     */
    private boolean shouldShowDate(int position){
        boolean show = false;
        if(position == 0){
            show = true;
        }else if(position < 0){
            show = false;
        }else{
            String date = TimeFormatUtil.formatDotDate(Long.parseLong(notes.get(position).getDateline()));
            String lastDate = TimeFormatUtil.formatDotDate(Long.parseLong(notes.get(position - 1).getDateline()));
            show = date == null || lastDate == null ? false : !date.equals(lastDate);
        }
        return show;
    }

    /**
     * Keeps the given list reference and triggers a redraw.
     */
    public void setNotes(List<NoteListEntity.ListBean> notes) {
        this.notes = notes;
        notifyDataSetChanged();
    }

    private class NoteViewHolder {
        TextView dateView;
        TextView titleView;
        TextView contentView;
        ImageView coverView;
        ImageView iconView;
    }
}
