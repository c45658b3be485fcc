/*
 * Supplies search-history suggestions to a list, read from the "search_history" preferences as one
 * comma-joined string. The constructor loads the history into allItems and shows it all. filter
 * replaces displayItems with case-insensitive prefix matches, capped at maxCount, or restores the
 * full history when the key is empty. getView shows each entry's content in auto_search_list_item
 * rows.
 */
package com.zenlatra.flm.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenlatra.flm.R;
import com.zenlatra.flm.bean.SearchAutoData;

import java.util.ArrayList;
import java.util.List;

public class SearchSuggestionAdapter extends BaseAdapter {

    private final Object lock = new Object();

    private List<SearchAutoData> displayItems;
    private ArrayList<SearchAutoData> allItems;
    private int maxCount;
    private Context context;

    public SearchSuggestionAdapter(Context context, int maxCount) {
        this.context = context;
        this.maxCount = maxCount;
        loadHistory();
        // Both fields then point to the same list until filter assigns a new one.
        this.displayItems = this.allItems;
    }
    public List<SearchAutoData> getDisplayItems() {
        return displayItems;
    }

    @Override
    public int getCount() {
        return this.displayItems != null && !this.displayItems.isEmpty() ? this.displayItems.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A position equal to the size returns Integer 0 instead of an entry, and an empty or null
        // list returns null.
        return this.displayItems != null && !this.displayItems.isEmpty() ? (position == this.displayItems.size() ? Integer.valueOf(0) :
            this.displayItems.get(position)) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SuggestHolder viewHolder;
        if(convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.auto_search_list_item, parent, false);
            viewHolder = new SuggestHolder();
            viewHolder.contentView = (TextView) convertView.findViewById(R.id.auto_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SuggestHolder) convertView.getTag();
        }
        viewHolder.contentView.setText(displayItems.get(position).getContent());
        return convertView;
    }


    public void loadHistory() {

        // The preferences file and the key inside it have the same name, "search_history".
        SharedPreferences sp = context.getSharedPreferences("search_history",Context.MODE_PRIVATE);
        String longhistory = sp.getString("search_history", "");
        String[] tmpHistory = longhistory.split(",");
        this.allItems = new ArrayList<>();

        // A stored string with no comma yields no entries at all, so a single saved term is only
        // kept if a comma follows it. For example, "a," splits to ["a"] because trailing empty
        // strings are dropped, and it yields one entry.
        if(longhistory.contains(",") && tmpHistory.length >= 1) {
            // With "a,b,c" and maxCount 2, only a and b are kept. If maxCount is 0 or less, this
            // branch runs zero times and the list stays empty.
            if(tmpHistory.length > maxCount) { // 截取记录里面的前N个
                for(int i = 0; i < this.maxCount; i++) {
                    this.allItems.add(new SearchAutoData().setContent(tmpHistory[i]));
                }
            } else {
                for(int i = 0; i < tmpHistory.length; ++i) {
                    this.allItems.add(new SearchAutoData().setContent(tmpHistory[i]));
                }
            }
        }
    }
    public void filter(CharSequence chars) {
        // 按关键字过滤搜索历史记录
        if (chars != null && chars.length() != 0) {
            String lowerCaseCharSequence = chars.toString().toLowerCase();
            int count = this.allItems.size();
            ArrayList<SearchAutoData> values = new ArrayList<>(count);

            for(int i = 0; i < count; i++) {
                String item = allItems.get(i).getContent();
                String itemLowerCase = item.toLowerCase();
                // A prefix match or a match on a later word adds the entry unchanged.
                if (itemLowerCase.startsWith(lowerCaseCharSequence)) {
                    values.add(new SearchAutoData().setContent(item));
                } else {
                    String[] words = itemLowerCase.split(" ");
                    for(String word : words) {
                        if (word.startsWith(lowerCaseCharSequence)) {
                            values.add(new SearchAutoData().setContent(item));
                            break;
                        }
                    }
                }
                // The loop stops once maxCount entries are collected. For example, maxCount 5
                // stops at 5 matches, while a maxCount of 0 or less means no cap.
                if (this.maxCount > 0 && values.size() > this.maxCount - 1) {
                    break;
                }
            }

            displayItems = values;
        } else {
            // 如果没有关键字，显示所有的记录
            synchronized (this.lock) {
                displayItems = allItems;
            }
        }
        notifyDataSetChanged();
    }

    private class SuggestHolder {
        TextView contentView;
    }
}
