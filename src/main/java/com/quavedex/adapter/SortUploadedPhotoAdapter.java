/*
 * Shows uploaded photos in a RecyclerView followed by one extra trailing cell, and lets the user
 * reorder photos by long-pressing one and dragging it over others. Clicks on either kind of cell
 * go to the AdapterView.OnItemClickListener given at construction, with a null parent and the
 * index as both position and id. dragPosition and hoverPosition are shared by the long-click, drag
 * and bind code: the long press records and hides the dragged item, each DRAG_ENTERED moves it
 * within items, and DRAG_ENDED clears the state and rebinds everything.
 */
package com.quavedex.adapter;

import android.content.ClipData;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quavedex.R;
import com.quavedex.entity.UploadedPhotoEntity;
import com.quavedex.utils.ImageUtils;
import com.quavedex.utils.Mylog;

import java.util.ArrayList;
import java.util.List;

public class SortUploadedPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Holds the list object passed to the constructor or setDataSet, not a copy, so every drag
     * move changes the caller's list too.
     */
    List<UploadedPhotoEntity> items = new ArrayList<>();

    AdapterView.OnItemClickListener itemClickListener;

    public SortUploadedPhotoAdapter(Context context, List<UploadedPhotoEntity> items, AdapterView.OnItemClickListener clickListener) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.itemClickListener = clickListener;
        this.items = items;
    }


    @Override
    public int getItemViewType(int position) {
        // The last position, index items.size(), is the trailing cell (type 2); all others are
        // photos (type 1). With 3 photos, positions 0 to 2 are type 1 and position 3 is type 2.
        return position == getItemCount() - 1 ? 2 : 1;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        if (viewType == 1) {
            view = inflater.inflate(R.layout.item_uploaded_photo, parent, false);
            holder = new SortUploadedPhotoAdapter.ViewHolder(view);
        } else {
            view = inflater.inflate(R.layout.item_uploaded_photo_camera, parent, false);
            holder = new ViewHolder2(view);
        }

        return holder;
    }

    /**
     * Adapter indexes of the dragged item and the item under it, or -1 when unset;
     * onBindViewHolder hides a photo at either index.
     */
    int hoverPosition = -1;
    int dragPosition = -1;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            ViewHolder viewHolder = (ViewHolder) holder;
            final UploadedPhotoEntity entity = items.get(position);
            ImageUtils.showWithCenterInsideAndFit(context, viewHolder.ivPic, entity.path, null);
            // Both branches are needed because views are recycled: a view once hidden for the
            // dragged item must be made visible again when it is bound to another photo.
            if (position == dragPosition || position == hoverPosition) {
                viewHolder.itemView.setVisibility(View.GONE);
            } else {
                viewHolder.itemView.setVisibility(View.VISIBLE);
            }

            viewHolder.itemView.setTag(entity);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks up the index at click time, because drags reorder items after this
                    // view was bound, so the bound position can be stale.
                    int position1 = items.indexOf(entity);
                    itemClickListener.onItemClick(null, v, position1, position1);
                }
            });

            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = items.indexOf(entity);
                    // Starts a system drag with a shadow drawn from this view; dragPosition then
                    // records the moving item and notifyItemChanged rebinds it so it is hidden.
                    v.startDrag(ClipData.newPlainText("index", position + ""), new View.DragShadowBuilder(v), null, 0);

                    dragPosition = position;
                    notifyItemChanged(position);

                    return true;
                }
            });

            viewHolder.itemView.setOnDragListener(new View.OnDragListener() {
                @Override
                public boolean onDrag(View v, DragEvent event) {
                    boolean result = false;
                    switch (event.getAction()) {
                        case DragEvent.ACTION_DRAG_STARTED:
                            // Returning true for DRAG_STARTED is what lets this view receive later
                            // events of the same drag, such as ENTERED.
                            result = true;
                            Mylog.e("start----------");
                            break;
                        case DragEvent.ACTION_DRAG_LOCATION:
                            result = true;
                            break;
                        case DragEvent.ACTION_DRAG_ENTERED:
                            Mylog.e("enter----------");
                            UploadedPhotoEntity targetEntity = (UploadedPhotoEntity) v.getTag();
                            // Precondition: dragPosition already holds the dragged item's current
                            // index, set by the long press or by an earlier ENTERED.
                            hoverPosition = items.indexOf(targetEntity);
                            Mylog.e("position=======" + hoverPosition);
                            result = true;
                            System.out.println();
                            // move the dragged item to the hovered position
                            if (dragPosition < hoverPosition) {
                                // Moving forward, the copy goes in at hoverPosition + 1 because
                                // removing the earlier original shifts it back by one. Example:
                                // [A,B,C,D,E] with drag 1 and hover 3 becomes [A,B,C,D,B,E], then
                                // [A,C,D,B,E] with B at index 3.
                                items.add(hoverPosition + 1, items.get(dragPosition));
                                notifyItemInserted(hoverPosition + 1);
                                items.remove(dragPosition);
                                notifyItemRemoved(dragPosition);
                            } else if (dragPosition > hoverPosition) {
                                // Moving back, inserting at hoverPosition pushes the original one
                                // slot right, so it is removed at dragPosition + 1. Example: drag
                                // 3 and hover 1 turn [A,B,C,D,E] into [A,D,B,C,D,E], then
                                // [A,D,B,C,E]. Equal positions move nothing.
                                items.add(hoverPosition, items.get(dragPosition));
                                notifyItemInserted(hoverPosition);
                                items.remove(dragPosition + 1);
                                notifyItemRemoved(dragPosition + 1);
                            }

                            // The dragged item now sits at the old hover index, so the next move
                            // starts from there.
                            dragPosition = hoverPosition;
                            hoverPosition = -1;
                            break;
                        case DragEvent.ACTION_DRAG_EXITED:
                            result = true;
                            Mylog.e("exit----------");
                            break;
                        case DragEvent.ACTION_DRAG_ENDED:
                            Mylog.e("end----------");
                            // Clears the drag state and rebinds every item so the dragged photo is
                            // shown again.
                            dragPosition = -1;
                            hoverPosition = -1;
                            result = true;
                            notifyDataSetChanged();
                            break;
                        case DragEvent.ACTION_DROP:
                            // The list was already reordered on each ENTERED, so DROP only logs
                            // and falls into default, leaving result false.
                            Mylog.e("drop----------");
                        default:
                            break;
                    }

                    return result;
                }
            });
        } else {
            ViewHolder2 viewHolder2 = (ViewHolder2) holder;
            viewHolder2.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The trailing cell reports index items.size(), for example 3 when there are
                    // three photos.
                    itemClickListener.onItemClick(null, v, getItemCount() - 1, getItemCount() - 1);
                }
            });
        }

    }


    @Override
    public int getItemCount() {
        // The +1 is the trailing cell, which is kept even when items is null or empty, so the
        // count is never below 1.
        return items == null ? 1 : items.size() + 1;
    }

    /**
     * Replaces the list reference without any notify call, so the caller has to trigger a refresh;
     * later drags then change this new list.
     */
    public void setDataSet(List<UploadedPhotoEntity> data) {
        items = data;
    }

    /**
     * Its itemView field, filled from R.id.itemLayout, hides RecyclerView.ViewHolder's own
     * itemView, so adapter code that reaches it through this type uses the injected view.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.ivPic)
        ImageView ivPic;
        @InjectView(R.id.itemLayout)
        View itemView;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    /**
     * The holder for the trailing cell; like ViewHolder, its injected itemView hides the base
     * class field.
     */
    static class ViewHolder2 extends RecyclerView.ViewHolder {
        @InjectView(R.id.itemLayout)
        View itemView;

        public ViewHolder2(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }
}
