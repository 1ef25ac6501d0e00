/*
 * Shows the products of an EditCardActivity in a RecyclerView, followed by one extra cell at the
 * end. Product cells report clicks, are deleted through their delete icon and are reordered by
 * long-press dragging: each time the drag enters another cell the product is moved there in the
 * list, and dragFrom tracks its index until the drag ends. Views laid out before the first layout
 * callback report their measured height to an OnDrawListenner, and the activity's
 * updateRecyclerViewHeight runs after each delete.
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
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quavedex.R;
import com.quavedex.entity.ProductEntity;
import com.quavedex.listener.OnDrawListenner;
import com.quavedex.ui.EditCardActivity;
import com.quavedex.utils.ImageUtils;
import com.quavedex.utils.Mylog;

import java.util.ArrayList;
import java.util.List;

public class CardGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	private LayoutInflater inflater;
	List<ProductEntity> products = new ArrayList<ProductEntity>();
	private Context context;
	AdapterView.OnItemClickListener itemClickListener;
	OnDrawListenner drawListener;
	/**
	 * Index of the cell a drag has just entered; it is reset to -1 straight after the move.
	 */
	int dragTo = -1;
	/**
	 * Current index of the dragged product, -1 when no drag is running; the cell at this index is
	 * hidden.
	 */
	int dragFrom = -1;
	EditCardActivity activity;

	public CardGoodsAdapter(EditCardActivity activity, List<ProductEntity> products, AdapterView.OnItemClickListener itemClickListener, OnDrawListenner drawListener)
	{
		this.activity = activity;
		this.context = activity.getApplicationContext();
		inflater = LayoutInflater.from(this.context);
		this.itemClickListener = itemClickListener;
		this.drawListener = drawListener;
		this.products = products;
	}

	@Override
	public int getItemViewType(int position)
	{
		// The last position is the extra cell (type 2) and all others are products (type 1); with
		// 3 products the count is 4 and position 3 is type 2.
		if (position == getItemCount() - 1)
		{
			return 2;
		}
		return 1;
	}

	@Override
	public void onViewAttachedToWindow(RecyclerView.ViewHolder holder)
	{
		super.onViewAttachedToWindow(holder);
	}

	/**
	 * Becomes true after the first layout callback; each view created before then registers its
	 * own listener, so onDrawComplete can be called more than once.
	 */
	boolean drawn;

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position)
	{
		RecyclerView.ViewHolder viewHolder = null;
		// The parameter holds the view type from getItemViewType: 1 gives a product cell, anything
		// else the extra cell.
		if (position == 1)
		{
			final View view = inflater.inflate(R.layout.item_card_goods, viewGroup, false);
			if (!drawn)
				view.getViewTreeObserver().addOnGlobalLayoutListener(new android.view.ViewTreeObserver.OnGlobalLayoutListener()
																	 {
																		 @Override
																		 public void onGlobalLayout()
																		 {
																			 // Removing the listener first makes each view report
																			 // its height once, after layout has measured it.
																			 view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
																			 drawListener.onDrawComplete(view.getMeasuredHeight());
																			 drawn = true;
																		 }
																	 }
				);
			viewHolder = new ViewHolder(view);
		} else
		{
			final View view = inflater.inflate(R.layout.item_add, viewGroup, false);
			if (!drawn)
				view.getViewTreeObserver().addOnGlobalLayoutListener(new android.view.ViewTreeObserver.OnGlobalLayoutListener()
																	 {
																		 @Override
																		 public void onGlobalLayout()
																		 {
																			 view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
																			 drawListener.onDrawComplete(view.getMeasuredHeight());
																			 drawn = true;
																		 }
																	 }
				);
			viewHolder = new ViewHolder2(view);
		}
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
	{
		if (getItemViewType(position) == 1)
		{
			final ViewHolder vh = (ViewHolder) viewHolder;
			final ProductEntity item = products.get(position);
			ImageUtils.showWithCenterInsideAndFit(context, vh.ivPic, item.picurl, null);
			vh.tvName.setText(item.name);
			// The dragged cell is hidden so only the drag shadow shows the product.
			if (position == dragFrom || position == dragTo)
			{
				vh.itemView.setVisibility(View.GONE);
			} else
			{
				vh.itemView.setVisibility(View.VISIBLE);
			}
			// The tag lets the drag listener find which product a cell shows when a drag enters
			// it.
			vh.itemView.setTag(item);
			vh.itemView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					int i = products.indexOf(item);
					itemClickListener.onItemClick(null, view, i, i);
				}
			});
			vh.itemView.setOnLongClickListener(new View.OnLongClickListener()
			{
				@Override
				public boolean onLongClick(View view)
				{
					int i = products.indexOf(item);
					View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
					// The drag carries the index as plain text; setting dragFrom and rebinding
					// that cell hides it at once.
					view.startDrag(ClipData.newPlainText("index", "" + i), shadowBuilder, null, 0);
					dragFrom = i;
					notifyItemChanged(i);
					return true;
				}
			});
			vh.ivDelete.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					int i = products.indexOf(item);
					// The item may already have been removed from the list, in which case there is
					// nothing to delete.
					if (i < 0)
					{
						return;
					}
					products.remove(i);
					notifyItemRemoved(i);
					activity.updateRecyclerViewHeight();
				}
			});
			vh.itemView.setOnDragListener(new View.OnDragListener()
			{
				@Override
				public boolean onDrag(View view, DragEvent dragEvent)
				{
					boolean result = false;
					switch (dragEvent.getAction()) {
						case DragEvent.ACTION_DRAG_STARTED:
							// Returning true on DRAG_STARTED lets this view receive the later
							// events of the drag.
							result = true;
							Mylog.e("start----------");
							break;
						case DragEvent.ACTION_DRAG_LOCATION:
							result = true;
							break;
						case DragEvent.ACTION_DRAG_ENTERED:
							Mylog.e("enter----------");
							ProductEntity item = (ProductEntity) view.getTag();
							dragTo = products.indexOf(item);
							Mylog.e("position=======" + dragTo);
							System.out.println();

							// Moves the dragged product to dragTo by inserting it again and
							// removing the old entry; from 1 to 3 in [A,B,C,D,E], adding at 4
							// gives [A,B,C,D,B,E] and removing index 1 leaves [A,C,D,B,E], with B
							// at 3.
							if (dragFrom < dragTo)
							{
								products.add(dragTo + 1, products.get(dragFrom));
								notifyItemInserted(dragTo + 1);
								products.remove(dragFrom);
								notifyItemRemoved(dragFrom);
							} else if (dragFrom > dragTo)
							{
								products.add(dragTo, products.get(dragFrom));
								notifyItemInserted(dragTo);
								products.remove(dragFrom + 1);
								notifyItemRemoved(dragFrom + 1);
							}
							// dragFrom follows the product to its new index; entering its own cell
							// moves nothing.
							dragFrom = dragTo;
							dragTo = -1;
							result = true;
							break;
						case DragEvent.ACTION_DRAG_EXITED:
							Mylog.e("exit----------");
							result = true;
							break;
						case DragEvent.ACTION_DRAG_ENDED:
							Mylog.e("end----------");
							// Clearing both indices and rebinding every cell shows the dragged
							// product again.
							dragFrom = -1;
							dragTo = -1;
							notifyDataSetChanged();
							result = true;
							break;
						case DragEvent.ACTION_DROP:
							Mylog.e("drop----------");
							// The drop is not accepted; the order already changed as the drag
							// entered cells.
							result = false;
							break;
						default:
							break;
					}
					return result;
				}
			});

		} else
		{
			ViewHolder2 vh = (ViewHolder2) viewHolder;
			vh.itemView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					// The extra cell reports position products.size(), one past the last product.
					itemClickListener.onItemClick(null, view, getItemCount() - 1, getItemCount() - 1);
				}
			});
		}
	}

	@Override
	public int getItemCount()
	{
		// Always one more than the products, so a null list still shows the extra cell.
		return products == null ? 1 : products.size() + 1;
	}

	static class ViewHolder extends RecyclerView.ViewHolder
	{
		@InjectView(R.id.ivPic)
		ImageView ivPic;

		@InjectView(R.id.tvName)
		TextView tvName;

		@InjectView(R.id.itemLayout)
		View itemView;

		@InjectView(R.id.ivDelete)
		ImageView ivDelete;

		public ViewHolder(View view)
		{
			super(view);
			ButterKnife.inject(this, view);
		}
	}

	static class ViewHolder2 extends RecyclerView.ViewHolder
	{
		@InjectView(R.id.itemLayout)
		View itemView;

		public ViewHolder2(View view)
		{
			super(view);
			ButterKnife.inject(this, view);
		}
	}

	/**
	 * Only swaps the list reference; no notify is sent.
	 */
	public void setDataSet(List<ProductEntity> products)
	{
		this.products = products;
	}
}
