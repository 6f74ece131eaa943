/*
 * Custom dislike dialog for an express ad. It lists the ad's filter words, flattened so that
 * nested options appear as plain rows, and reports the tapped word to a listener after closing
 * itself. DiamondRewardDialog builds it when custom dislike handling is requested, and clears its
 * banner on a selection.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.dislike.TTDislikeListView;
import com.knifehit.cash.bounty.R;

import java.util.ArrayList;
import java.util.List;

public class FilterDislikeDialog extends TTDislikeDialogAbstract {
    /**
     * Holds leaf words only and is built once in the constructor. It is never null, since flatten
     * returns an empty list for null input.
     */
    public final List<FilterWord> filterWords;

    public FilterDislikeDialog(Context context, List<FilterWord> filterWords) {
        super(context);
        this.filterWords = flatten(filterWords);
    }


    public interface OnFilterWordSelectListener {
        /**
         * dialog消失后回调
         *
         * @param word 用户选择的过滤词，获取失败时为null
         */
        void onWordSelected(FilterWord word);
    }

    /**
     * Optional; when it is null, a tap only dismisses the dialog.
     */
    public OnFilterWordSelectListener selectListener;

    public void setSelectListener(OnFilterWordSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TTDislikeListView listView = findViewById(R.id.lv_dislike_custom);
        listView.setAdapter(new FilterWordAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismisses before notifying, so the listener runs with the dialog already closed.
                // A failed lookup passes null rather than skipping the call.
                dismiss();
                if (selectListener != null) {
                    FilterWord filterWord = null;
                    try {
                        filterWord = (FilterWord) parent.getAdapter().getItem(position);
                    } catch (Throwable throwable) {
                        //ignore
                    }

                    selectListener.onWordSelected(filterWord);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_dislike_custom;
    }

    @Override
    public int[] getTTDislikeListViewIds() {
        // The same list id that onCreate looks up and fills.
        return new int[]{R.id.lv_dislike_custom};
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        //使用xml布局，所以无需关注
        return null;
    }


    /**
     * Works depth-first and keeps order: a word with second-level options is replaced by its own
     * flattened options, at any depth. For [A, B{B1, B2}, C] the result is [A, B1, B2, C], so
     * parent words like B never appear as rows.
     */
    public final List<FilterWord> flatten(List<FilterWord> words) {
        List<FilterWord> filterWords = new ArrayList<>();
        if (words != null) {
            for (FilterWord w : words) {
                if (w.hasSecondOptions()) {
                    List<FilterWord> nextWords = flatten(w.getOptions());
                    filterWords.addAll(nextWords);
                } else {
                    filterWords.add(w);
                }
            }
        }
        return filterWords;
    }

    public class FilterWordAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return filterWords == null ? 0 : filterWords.size();
        }

        @Override
        public Object getItem(int position) {
            return filterWords == null ? null : filterWords.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Builds a fresh TextView on every call and does not reuse convertView. Padding is 40
            // px on each side.
            FilterWord filterWord = (FilterWord) getItem(position);
            TextView tv = new TextView(getContext());
            tv.setPadding(40, 40, 40, 40);
            tv.setTextColor(Color.BLACK);
            tv.setGravity(Gravity.CENTER);
            tv.setText(filterWord.getName());
            return tv;
        }
    }
}
