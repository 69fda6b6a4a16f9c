/*
 * Binds a list of downloaded courseware entries to rows. Each row shows the file name, an icon
 * picked from the name's extension, a date header and, in edit mode, a checkbox. The adapter keeps
 * a map of checked flags keyed by row position. Binding and selectAll fill that map, and
 * getCheckedStates hands it out live. Each checkbox change rewrites the map and tells one static
 * listener whether anything is selected. A tap on a row's container goes through
 * CourseWareClickListener back to openThirdParty, which starts OpenThirdPartyActivity with the
 * entry's fields.
 */
package com.solsatro.net.course.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsatro.net.course.R;
import com.solsatro.net.course.bean.OfficeEntity;
import com.solsatro.net.course.ui.activity.OpenThirdPartyActivity;
import com.solsatro.net.course.util.TimeFormatUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 已下载课件适配器
 */
public class CourseWareAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
    private ArrayList<OfficeEntity> items;
    /**
     * Maps row position to checked flag; positions that were never bound and never covered by
     * selectAll have no entry.
     */
    private Map<Integer, Boolean> checkedStates = new HashMap<Integer, Boolean>();
    private boolean editMode = false;

    /**
     * Static, so one listener serves every instance of this adapter and stays referenced after an
     * adapter is gone.
     */
    private static OnCheckedListener listener;

	public CourseWareAdapter(Context context, ArrayList<OfficeEntity> items) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.items = items;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CourseWareViewHolder holder = null;
		if (convertView == null) {
            convertView = inflater.inflate(R.layout.lv_download_item, null);

			// 初始化holder控件
			holder = new CourseWareViewHolder();
			holder.dateView = (TextView) convertView.findViewById(R.id.title);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_course_item_title);
			holder.iconView = (ImageView) convertView.findViewById(R.id.iv_course_item);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_choose_box);
            holder.container = (LinearLayout) convertView.findViewById(R.id.ll_container);

			// 设置tag
			convertView.setTag(holder);
		} else {
			holder = (CourseWareViewHolder) convertView.getTag();
		}

		// 设置内容
		holder.titleView.setText(items.get(position).getCwname());
		String fullName = items.get(position).getCwname();
		// Takes the text after the last dot; a name without a dot yields the whole name because
		// lastIndexOf returns -1. setFileIcon matches case-sensitively, so "notes.DOCX" gives
		// "DOCX" and falls through to the default icon.
		String filetype = fullName.substring(fullName.lastIndexOf(".") + 1);
		setFileIcon(holder.iconView, "", filetype);

		// The saved time is a string of milliseconds; a non-numeric value makes parseLong throw
		// NumberFormatException, so getView throws for that row.
		String currentTime = TimeFormatUtil.formatDotDateAlt(Long.parseLong(items.get(position).getSaveTimeMillimis()));

        // 判断是否处于编辑模式
        if (editMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

		// 设置日期
        if (shouldShowDate(position)) {
			// Reached on the first row and wherever this row's formatDotDate day differs from the
			// previous row's, so rows sharing a day sit under one header; the text shown comes
			// from formatDotDateAlt instead.
			holder.dateView.setText(currentTime);
			holder.dateView.setVisibility(View.VISIBLE);
		} else {
			holder.dateView.setVisibility(View.GONE);
		}

		// A fresh listener on every bind, so a recycled view opens the entry at its current
		// position rather than the one it was first built for.
		holder.container.setOnClickListener(CourseWareClickListener.create(this, position));

        // 监听复选框选中
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stored before the scan below so the new flag is counted.
                checkedStates.put(position, isChecked);

                boolean allSelected = true;
                boolean allDeselected = true;

                // Reads keys 0 to size()-1 only.
                for (int i = 0 ; i < checkedStates.size() ; i++) {
                    if (checkedStates.get(i) != null) {
                        if (checkedStates.get(i)) {
                            allDeselected = false;
                        } else {
                            allSelected = false;
                        }
                    }
                }

                // Reports true if any flag read is true. It reports false only if every flag read
                // is false, and reports nothing when the map is empty. For example, {0:false,
                // 1:true} reports true and {0:false, 1:false} reports false.
                if (!allDeselected) {
                    if (listener != null) {
                        listener.onSelectionChanged(true);
                    }
                } else {
                    if (!allSelected && listener != null) {
                        listener.onSelectionChanged(false);
                    }
                }
            }
        });

        // A position seen for the first time defaults to unchecked; without this, unboxing a null
        // flag in setChecked below would throw NullPointerException. The change listener is
        // attached before setChecked, so if restoring the flag changes a recycled checkbox, this
        // row's listener fires with the stored value and the selection callback runs again.
        if (checkedStates.get(position) == null) {
            checkedStates.put(position, false);
        }

        // 设置按钮状态
        holder.checkBox.setChecked(checkedStates.get(position));

		return convertView;
	}

	/**
	 * Reads the entry at click time and passes getAge as "type", getName as "path" and getCwname
	 * as "cwname".
	 */
	final void openThirdParty(final int position, final View v) {

		// 跳转第三方应用
			Intent intent = new Intent(context, OpenThirdPartyActivity.class);
			intent.putExtra("type", items.get(position).getAge());
			intent.putExtra("path", items.get(position).getName());
			intent.putExtra("cwname", items.get(position).getCwname());
			context.startActivity(intent);
	}

	/**
	 * 已下载课件
	 */
	private class CourseWareViewHolder {
		TextView dateView;
		TextView titleView;
		ImageView iconView;
        CheckBox checkBox;
        LinearLayout container;
	}

	/**
	 * 获得条目数量
	 */
	@Override
	public int getCount() {
		// A null list counts as empty.
		return items != null ? items.size() : 0;
	}

	/**
	 * 返回条目
	 */
	@Override
	public Object getItem(int position) {
		// Returns null for positions past the end or when there is no list.
		return items != null && position < getCount() ? items.get(position)
				: null;
	}

	/**
	 * 返回条目id
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Position 0 always gets a header; negative positions never do.
	 */
	private boolean shouldShowDate(int position) {
		// 如果是第一条就显示
		if (position == 0) {
			return true;
		} else if (position < 0) {
			return false;
		}

        // Both rows go through the same formatter, so only the formatted text decides: two saves
        // at different moments that format alike share a header.
        String currentTime = TimeFormatUtil.formatDotDate(Long.parseLong(items.get(position).getSaveTimeMillimis()));
        String lastTime = TimeFormatUtil.formatDotDate(Long.parseLong(items.get(position-1).getSaveTimeMillimis()));

		// If either formatted value is null, the header is hidden.
		return currentTime != null && lastTime != null ? !currentTime
				.equals(lastTime) : false;
	}

	/**
	 * Refreshes every row so all checkboxes show or hide together.
	 */
	public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public void setData(ArrayList<OfficeEntity> items) {
        if (items != null) {
            // Keeps a shallow copy, so later changes to the caller's list need another setData; a
            // null argument keeps the current list but still refreshes.
            this.items = (ArrayList)items.clone();
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the single listener shared by all instances; passing null stops the callbacks.
     */
    public static void setListener(OnCheckedListener listener) {
        CourseWareAdapter.listener = listener;
    }

    /**
     * Returns the live map, so a caller's changes affect what rows show on their next bind.
     */
    public Map<Integer, Boolean> getCheckedStates() {
        return checkedStates;
    }

    /**
     * Only updates flags for positions 0 to size()-1; rows show them once rebound, for example
     * after setEditMode or notifyDataSetChanged.
     */
    public void selectAll(boolean selectAll) {
        for (int i = 0 ; i < items.size() ; i++) {
            checkedStates.put(i, selectAll);
        }
    }

    public interface OnCheckedListener {
        void onSelectionChanged(boolean hasSelected);
    }
    /**
     * 根据文件类型选择文件的图标
     */
    private void setFileIcon(ImageView imageView, String mimeType,
                             String filetype) {
        // Chooses a drawable by exact lowercase extension; anything not listed gets the
        // courseware_onthers image.
        if ("mp3".equals(filetype)) {
            imageView.setImageResource(R.drawable.courseware_music);
        } else if ("doc".equals(filetype) || "docx".equals(filetype)
                || "wps".equals(filetype)) {
            imageView.setImageResource(R.drawable.courseware_word);
        } else if ("pdf".equals(filetype)) {
            imageView.setImageResource(R.drawable.courseware_ppt);
        } else if ("ppt".equals(filetype) || "pptx".equals(filetype)) {
            imageView.setImageResource(R.drawable.courseware_ppt);
        } else if ("excel".equals(filetype) || "xls".equals(filetype)) {
            imageView.setImageResource(R.drawable.courseware_excel);
        } else if ("jpg".equals(filetype) || "jpeg".equals(filetype)
                || "png".equals(filetype) || "gif".equals(filetype)) {
            imageView.setImageResource(R.drawable.courseware_onthers);
        } else {
            imageView.setImageResource(R.drawable.courseware_onthers);
        }
    }
}
