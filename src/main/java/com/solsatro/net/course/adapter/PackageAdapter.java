/*
 * Shows package entries as cells holding only a name, shortened to at most two lines. Tapping a
 * cell goes through PackageClickListener, which carries the position back to openFolder.
 * openFolder starts FolderListActivity with the entry's pid, sid and name. Views are reused
 * through a tagged holder, and the list is set only in the constructor.
 */
package com.solsatro.net.course.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solsatro.net.course.R;
import com.solsatro.net.course.bean.PackageListEntity;
import com.solsatro.net.course.ui.activity.FolderListActivity;
import com.solsatro.net.course.util.StringUtils;

import java.util.List;

public class PackageAdapter extends BaseAdapter {

    private Context context;

    private final LayoutInflater inflater;

    private List<PackageListEntity.SonBean> packages;

    public PackageAdapter(Context context, List<PackageListEntity.SonBean> packages) {
        this.context = context;
        this.packages = packages;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * 获得条目数量
     */
    @Override
    public int getCount() {
        // A null list counts as empty.
        return packages == null ? 0 : packages.size();
    }

    /**
     * 返回条目
     */
    @Override
    public Object getItem(int position) {
        // No bounds or null check: a null list or an out-of-range position throws.
        return packages.get(position);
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
     * 否则,复用convert (ConvertView利用了ViewHolder)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PackageViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_gv_course, null);
            holder = new PackageViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.txtUsername);
            convertView.setTag(holder);
        } else {
            holder = (PackageViewHolder) convertView.getTag();
        }

        // 设置数据
        String name = packages.get(position).getName();
        String text = name;
        // Names longer than five characters break after the fifth. The second line holds
        // characters 5 to 8 plus "..." when the name is longer than nine, else the rest. So
        // "ABCDEFG" gives "ABCDE\nFG", "ABCDEFGHI" gives "ABCDE\nFGHI" and "ABCDEFGHIJ" gives
        // "ABCDE\nFGHI...".
        if (StringUtils.isNotEmpty(name) && name.length() > 5) {
            text = name.substring(0, 5) + "\n";
            if (name.length() > 9) {
                text = text + name.substring(5, 9) + "...";
            } else {
                text = text + name.substring(5);
            }
        }
        holder.nameView.setText(text);

        /** 为目录列表的每个子项添加点击事件 */
        convertView.setOnClickListener(PackageClickListener.create(this, position));

        return convertView;
    }

    /**
     * Looks up the entry at click time by the captured position.
     */
    final void openFolder(final int position, final View view) {
        // 跳转到该课件夹列表界面
        Intent intent = new Intent(context, FolderListActivity.class);
        intent.putExtra("pid", packages.get(position).getPid());
        intent.putExtra("sid", packages.get(position).getSid());
        intent.putExtra("name", packages.get(position).getName());
        context.startActivity(intent);
    }

    class PackageViewHolder {
        TextView nameView;
    }
}
