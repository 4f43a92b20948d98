/*
 * Binds a list of SvgBean items to RecyclerView rows, each drawn by a PolyViewBlock, and forwards
 * row clicks and touches to a registered OnRecyclerViewItemClickListener. A swipe dismissal moves
 * the item into a side list only when the shared PolyView reports isCorrect, and then clears that
 * flag; otherwise the row is rebound in place. dataChange swaps in a whole new list and rebinds
 * every row.
 */
package com.lansarix.polyart.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lansarix.polyart.PolyView;
import com.lansarix.polyart.PolyViewBlock;
import com.lansarix.polyart.R;
import com.lansarix.polyart.bean.SvgBean;
import com.lansarix.polyart.iml.DataChangeListener;
import com.lansarix.polyart.iml.ItemTouchHelperAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> implements ItemTouchHelperAdapter, DataChangeListener{


    private List<SvgBean> list;
    private Context mContext;
    private PolyView view;
    /**
     * Items taken out by onItemDismiss pile up here in removal order; the list is created on the
     * first accepted dismissal and is only ever added to.
     */
    private List<SvgBean> correctList;

    public MyAdapter(Context mContext, List<SvgBean> list, PolyView view) {
        super();
        this.list = list;
        this.mContext = mContext;
        this.view = view;

    }

    @Override
    public void onItemMove(int fromPositio) {
        Log.e("onTouch","onTemMove");
    }

    @Override
    public void onItemDismiss(int position) {
        // The PolyView flag gates removal, and it is reset to false right after one removal, so
        // each further dismissal needs the flag set again.
        if (view.getIsCorrect()) {
            if (correctList == null) {
                correctList = new ArrayList<>();
            }
            correctList.add(list.get(position));
            list.remove(position);
            view.setIsCorrect(false);
            Log.e("EditiActivity", "onItemDissmiss1");
            notifyItemRemoved(position);
                if (position != list.size()) { // 如果移除的是最后一个，忽略
                    // Rows after the removed one are rebound because the listeners in
                    // onBindViewHolder hold the position from their bind. For example, removing
                    // index 2 from 5 items leaves 4, and this rebinds indices 2 and 3.
                    notifyItemRangeChanged(position, list.size() - position);
                }
            Log.e("EditiActivity", "onItemDissmiss2");
        }else{
            // The row stays in the list and is rebound with its current item.
            notifyItemChanged(position);
        }
    }

    @Override
    public void dataChange(List<SvgBean> data) {
        this.list=data;
        this.notifyDataSetChanged();
    }



    class ViewHolder extends RecyclerView.ViewHolder{


        PolyViewBlock polyViewBlock;

        public ViewHolder(View itemView) {
            super(itemView);
            polyViewBlock = itemView.findViewById(R.id.itmpolyViewBlock);
        }
    }

    /**
     * Holds the view inflated most recently; each onCreateViewHolder call overwrites it.
     */
    private View holder;

    private OnRecyclerViewItemClickListener mItemClickListener = null;

    public interface OnRecyclerViewItemClickListener{
        void onItemClick(View view, int i);
        void onItemTouch(int position);
    }
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mItemClickListener = listener;

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        holder = LayoutInflater.from(mContext).inflate(R.layout.itme, parent, false);
        ViewHolder viewHolder =  new MyAdapter.ViewHolder(holder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.polyViewBlock.initPaths(list.get(position));
        // Both listeners keep the position from this bind, so they point at the right item only
        // while later rows are rebound after a removal.
        holder.polyViewBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null)
                    mItemClickListener.onItemClick(v, position);
            }
        });
        holder.polyViewBlock.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.e("touchPosition","adatertouchPosition"+position);
                // The item's block id goes to onItemTouch, not its position. Returning false lets
                // the touch go on to the click listener and other handlers.
                if (mItemClickListener != null)
                    mItemClickListener.onItemTouch(list.get(position).getBlockId());//处理笔刷触摸事件

                return false;
            }
        });

    }


    @Override
    public int getItemCount() {
        return list.size();
    }
}
