/*
 * Shows any list of objects as single-choice rows in a RecyclerView. Each row's text is read by
 * reflection from a field whose name is given at construction, defaulting to "name". Clicking a
 * row reports its adapter position to the optional listener as both position and id.
 */
package com.quavedex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.quavedex.R;
import com.quavedex.utils.StringUtils;

import java.util.List;

public class PopupListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<T> dataSet;
    private Context context;
    private String labelField;

    AdapterView.OnItemClickListener itemClickListener;

    public PopupListAdapter(Context context, List<T> dataSet, AdapterView.OnItemClickListener onItemClickListener, String labelField) {
        this.dataSet = dataSet;
        this.context = context;
        this.itemClickListener = onItemClickListener;
        this.labelField = labelField;
        // A field name that StringUtils reports as empty falls back to "name".
        if (StringUtils.isEmptyString(labelField)) this.labelField = "name";
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_ppw_single_choice, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, final int i) {
        // 取出项
        ViewHolder viewHolder = (ViewHolder) h;
        final T it = dataSet.get(i);
        try {
            //反射取labelField所指定的字段值
            String label = (String) it.getClass().getDeclaredField(labelField).get(it);
            viewHolder.nameView.setText(label);

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        // 设置按钮的监听器
        viewHolder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // i is the position captured when this row was bound.
                if (itemClickListener != null)
                    itemClickListener.onItemClick(null, v, i, i);            //选中时的逻辑
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataSet == null ? 0 : dataSet.size();
    }

    public void setDataSet(List<T> dataSet) {
        // Does not notify; callers refresh the adapter themselves.
        this.dataSet = dataSet;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;

        public ViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.tvName);
        }

    }
}
