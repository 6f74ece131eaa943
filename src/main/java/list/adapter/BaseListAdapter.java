/*
 * Base RecyclerView adapter that keeps its own copy of the items and binds each position through a
 * BaseViewHolder. Click and long-click events are forwarded to one shared ViewCallbacks.
 * Subclasses supply the holder through createHolder and may add view types.
 */
package list.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.listener.ViewCallbacks;
import app.util.ListUtils;

import list.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * replaceItems fills this list with a copy of the given elements, so later changes to the
     * caller's list are not seen.
     */
    public List<T> items = new ArrayList<T>(0);
    public ViewCallbacks itemListener;

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (itemListener != null) {
                itemListener.onViewClick(v);
            }
        }
    };

    public View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (itemListener != null) {
                // Long clicks count as consumed only if the callback says so; with no listener
                // they pass through.
                return itemListener.onViewLongClick(v);
            }
            return false;
        }
    };

    public void replaceItems(List<T> items) {
        // Clearing first means a null argument throws from addAll after the old items are already
        // gone.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public abstract BaseViewHolder createHolder(ViewGroup parent, int viewType);

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = createHolder(parent, viewType);
        // Listeners are attached only when itemListener is set at the time a holder is created.
        // Holders made before it was assigned never forward clicks.
        if (itemListener != null) {
            baseViewHolder.itemView.setOnClickListener(clickListener);
            baseViewHolder.itemView.setOnLongClickListener(longClickListener);
        }
        return baseViewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (ListUtils.isEmpty(items)) {
            return;
        }
        // A position past the end is skipped, so the holder keeps whatever it showed before.
        if (items.size() > position) {
            holder.bind(items.get(position), position);
        }

    }


    @Override
    public int getItemCount() {
        return ListUtils.isEmpty(items) ? 0 : items.size();
    }
}
