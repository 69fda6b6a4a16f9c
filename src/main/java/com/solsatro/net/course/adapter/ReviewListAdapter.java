/*
 * Shows review entries in a ListView with the author name, the review text with emoticons, a
 * dotted date and a circle-cropped avatar, reusing row views through a holder stored in each
 * view's tag. The subject text is processed in a fixed order: HTML is converted to plain text, one
 * known CSS fragment is removed, and then emoticon spans are built.
 */
package com.solsatro.net.course.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.solsatro.net.course.R;
import com.solsatro.net.course.bean.ReviewListEntity;
import com.solsatro.net.course.util.EmoticonUtil;
import com.solsatro.net.course.util.HtmlUtil;
import com.solsatro.net.course.util.TimeFormatUtil;

import java.util.List;
import java.util.regex.Pattern;

public class ReviewListAdapter extends BaseAdapter {
    class ReviewViewHolder {
        TextView nameView;
        TextView timeView;
        ImageView avatarView;
        TextView countView;
        TextView contentView;
    }

    private Context context;
    private final List<ReviewListEntity.ListBean> reviews;
    /**
     * Matches a bracketed run of non-space characters as briefly as possible, so "[smile][wink]"
     * gives two matches rather than one.
     */
    private Pattern emojiPattern = Pattern.compile("\\[(\\S+?)\\]");

    public ReviewListAdapter(Context context, List<ReviewListEntity.ListBean> reviews) {
        this.context = context;
        this.reviews = reviews;
    }

    @Override
    public int getCount() {
        return reviews.size();
    }

    @Override
    public Object getItem(int position) {
        return reviews.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReviewViewHolder holder;
        if (convertView == null) {
            holder = new ReviewViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.list_item_comments, null);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.tv_course_item_title);
            holder.countView = (TextView) convertView
                    .findViewById(R.id.tv_course_item_ansnum);
            holder.timeView = (TextView) convertView
                    .findViewById(R.id.tv_ans_time);
            holder.contentView = (TextView) convertView
                    .findViewById(R.id.tv_ans_content);
            holder.avatarView = (ImageView) convertView
                    .findViewById(R.id.iv_course_item);
            convertView.setTag(holder);
        } else {
            holder = (ReviewViewHolder) convertView.getTag();
        }
        holder.nameView.setText(reviews.get(position).getRealname());

        String subject = HtmlUtil.toText(reviews.get(
                position).getSubject());
        // The CSS is removed only when it appears in exactly this form; a style string that
        // differs but contains "img {max-width" stays in the text.
        if (subject.contains("img {max-width")) {
            subject = subject.replace("img {max-width:100%;height:auto;}body {word-wrap:break-word;}", "");
        }
        // Emoticon spans are built after the HTML is flattened and the CSS removed, so their
        // offsets fit the final text.
        SpannableString text = EmoticonUtil.buildEmoticonText(context, subject);
        holder.contentView.setText(text);

        String dateline = reviews.get(position).getDateline();
        // A null or non-numeric dateline throws NumberFormatException out of getView.
        String time_dot = TimeFormatUtil.formatDotDate(Long.parseLong(dateline));
        holder.timeView.setText(time_dot);

        // Glide shows the default portrait until the face URL loads and crops the result to a
        // circle; loading into the reused ImageView replaces any request still pending from the
        // row's earlier position.
        Glide.with(context)
                .load(reviews.get(position).getFace())
                .placeholder(R.drawable.default_portrait_icon)
                .bitmapTransform(new Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(context)})
                .crossFade()
                .into(holder.avatarView);

        return convertView;

    }
}
