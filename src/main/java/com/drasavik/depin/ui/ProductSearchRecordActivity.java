/*
 * Search-history screen: typed searches are kept as a JSON list of strings in shared preferences
 * under SEARCH_LSIT_KEY and shown as tags. The keyboard's search action saves the text to the
 * front of the list and opens ProductSearchActivity or ShopSearchActivity, depending on the
 * selected tab; tapping a tag searches that text again. searchRecordsList is read in initData and
 * then replaced by initRecordsData, and that second list is the one the tag adapter, saveHistory
 * and cleanHistory share. The clear-all button asks for confirmation before erasing both the list
 * and the stored key.
 */
package com.drasavik.depin.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.drasavik.depin.R;
import com.drasavik.depin.base.BaseActivity;
import com.drasavik.depin.util.JsonUtil;
import com.drasavik.depin.util.KeyboardTool;
import com.drasavik.depin.util.SharedUtil;
import com.drasavik.depin.widget.tag.FlowLayout;
import com.drasavik.depin.widget.tag.TagAdapter;
import com.drasavik.depin.widget.tag.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class ProductSearchRecordActivity extends BaseActivity {
    /**
     * Shared-preferences key holding the history as JSON.
     */
    private final String SEARCH_LSIT_KEY = "SHARED_SEARCH_LSIT_KEY";

    @BindView(R.id.tag_flow_layout)
    TagFlowLayout tagFlowLayout;
    @BindView(R.id.edt_search)
    EditText etSeachInput;
    @BindView(R.id.btn_clear_all)
    Button btnClearAll;

    @BindView(R.id.tab_radio_group)
    RadioGroup radioGroup;

    private TagAdapter tagAdapter;
    private List<String> searchRecordsList;
    /**
     * Id of the checked radio button; nextPage switches on it to choose the result screen.
     */
    private int selectedTab ;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_search_record);
        ButterKnife.bind(this);
        initData();
    }


    private void initData() {
        selectedTab = R.id.tab_product;
        // The "bean" extra is cast to Integer, so it has to carry a radio button id; any other
        // type throws ClassCastException.
        if(getIntent().getSerializableExtra("bean")!=null){
            selectedTab = (Integer) getIntent().getSerializableExtra("bean");
        }
        radioGroup.check(selectedTab);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                selectedTab = checkedId;
            }
        });
        // This value is replaced in initRecordsData just below, which turns a null read into an
        // empty list so later edits always have a list.
        searchRecordsList = getSeachList();

        initRecordsData();

        etSeachInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        // The text is saved before navigating; the saved text is untrimmed while
                        // the searched value is trimmed, so " shoes " is stored with its spaces
                        // but searched as "shoes".
                        saveHistory();
                        String value = etSeachInput.getText().toString().trim();
                        nextPage(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        btnClearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cleanHistory();
            }
        });
    }

    /**
     * 根据搜索的类型，确定下一个页面
     * @param value 搜索的关键字
     */
    private void nextPage(String value) {
        // Any other selectedTab value starts no screen.
        switch (selectedTab){
            case R.id.tab_product:  //商品的搜索记录
                Intent intent = new Intent(ProductSearchRecordActivity.this, ProductSearchActivity.class);
                intent.putExtra("searchText", value);
                startActivity(intent);
                break;
            case R.id.tab_shop: //商家的搜索记录
                Intent intentS = new Intent(ProductSearchRecordActivity.this, ShopSearchActivity.class);
                intentS.putExtra("searchText", value);
                startActivity(intentS);
                break;
        }
    }

    @OnClick(R.id.head_iv_back)
    public void back(View v) {
        finish();
    }

    /**
     * 保存历史记录
     */
    private void saveHistory() {
        // The keyboard is hidden even when the text is empty.
        KeyboardTool.hideSoftInput(this);
        String text = etSeachInput.getText().toString();
        // Empty text leaves the list unchanged; a repeated search moves to the front instead of
        // appearing twice, e.g. [a, b, c] plus "b" gives [b, a, c].
        if (text.length() > 0) {
            if (isHasRecord(text)) {
                searchRecordsList.remove(text);
            }
            searchRecordsList.add(0, text);
        }
        // Keeps at most 21 entries by dropping the oldest from the end; a 22nd entry removes the
        // last one.
        while (searchRecordsList.size() > 21) {
            searchRecordsList.remove(searchRecordsList.size() - 1);
        }
        // The list is written after the cap above is applied, so the stored JSON matches the
        // list in memory.
        if (text.length() > 0) {
            addRecords(text);
        }
        tagAdapter.notifyDataChanged();
    }

    /**
     * Stores the whole list, not only the new text, replacing the previous JSON.
     */
    private void addRecords(String text) {
        SharedUtil.putString(this, SEARCH_LSIT_KEY, JsonUtil.toJson(searchRecordsList));
    }

    /**
     * Exact, case-sensitive comparison, so "Shoes" and "shoes" are kept as separate records.
     */
    private boolean isHasRecord(String text) {
        for (String record : searchRecordsList) {
            if (record.equals(text)) {
                return true;
            }
        }
        return false;
    }

    private void initRecordsData() {
        searchRecordsList = JsonUtil.fromJson(SharedUtil.getString(this, SEARCH_LSIT_KEY),
                new TypeToken<List<String>>() {});

        if (searchRecordsList == null) {
            searchRecordsList = new ArrayList();
        }
        bindAdapter();
    }

    private void bindAdapter() {
        // The adapter is built on this same list object; saveHistory and cleanHistory change it in
        // place and call notifyDataChanged, so assigning a new list to searchRecordsList would not
        // reach the adapter.
        tagAdapter = new TagAdapter<String>(searchRecordsList) {
            @Override
            public View getView(FlowLayout parent, int position, String value) {
                // Each tag is a fresh TextView inflated from tv_tag_search_record.
                TextView textView = (TextView) View.inflate(activity, R.layout.tv_tag_search_record, null);
                textView.setText(value);
                return textView;
            }
        };
        tagFlowLayout.setAdapter(tagAdapter);
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tapping a tag searches its text without saving it again, so the order stays the
                // same.
                String text = searchRecordsList.get(position);
                nextPage(text);
                return false;
            }
        });
    }

    /**
     * Same read as initRecordsData but without its empty-list fallback.
     */
    private List<String> getSeachList() {
        return JsonUtil.fromJson(SharedUtil.getString(this, SEARCH_LSIT_KEY),
                new TypeToken<List<String>>() {});

    }


    /**
     * After confirmation the list in memory is cleared and the key removed, so the next launch
     * also starts with no history.
     */
    public void cleanHistory() {
        new AlertDialog.Builder(this).setTitle(R.string.dialogTips).setMessage(R.string.dialogMessageClearSearch)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        searchRecordsList.clear();
                        SharedUtil.removeKey(activity, SEARCH_LSIT_KEY);
                        tagAdapter.notifyDataChanged();
                    }
                }).setNegativeButton(R.string.cancel, null).show();
    }
}
