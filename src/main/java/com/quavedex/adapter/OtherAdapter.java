/*
 * Lists navigation channels by name in an AdapterView, with two display tweaks. When visible is
 * false the first cell is blanked and selected, and a cell marked by setRemove is blanked until
 * remove drops it. setRemove records a position and redraws; remove then deletes that entry from
 * navList, clears the mark and redraws, so setRemove must come first. addItem inserts at the
 * front.
 */
package com.quavedex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavedex.R;
import com.quavedex.entity.NavEntity;

import java.util.List;

public class OtherAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<NavEntity> navList;
    private boolean visible = true;

    /**
     * -1 means no item is marked for removal.
     */
    private int removePosition = -1;

    public OtherAdapter(Context context, List<NavEntity> navList) {
        this.context = context;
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
        // Inflates a fresh row on every call and ignores the recycled view, so no state carries
        // over between positions.
        view = inflater.inflate(R.layout.item_nav_channel_define, viewGroup, false);
        TextView textView = (TextView) view.findViewById(R.id.tvName);
        textView.setSelected(false);
        textView.setText(navList.get(i).name);
        // Only position 0 reacts to visible being false.
        if (!visible && (i == 0)) {
            textView.setText("");
            textView.setSelected(true);
            textView.setEnabled(true);
        }
        if (i == removePosition)
            textView.setText("");
        return view;
    }

    public void setDataSet(List<NavEntity> navList) {
        this.navList = navList;
    }

    public void remove() {
        navList.remove(removePosition);
        removePosition = -1;
        notifyDataSetChanged();
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Does not redraw; the change shows after the next notifyDataSetChanged.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setRemove(int position) {
        removePosition = position;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        private TextView nameView;
    }

    public void addItem(NavEntity entity) {
        navList.add(0, entity);
        notifyDataSetChanged();
    }
}
