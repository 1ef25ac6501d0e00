package com.quavedex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavedex.R;
import com.quavedex.entity.NavEntity;
import com.quavedex.views.IDrag;

import java.util.List;

/**
 * 已选频道的适配器，可拖动排序。removePosition -1 means no row is marked for removal.
 */
public class DragAdapter extends BaseAdapter implements IDrag {

    private LayoutInflater inflater;
    private List<NavEntity> navList;
    private boolean visible = true;

    private int removePosition = -1;
    /** 拖动中的条目当前所在位置 */
    private int holdPosition = -1;
    private boolean showDropItem = true;

    public DragAdapter(Context context, List<NavEntity> navList) {
        this.navList = navList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return navList == null ? 0 : navList.size();
    }

    @Override
    public NavEntity getItem(int i) {
        return navList != null ? navList.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = inflater.inflate(R.layout.item_nav_channel_define, viewGroup, false);
        TextView textView = (TextView) view.findViewById(R.id.tvName);
        textView.setSelected(false);
        textView.setText(navList.get(i).name);
        // While hidden, the last row (the item just appended) is drawn blank and selected.
        if (!visible && (i == navList.size() - 1)) {
            textView.setText("");
            textView.setSelected(true);
            textView.setEnabled(true);
        }
        // 拖动中的条目位置留空
        if (!showDropItem && i == holdPosition) {
            view.setVisibility(View.INVISIBLE);
        }
        if (i == removePosition)
            textView.setText("");
        return view;
    }

    /**
     * Call only after setRemove with a valid index. Afterwards the mark is reset to -1.
     */
    public void remove() {
        navList.remove(removePosition);
        removePosition = -1;
        notifyDataSetChanged();
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setRemove(int position) {
        removePosition = position;
        notifyDataSetChanged();
    }

    public void addItem(NavEntity entity) {
        // 添加到最后一个
        navList.add(entity);
        notifyDataSetChanged();
    }

    @Override
    public void exchange(int from, int to) {
        NavEntity entity = navList.remove(from);
        navList.add(to, entity);
        holdPosition = to;
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    @Override
    public void setShowDropItem(boolean showDropItem) {
        this.showDropItem = showDropItem;
        if (showDropItem) {
            holdPosition = -1;
        }
    }
}
