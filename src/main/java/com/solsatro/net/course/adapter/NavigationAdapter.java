/*
 * Shows navigation entries as items with a name and an image that Glide crops and draws as a
 * circle. Views are reused through a tagged holder. On each bind the entry's getFoldeRid array is
 * captured, and its length alone picks where a tap leads. Two entries start CourseListActivity
 * with folder id and name. Four entries start FolderListActivity with pid, sid and name. Any other
 * length, or a null array, does nothing.
 */
package com.solsatro.net.course.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.solsatro.net.course.R;
import com.solsatro.net.course.bean.HomeEntity;
import com.solsatro.net.course.ui.activity.CourseListActivity;
import com.solsatro.net.course.ui.activity.FolderListActivity;

import java.util.List;

public class NavigationAdapter extends BaseAdapter {

    private Context context;

    private final LayoutInflater inflater;

    private List<HomeEntity.NavigationBean> navigations;

    public NavigationAdapter(Context context, List<HomeEntity.NavigationBean> navigations) {
        this.context = context;
        this.navigations = navigations;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * 获得条目数量
     */
    @Override
    public int getCount() {
        return navigations == null ? 0 : navigations.size();
    }

    /**
     * 返回条目
     */
    @Override
    public Object getItem(int position) {
        return navigations.get(position);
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
    public View getView(int position, View convertView, ViewGroup parent) {

        NavigationViewHolder holder = null;
        if (convertView == null) {
            // Passing the parent with attach set to false applies the root's layout parameters
            // while leaving it to the list to add the row.
            convertView = inflater.inflate(R.layout.item_profile, parent,
                    false);
            holder = new NavigationViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.imgProfile);
            holder.nameView = (TextView) convertView.findViewById(R.id.txtUsername);
            convertView.setTag(holder);
        } else {
            holder = (NavigationViewHolder) convertView.getTag();
        }

        // 设置数据
        holder.nameView.setText("" + navigations.get(position).getName());
        // holder is assigned on two paths, so the anonymous Glide target needs this final copy to
        // capture it.
        final NavigationViewHolder viewHolder = holder;
        Glide.with(context)
                .load(navigations.get(position).getImage_url())
                .asBitmap()
                .centerCrop()
                .placeholder(R.drawable.no_data_default_icon)
                .into(new BitmapImageViewTarget(holder.imageView) {
                    // Overrides the target's default of setting the bitmap directly, wrapping it
                    // in a circular, anti-aliased drawable before display.
                    @Override
                    protected void setResource(Bitmap bitmap) {
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
                        circularBitmapDrawable.setCircular(true);
                        circularBitmapDrawable.setAntiAlias(true);
                        viewHolder.imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });

        // Captured at bind time; only its length and contents decide the click's destination.
        final String[] ids = navigations.get(position).getFoldeRid();

        /** 为目录列表的每个子项添加点击事件 */
        convertView.setOnClickListener(new View.OnClickListener() {

            /**
             * 点击条目
             */
            @Override
            public void onClick(View v) {
                Intent intent = null;
                // With two entries, index 0 is the folder id and index 1 the folder name, for
                // example {"f1","Intro"}. With four entries, indexes 0, 2 and 3 become pid, sid
                // and name, and index 1 is not read.
                if (ids != null && ids.length == 2) {
                    intent = new Intent(context, CourseListActivity.class);
                    intent.putExtra("folderid", ids[0]);
                    intent.putExtra("foldername", ids[1]);
                } else if (ids != null && ids.length == 4) {
                    intent = new Intent(context, FolderListActivity.class);
                    intent.putExtra("pid", ids[0]);
                    intent.putExtra("sid", ids[2]);
                    intent.putExtra("name", ids[3]);
                }
                // A null array or any other length leaves intent null, so the click does nothing.
                if (intent != null) {
                    context.startActivity(intent);
                }
            }
        });

        return convertView;
    }

    /**
     * 缓存
     */
    class NavigationViewHolder {
        TextView nameView;
        ImageView imageView;
    }
}
