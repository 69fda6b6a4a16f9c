/*
 * Shows name and content pairs from CommentItem objects in a ListView, reusing row views through a
 * holder kept in each view's tag. addComment appends to the same list the adapter was given, then
 * notifies the view so the new row appears.
 */
package com.solsatro.net.course.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solsatro.net.course.R;

import java.util.List;

public class CommentAdapter extends BaseAdapter {
    public static class CommentViewHolder{
        TextView nameView;
        TextView contentView;
    }

    Context context;
    /**
     * Held by reference and written by addComment, so the list passed in must support add; a
     * fixed-size or unmodifiable list throws UnsupportedOperationException there.
     */
    List<CommentItem>comments;

    public CommentAdapter(Context context,List<CommentItem> items){
        this.context=context;
        this.comments=items;
    }
    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder;
        if (convertView==null){
            holder=new CommentViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.item_comment,null);
            holder.nameView=(TextView)convertView.findViewById(R.id.comment_name);
            holder.contentView=(TextView)convertView.findViewById(R.id.comment_content);
            convertView.setTag(holder);
        }else {
            holder=(CommentViewHolder)convertView.getTag();
        }

        holder.nameView.setText(comments.get(position).getName());
        holder.contentView.setText(comments.get(position).getContent());
        return convertView;
    }

    public void addComment(CommentItem comment){
        comments.add(comment);
        // Without this notification the ListView keeps its old count and never draws the appended
        // row.
        notifyDataSetChanged();
    }
}
