/*
 * Base RecyclerView holder that inflates a layout into the parent without attaching it. Subclasses
 * locate their child views in bindViews and fill them in bind.
 */
package list.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    public BaseViewHolder(ViewGroup parent, int layoutId) {
        this(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent,
                false));
    }

    public abstract void bindViews();

    public Context getContext() {
        return itemView.getContext();
    }

    public abstract void bind(T model, int position);

    public BaseViewHolder(View itemView) {
        super(itemView);
        // bindViews runs inside this constructor, before the subclass constructor body and its
        // field initialisers. A view field declared with an initialiser would be reset after
        // binding.
        bindViews();
    }

    /**
     * The return type is inferred from the assignment target, so a wrong target type fails with a
     * ClassCastException at the call site.
     */
    public <K extends View> K findView(int resId) {
        return itemView.findViewById(resId);
    }
}
