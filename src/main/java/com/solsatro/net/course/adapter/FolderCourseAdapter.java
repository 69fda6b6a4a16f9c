/*
 * Shows a list of course folders, each with its name, a speaker line after a fixed label, a
 * summary and a rounded cover image. getView reuses rows through a holder stored in the view's tag
 * and attaches a listener that captures the folder entry. A click comes back through
 * openCourseList, which starts the course list screen with the folder's id and name.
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
import com.bumptech.glide.load.Transformation;
import com.solsatro.net.course.R;
import com.solsatro.net.course.bean.FolderListEntity;
import com.solsatro.net.course.ui.activity.CourseListActivity;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class FolderCourseAdapter extends BaseAdapter{
	private Context context;
    /**
     * The list is final and never null-checked, so the one passed in must be non-null. Changes
     * made to it show up only after notifyDataSetChanged is called on this adapter.
     */
    private final List<FolderListEntity.DatalistBean.ListBean> items;        // 栏目列表数据信息

	/**
	 * 构造
	 */
    public FolderCourseAdapter(Context context, List<FolderListEntity.DatalistBean.ListBean> items) {
        super();
        this.context = context;
        this.items = items;
    }
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		FolderViewHolder holder;// 代表lv的每一项

		// Inflates and caches the child views only when no row is offered for reuse.
		if(view == null){
			// 实例化holder
			holder = new FolderViewHolder();

			// 通过视图容器得到item每一项布局文件
			view = LayoutInflater.from(context).inflate(R.layout.list_item_hot_course, null);

			holder.titleView = view.findViewById(R.id.tv_course_item_title);
			holder.speakerView = view.findViewById(R.id.iv_course_item_name);
			holder.summaryView = view.findViewById(R.id.iv_course_item_content);
			holder.coverView = view.findViewById(R.id.iv_course_item);

			view.setTag(holder);// 隐藏到view里面
		}else{
			holder = (FolderViewHolder)view.getTag();
		}

		// Text and cover are set on every bind so a reused row drops the previous folder's data.
		// The cover is cut with radius 10 and margin 0 on all corners, with the generic cover as
		// its placeholder.
		holder.titleView.setText(items.get(i).getFoldername());
		holder.speakerView.setText("讲师: " + items.get(i).getSpeaker());
		holder.summaryView.setText(items.get(i).getSummary());

		// 圆角封面
		Glide.with(context).load(items.get(i).getImg()).bitmapTransform(new Transformation[]{new RoundedCornersTransformation(context,10, 0, RoundedCornersTransformation.CornerType.ALL)}).crossFade().
				placeholder(R.drawable.no_couurse_cover_default_icon).into(holder.coverView);

		// 各项设置点击响应
		bindClickListener(view,items.get(i));

		return view;
	}

	/**
	 * 绑定 点击事件到列表
	 */
	private void bindClickListener(View convertView,FolderListEntity.DatalistBean.ListBean folder) {
		// Replaces any listener left over from the row's earlier use.
		convertView.setOnClickListener(FolderClickListener.create(FolderCourseAdapter.this, folder));
	}

	/**
	 * open栏目课程列表
	 */
	void openCourseList(FolderListEntity.DatalistBean.ListBean folder, View view){
		// 进入栏目课程列表
		Intent luIntent = new Intent(context, CourseListActivity.class);
		// The extras folderid and foldername carry the chosen folder to the course list screen.
		luIntent.putExtra("folderid", folder.getFolderid());
		luIntent.putExtra("foldername", folder.getFoldername());
		context.startActivity(luIntent);
	}

	/**
	 * 课程item 视图的信息
	 */
	class FolderViewHolder{
		TextView titleView;
		TextView speakerView;
		TextView summaryView;
		ImageView coverView;
	}
}
