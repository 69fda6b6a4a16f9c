/*
 * Shows package names in a one-column list, wrapping long names onto two lines and painting the
 * selected row white. getItem returns null and getItemId returns 0 for every position, so callers
 * identify rows by position, which is also stored as the label's tag. setSelectedPosition changes
 * only the field, so the caller must refresh the list for the highlight to move.
 */
package com.solsatro.net.course.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solsatro.net.course.R;
import com.solsatro.net.course.bean.PackageListEntity;
import com.solsatro.net.course.util.StringUtils;

import java.util.List;

public class PackageListAdapter extends BaseAdapter {
    public class PackageViewHolder {
        TextView labelView;
    }

    private Context context;
    private List<PackageListEntity> packages;
    /**
     * Starts at 0, so the first row is highlighted before any selection is made.
     */
    private int selectedPosition = 0;

    public PackageListAdapter(Context context, List<PackageListEntity> packages) {
        this.context = context;
        this.packages = packages;
    }

    @Override
    public int getCount() {
        return packages.size();
    }

    /**
     * 获取某个位置的item
     *
     * @param i item在adapter中的position,类型为int
     * @return 没有用到，返回null
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PackageViewHolder holder;
        if (view == null) {
            view = View.inflate(context, R.layout.item_course_left, null);
            holder = new PackageViewHolder();
            view.setTag(holder);
            holder.labelView = (TextView) view.findViewById(R.id.tv_course_left);
        } else {
            holder = (PackageViewHolder) view.getTag();
        }

        holder.labelView.setTag(i);

        String item = packages.get(i).getPname();
        // For example, a 7-character name splits into 5 and 2 characters, while a 12-character
        // name keeps only its first 9 characters before the ellipsis; lengths count UTF-16 units.
        if (StringUtils.isNotEmpty(item) && item.length() > 5) {// 当返回值非空且字符串长度大于 5
            if (item.length() > 9) {
                String secondLine = item.substring(5, 9);// 取得第 6至9个字符
                item = item.substring(0, 5) + "\n" + secondLine + "...";// 前5个字符换行后接第6至9个字符，末尾加省略号
            } else {
                item = item.substring(0, 5) + "\n"
                        + item.substring(5);// 字符个数超过5但不超过9时，换行后接剩余字符
            }
        }
        holder.labelView.setText(item);

        // Both branches set a color so a recycled row never keeps the white highlight from another
        // position.
        if (selectedPosition == i) {
            view.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            view.setBackgroundColor(Color.TRANSPARENT);
        }

        return view;
    }

    /**
     * 设置选中的位置
     *
     * @param position package在Adapter的索引
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }
}
