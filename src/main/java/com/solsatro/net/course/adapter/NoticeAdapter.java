/*
 * Shows notices as rows with a title, the message text with HTML stripped, and a relative time
 * header that is hidden when it matches the previous row's. Views are reused through a tagged
 * holder. Each bind attaches a NoticeClickListener carrying the row position, which calls
 * openDetail to start MessageDetailActivity with the whole notice bean in a Bundle. setData stores
 * the given list itself, not a copy, and refreshes.
 */
package com.solsatro.net.course.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solsatro.net.course.R;
import com.solsatro.net.course.bean.NoticeListEntity;
import com.solsatro.net.course.ui.activity.MessageDetailActivity;
import com.solsatro.net.course.util.DateUtils;
import com.solsatro.net.course.util.HtmlUtil;

import java.util.ArrayList;

/**
 * 通知
 */
public class NoticeAdapter extends BaseAdapter
{

	private Context context;
	private LayoutInflater inflater;
	private ArrayList<NoticeListEntity.ListBean> notices;

	public NoticeAdapter(Context context, ArrayList<NoticeListEntity.ListBean> notices) {
		this.context = context;
		this.notices = notices;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		NoticeViewHolder holder = null;
		if (convertView == null) {
            convertView = inflater.inflate(R.layout.lv_messagecolumn_item, null);

			// 初始化holder控件
			holder = new NoticeViewHolder();
			holder.dateView = (TextView) convertView.findViewById(R.id.title);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_course_item_title);
			holder.contentView = (TextView) convertView.findViewById(R.id.iv_course_item_content);

			// 设置tag
			convertView.setTag(holder);
		} else {
			holder = (NoticeViewHolder) convertView.getTag();
		}

		// 设置内容
		String content = HtmlUtil.stripHtml(notices.get(position).getMessage());
		// Text that is blank after HTML stripping shows the placeholder "请点击查看". Any remaining
		// "&nbsp;" becomes two spaces.
		if (!TextUtils.isEmpty(content.trim())) {
			if (content.contains("&nbsp;")) {
				holder.contentView.setText(content.replace("&nbsp;", "  "));
			} else {
				holder.contentView.setText(content);
			}
		} else {
			holder.contentView.setText("请点击查看");
		}
		holder.titleView.setText(notices.get(position).getTitle());

        // 格式化时间
        String currentTime = DateUtils.formatRelativeTime(notices.get(position).getDateline()+"", true);

		//判断如果跟上个item的时间一样就隐藏
        if (shouldShowDate(position)) {
			holder.dateView.setText(currentTime);
			holder.dateView.setVisibility(View.VISIBLE);
		} else {
			holder.dateView.setVisibility(View.GONE);
		}

		/** 为目录列表的每个子项添加点击事件 */
		convertView.setOnClickListener(NoticeClickListener.create(this, position));

        return convertView;
	}

	final void openDetail(final int position, final View v) {
        //跳转到消息详情
        Intent intent = new Intent(context, MessageDetailActivity.class);
        Bundle bundle = new Bundle();
        // The notice goes in as Serializable under the key "NoticeListEntity", read from the
        // current list by the captured position at click time.
        bundle.putSerializable("NoticeListEntity", notices.get(position));
        intent.putExtras(bundle);
        context.startActivity(intent);
	}

	private class NoticeViewHolder {
		TextView dateView;
		TextView titleView;
		TextView contentView;
	}

	/**
	 * 获得条目数量
	 */
	@Override
	public int getCount() {
        // A null list counts as empty.
        return notices != null ? notices.size() : 0;
    }

	/**
	 * 返回条目
	 */
	@Override
	public Object getItem(int position) {
		// Returns null for positions past the end or when there is no list.
		return notices != null && position < getCount() ? notices.get(position) : null;
	}

	/**
	 * 返回条目id
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Position 0 always shows its header and negative positions never do; otherwise the header
	 * shows only when the formatted text differs from the previous row's. The displayed header
	 * uses the same call, so rows with identical displayed times share one header: two notices
	 * that both format to the same relative text show it once.
	 */
	private boolean shouldShowDate(int position) {
		//如果是第一条就显示
		if (position == 0) {
			return true;
		} else if (position < 0) {
			return false;
		}
        //格式化时间
		String currentTime = DateUtils.formatRelativeTime(notices.get(position).getDateline()+"", true);
		// Datelines become strings through concatenation with "" before formatting; a null result
		// on either side hides the header.
		String lastTime = DateUtils.formatRelativeTime(notices.get(position-1).getDateline()+"", true);
		return currentTime != null && lastTime != null ? !currentTime.equals(lastTime) : false;
	}

    public void setData(ArrayList<NoticeListEntity.ListBean> notices) {
        // Keeps the caller's list by reference, so the caller's later edits appear on the next
        // refresh; null makes the adapter empty.
        this.notices = notices;
        notifyDataSetChanged();
    }
}
