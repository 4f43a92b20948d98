/*
 * Binds a list of SvgBean pieces to a RecyclerView, drawing each in a PolyViewBlock, and passes
 * drag and swipe callbacks on to a PolyView. A drag brings the piece's block to the top of the
 * PolyView. A swipe removes the row only when the PolyView reports a correct placement, and that
 * flag is then reset. Clicks and touches go to an optional OnRecyclerViewItemClickListener, and
 * the touch callback receives a block id, not a position.
 */
package com.lansarix.polyart;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lansarix.polyart.bean.SvgBean;
import com.lansarix.polyart.iml.DataChangeListener;
import com.lansarix.polyart.iml.ItemTouchHelperAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> implements ItemTouchHelperAdapter, DataChangeListener {
    private OnRecyclerViewItemClickListener mItemClickListener = null;
    private List<SvgBean> list;
    private Context mContext;
    private PolyView view;
    /**
     * Created on the first correct dismissal; each bean removed that way is appended here.
     */
    private List<SvgBean> correctList;

    public MyAdapter(Context context, List<SvgBean> list, PolyView view) {
        this.list = list;
        this.mContext = context;
        this.view = view;
    }

    @Override
    public void onItemMove(int position) {
        Log.e("onTouch", "onTemMove");
        //此处是关键代码 ，把当前被拖拽的block移动到顶部
        view.addTouchBlock(list.get(position).getBlockId());
    }

    @Override
    public void onItemDismiss(int position) {
        if (view.getIsCorrect()) {
            if (correctList == null) {
                correctList = new ArrayList<>();
            }
            correctList.add(list.get(position));
            list.remove(position);
            notifyItemRemoved(position);
            // Rows after the removed one shift down by one while their listeners still hold old
            // positions, so they are rebound. Example: with 5 items, removing position 2 leaves 4
            // and rebinds positions 2 to 3; removing the last item makes position equal to size,
            // so this step is skipped.
            if (position != list.size()) {
                notifyItemRangeChanged(position, list.size() - position);
            }
            // Reset so that the next swipe is accepted only after the PolyView reports correct
            // again.
            view.setIsCorrect(false);
        } else {
            // Rebinding the unchanged row brings the swiped view back into place.
            notifyItemChanged(position);
        }

    }

    @Override
    public void dataChange(List<SvgBean> data) {
        // Keeps the caller's list object itself, so later removals in onItemDismiss change that
        // same list.
        this.list = data;
        Log.e("EditiActivity", "dataChange前");
        notifyDataSetChanged();
        Log.e("EditiActivity", "dataChange后");
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);

        void onItemTouch(int position);
    }

    //提供set方法
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        PolyViewBlock polyViewBlock;

        public ViewHolder(View itemView) {
            super(itemView);
            polyViewBlock = itemView
                    .findViewById(R.id.itmpolyViewBlock);
        }
    }

    private View holder;
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        holder = LayoutInflater.from(mContext).inflate(
                R.layout.itme, parent, false);
        return new ViewHolder(holder);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.polyViewBlock.initPaths(list.get(position));
        holder.polyViewBlock
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mItemClickListener != null) {
                            // position is the value captured when this row was bound.
                            mItemClickListener.onItemClick(v, position);
                        }
                    }
                });

        holder.polyViewBlock.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.e("touchPosition", "adatertouchPosition" + position + "list=" + list.size());
                // If the list shrank after binding, the captured position can be past the end, so
                // the last bean's block id is used instead. Returning false leaves the event
                // unconsumed, so click and drag handling still run.
                if (position < list.size()) {
                    mItemClickListener.onItemTouch(list.get(position).getBlockId());
                } else {
                    mItemClickListener.onItemTouch(list.get(list.size() - 1).getBlockId());
                }
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
