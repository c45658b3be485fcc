/*
 * Search screen. On create it reads the cached city id and binds a suggestion list backed by
 * SearchSuggestionAdapter and a text watcher. Tapping search saves the trimmed query to history,
 * reloads the adapter's history, then requests matching properties for the city; the result goes
 * through HttpHelper to SearchResultCallback. History is kept in a private "search_history"
 * preference file as a single comma-joined string, newest entry first, holding at most five
 * entries.
 */
package com.zenlatra.flm.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.zenlatra.flm.R;
import com.zenlatra.flm.adapter.SearchSuggestionAdapter;
import com.zenlatra.flm.bean.LookHouseListBean;
import com.zenlatra.flm.common.ApiUrls;
import com.zenlatra.flm.common.MyApplication;
import com.zenlatra.flm.net.HttpHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchActivity extends Activity implements View.OnClickListener {
    private EditText searchEdit;
    private TextView searchButton;
    private LinearLayout backLayout;
    SearchSuggestionAdapter adapter;
    private View rootView;
    private ListView listView;
    private String cityId;
    String token;
    SharedPreferences preferences;
    List<LookHouseListBean.ListBean> results = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        rootView = View.inflate(this, R.layout.activity_search, null);
        setContentView(rootView);

        preferences = MyApplication.cacheSp;
        // The city id is read once, on create. A city chosen later is only seen after this
        // activity is created again.
        cityId = preferences.getString("cityid","");

        findViews();
        initAdapter();
        setListeners();
    }

    private void findViews() {
        searchEdit = (EditText) rootView.findViewById(R.id.edit_search);
        searchButton = (TextView) rootView.findViewById(R.id.search);
        backLayout = (LinearLayout) rootView.findViewById(R.id.search_back);

        listView = (ListView) rootView.findViewById(R.id.auto_listview);
    }

    private void setListeners() {
        searchEdit.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
    }

    protected void initAdapter() {
        adapter = new SearchSuggestionAdapter(this, 5);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SearchItemClickListener(this));

        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Clears the query whenever the screen stops. setText also fires the attached text
        // watcher.
        searchEdit.setText("");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_back:
                finish();
                break;
            case R.id.search:
                // 点击搜索按钮的点击事件写在这里
                saveSearchHistory();
                adapter.loadHistory();
                performSearch(searchEdit.getText().toString().trim());
                break;
            default:
                break;
        }
    }

    final void performSearch(String keyword) {
        // TextUtils.isEmpty is true for both null and "". Since the caller trims, a query of only
        // spaces is rejected here.
        if (TextUtils.isEmpty(keyword)) {
            Toast toast = Toast.makeText(this, "请输入要搜索的内容！", Toast.LENGTH_SHORT);
            // Centres the toast horizontally and shifts it 100 pixels up from the default
            // position.
            toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, -100);
            toast.show();
        } else {
            requestSearch(keyword);
        }
    }

    private void requestSearch(String keyword) {

        String encode = "";
        try {
            // Form encoding turns spaces into '+' and non-ASCII characters into %XX bytes, so "a
            // b" becomes "a+b". UTF-8 must exist on every Java platform, so the catch is not
            // expected to run.
            encode = URLEncoder.encode(keyword,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // No reference to the helper is kept. Results arrive only through SearchResultCallback.
        new HttpHelper<LookHouseListBean>(
                this,
                Request.Method.GET,
                ApiUrls.propertiesUrl + "city=" + cityId + "&word=" + encode + "&need_filter_nav=0",
                LookHouseListBean.class,
                null,
                new SearchResultCallback(this)
        );
    }

    private void saveSearchHistory(){
        String text = searchEdit.getText().toString().trim();
        // Example with "c,a,b,d,e," stored and the query "f": there is no duplicate, so the oldest
        // entry "e" is dropped and the result is "f,a,b,c,d,".
        if(text.length() >= 1){
            SharedPreferences preferences = this.getSharedPreferences(
                    "search_history", Context.MODE_PRIVATE);
            String longhistory = preferences.getString("search_history", "");
            // split drops trailing empty strings, so "a,b," gives [a,b]. An empty stored string
            // gives [""], and the first save therefore writes "text,,".
            String[] tmpHistory = longhistory.split(",");
            ArrayList<String> history = new ArrayList<String>(Arrays.asList(tmpHistory));
            if (history.size() > 0) {
                int i = 0;
                for (; i < history.size(); i++) {
                    // A repeated query is removed from its old place so it can be re-added at the
                    // front. For example, "c" in [a,b,c,d,e] gives [c,a,b,d,e].
                    if (text.equals(history.get(i))) {
                        history.remove(i);
                        break;
                    }
                }
                // Trimming to four before inserting keeps the list at five entries or fewer.
                if(history.size() > 4){
                    history.remove(history.size()-1);
                }
                history.add(0, text);

            }
            // The list is empty only when the stored string splits to nothing, for example ",". In
            // that case the else branch stores just the new query.
            if (history.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < history.size(); i++) {
                    sb.append(history.get(i) + ",");
                }
                preferences.edit()
                        .putString("search_history", sb.toString()).commit();
            } else {
                preferences.edit().putString("search_history", text+",").commit();
            }
        }
    }

}
