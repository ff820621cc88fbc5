// Stand-in for the maker's LRecyclerView library (not served): wraps the app's adapter and puts the
// refresh header, the header views, the empty view and the load-more footer around its rows.
package com.idaguo.lrecyclerview.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.idaguo.lrecyclerview.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_REFRESH = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;
    private static final int TYPE_EMPTY = Integer.MIN_VALUE + 2;
    private static final int TYPE_HEADER = Integer.MIN_VALUE + 3;

    private final RecyclerView.Adapter innerAdapter;
    private final List<View> headerViews = new ArrayList<>();
    private LRecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;
    /** The empty view shows only once the app's adapter has reported data, not before the first load. */
    private boolean innerNotified;

    public LRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        this.innerAdapter = innerAdapter;
        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                innerNotified = true;
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                onChanged();
            }
        });
    }

    public void addHeaderView(View view) {
        if (view == null || headerViews.contains(view)) {
            return;
        }
        headerViews.add(view);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
        notifyDataSetChanged();
    }

    /**
     * Maps between a data index of the app's adapter and a position in this adapter:
     * isCallback true turns an adapter position into a data index, false the other way round.
     */
    public int getAdapterPosition(boolean isCallback, int position) {
        return isCallback ? position - getOffset() : position + getOffset();
    }

    RecyclerView.Adapter getInnerAdapter() {
        return innerAdapter;
    }

    /** Rows before the first row of the app's adapter. */
    int getOffset() {
        return refreshRows() + headerViews.size();
    }

    boolean isSpecialPosition(int position) {
        int p = position - getOffset();
        return p < 0 || p >= innerAdapter.getItemCount();
    }

    private int refreshRows() {
        return recyclerView != null ? 1 : 0;
    }

    private boolean showEmpty() {
        return recyclerView != null && recyclerView.emptyView != null && innerNotified
                && innerAdapter.getItemCount() == 0;
    }

    private boolean showFooter() {
        return recyclerView != null && recyclerView.isLoadMoreEnabled() && innerAdapter.getItemCount() > 0;
    }

    @Override
    public int getItemCount() {
        return getOffset() + innerAdapter.getItemCount() + (showEmpty() ? 1 : 0) + (showFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < refreshRows()) {
            return TYPE_REFRESH;
        }
        int p = position - refreshRows();
        if (p < headerViews.size()) {
            return TYPE_HEADER + p;
        }
        p -= headerViews.size();
        int count = innerAdapter.getItemCount();
        if (p < count) {
            return innerAdapter.getItemViewType(p);
        }
        return count == 0 && showEmpty() && p == 0 ? TYPE_EMPTY : TYPE_FOOTER;
    }

    private boolean isOwnType(int viewType) {
        return (long) viewType - Integer.MIN_VALUE < 3L + headerViews.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (isOwnType(viewType)) {
            FrameLayout container = new FrameLayout(parent.getContext());
            int height = viewType == TYPE_EMPTY ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
            container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            return new SlotHolder(container);
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SlotHolder) {
            int type = getItemViewType(position);
            View view;
            if (type == TYPE_REFRESH) {
                view = recyclerView.refreshHeader;
            } else if (type == TYPE_FOOTER) {
                view = recyclerView.footerView;
            } else if (type == TYPE_EMPTY) {
                view = recyclerView.emptyView;
            } else {
                view = headerViews.get(type - TYPE_HEADER);
            }
            place((ViewGroup) holder.itemView, view, type == TYPE_EMPTY);
            return;
        }
        innerAdapter.onBindViewHolder(holder, position - getOffset());
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = holder.getLayoutPosition() - getOffset();
                    if (onItemClickListener != null && index >= 0 && index < innerAdapter.getItemCount()) {
                        onItemClickListener.onItemClick(v, index);
                    }
                }
            });
        }
    }

    /** Moves a header, footer or empty view into the row container that is being bound. */
    private static void place(ViewGroup container, View view, boolean fill) {
        if (view.getParent() == container) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.removeAllViews();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int height = lp != null ? lp.height : fill ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof SlotHolder)) {
            innerAdapter.onViewRecycled(holder);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof SlotHolder)) {
            innerAdapter.onViewAttachedToWindow(holder);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof SlotHolder)) {
            innerAdapter.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView rv) {
        if (rv instanceof LRecyclerView) {
            recyclerView = (LRecyclerView) rv;
        }
        innerAdapter.onAttachedToRecyclerView(rv);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView rv) {
        if (rv == recyclerView) {
            recyclerView = null;
        }
        innerAdapter.onDetachedFromRecyclerView(rv);
    }

    private static class SlotHolder extends RecyclerView.ViewHolder {
        SlotHolder(View itemView) {
            super(itemView);
        }
    }
}
