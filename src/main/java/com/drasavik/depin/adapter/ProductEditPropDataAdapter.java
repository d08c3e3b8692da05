/*
 * Binds product properties for editing, one row per ProductPropDataBean. Most rows show a text
 * field whose trimmed text is written back to bean.PropValue on every change, and the host context
 * is told if it implements DrasavikTextChangeListener. The color row (DataType 1, Name 颜色) shows a
 * tag flow instead. Its values are split from PropValue on ";", and a trailing empty entry is
 * drawn as an input box. Typing a value and pressing done, or leaving the box, inserts the value;
 * clicking the same tag twice removes it. Both paths rebuild PropValue through setColorPropValue.
 * mFlowlayout and mPosition are single fields shared by all rows.
 */
package com.drasavik.depin.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.drasavik.depin.R;
import com.drasavik.depin.bean.ProductPropDataBean;
import com.drasavik.depin.util.KeyboardTool;
import com.drasavik.depin.util.StringUtil;
import com.drasavik.depin.view.recyclerview.base.ListBaseAdapter;
import com.drasavik.depin.view.recyclerview.base.SuperViewHolder;
import com.drasavik.depin.widget.tag.FlowLayout;
import com.drasavik.depin.widget.tag.TagAdapter;
import com.drasavik.depin.widget.tag.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品添加更多数据
 */
public class ProductEditPropDataAdapter extends ListBaseAdapter<ProductPropDataBean> {

    /**
     * Reassigned on every bind; initCustomFile reads it straight after, so it refers to the row
     * currently being bound.
     */
    private TagFlowLayout mFlowlayout; // 颜色流式布局
    /**
     * Holds only a tag index, not which row it came from, so every color row's click listener
     * compares against the same value; -1 means no tag is waiting for a second click.
     */
    private int mPosition = -1; // 上一次点击的标签位置

    @Override
    public int getLayoutId() {
        return R.layout.product_edit_propdata_item;
    }

    public ProductEditPropDataAdapter(Context context) {
        super(context);
    }

    // 自定义接口
    public interface DrasavikTextChangeListener {
        /**
         * Called after each text change in a plain field, with that EditText and the adapter
         * position; delivered only when the adapter's context implements this interface.
         */
        void onDrasavikTextChange(View view, int position);
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        final ProductPropDataBean bean = mDataList.get(position);
        ((TextView) holder.getView(R.id.tv_hint)).setText(bean.Name);
        mFlowlayout = (TagFlowLayout) holder.getView(R.id.tag_flow_layout);
        final EditText editValue = (EditText) holder.getView(R.id.edit_value);
        // Recycled views keep the watcher from an earlier bind in their tag; removing it first
        // stops the old watcher from writing this row's text into a previous bean. It also comes
        // before setText, so filling the field does not fire any watcher.
        editValue.removeTextChangedListener((TextWatcher) editValue.getTag());
        // CustomField 0 selects the free-text path; any other value hides the field and attaches
        // no watcher.
        if (bean.CustomField == 0) {
            editValue.setVisibility(View.VISIBLE);
            editValue.setText(bean.PropValue);
            editValue.setHint(bean.Name);
            TextWatcher watcher = new TextWatcher() {
                public void afterTextChanged(Editable arg0) {
                    // Reads the field rather than arg0 and trims it, so "  红 " is stored as "红".
                    bean.PropValue = editValue.getText().toString().trim();
                    if (mContext instanceof DrasavikTextChangeListener) {
                        DrasavikTextChangeListener listener = (DrasavikTextChangeListener) mContext;
                        if (arg0 != null) {
                            listener.onDrasavikTextChange(editValue, position);
                        }
                    }
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

            };
            editValue.addTextChangedListener(watcher);
            // Kept in the tag so the next bind of this view can detach it.
            editValue.setTag(watcher);
        }
        // 颜色
        if (bean.DataType == 1 && "颜色".equals(bean.Name)) {
            editValue.setVisibility(View.GONE);
            mFlowlayout.setVisibility(View.VISIBLE);
            initCustomFile(bean);
        } else {
            editValue.setVisibility(bean.CustomField == 0 ? View.VISIBLE : View.GONE);
            mFlowlayout.setVisibility(View.GONE);
        }
    }

    private void initCustomFile(final ProductPropDataBean bean) {
        final List<String> lstValue = new ArrayList<>();
        // Empty pieces are dropped: "红;;蓝" becomes ["红","蓝"].
        if (!StringUtil.isEmpty(bean.PropValue)) {
            for (String c_value : bean.PropValue.split(";")) {
                if (!StringUtil.isEmpty(c_value)) {
                    lstValue.add(c_value);
                }
            }
        }
        // The trailing "" is the slot rendered as the add box; handlInput never stores an empty
        // value, so this is the only empty entry.
        lstValue.add("");
        final TagAdapter tagAdapter = new TagAdapter<String>(lstValue) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // An empty value renders as the input box instead of a color tag.
                if (StringUtil.isEmpty(s)) {
                    return initAddEditText(lstValue, this, bean);
                }
                TextView tv = (TextView) View.inflate(mContext, R.layout.flowlayout_color, null);
                tv.setText(s);
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                if (view instanceof TextView) {
                    TextView tv = ((TextView) view);
                    // A selected tag shows a " ×" suffix; unSelected restores the plain text.
                    tv.setText(lstValue.get(position) + " ×");
                }
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                if (view instanceof TextView) {
                    TextView tv = ((TextView) view);
                    tv.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    tv.setText(lstValue.get(position));
                }
            }
        };
        mFlowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A second click on the index held in mPosition deletes that value. For example, a
                // click on index 1 stores 1; clicking index 1 again removes lstValue[1], redraws
                // the tags, resets mPosition to -1 and rewrites PropValue.
                if (mPosition == position) {
                    lstValue.remove(position);
                    tagAdapter.notifyDataChanged();
                    mPosition = -1;
                    setColorPropValue(lstValue, bean);
                    return false;
                } else {
                    mPosition = position;
                    return false;
                }
            }
        });
        mFlowlayout.setAdapter(tagAdapter);
    }

    /**
     * Builds the add box; it commits its text on the IME done action or when it loses focus.
     */
    private EditText initAddEditText(final List<String> lstValue, final TagAdapter tagAdapter, final ProductPropDataBean bean) {
        final EditText mEditText = (EditText) View.inflate(mContext, R.layout.tag_add, null);
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    return handlInput(lstValue, tagAdapter, bean, mEditText);
                }
                return false;
            }
        });
        mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    handlInput(lstValue, tagAdapter, bean, mEditText);
                }
            }
        });
        return mEditText;
    }

    /**
     * 设置颜色属性value值
     *
     * @param list
     * @param bean
     */
    private void setColorPropValue(List<String> list, ProductPropDataBean bean) {
        // Joins non-empty values with ";" and cuts the final separator: ["红","蓝",""] gives "红;蓝;"
        // and then "红;蓝". An empty list gives "".
        String title = "";
        for (String str : list) {
            if (StringUtil.isEmpty(str)) continue;
            title += str;
            title += ";";
        }
        if (!StringUtil.isEmpty(title)) {
            int index = title.length() - 1;
            title = title.substring(0, index);
        }
        bean.PropValue = title;
    }

    /**
     * Empty input is ignored. A duplicate only clears the box and keeps focus. A new value goes
     * into the list, PropValue is rewritten and the tags are redrawn. It always returns true, so
     * the done action counts as handled.
     */
    private boolean handlInput(List<String> lstValue, TagAdapter tagAdapter, ProductPropDataBean bean, EditText mEditText) {
        String value = mEditText.getText().toString();
        if (StringUtil.isEmpty(value)) {
            return true;
        }

        for (String str : lstValue) {
            if (value.equals(str)) {
                mEditText.setText("");
                mEditText.requestFocus();
                return true;
            }
        }
        // 插入到末尾输入框之前
        lstValue.add(lstValue.size() - 1, value);
        setColorPropValue(lstValue, bean);
        mEditText.bringToFront();
        mEditText.setText("");
        mEditText.requestFocus();
        // Redraws the tags after the list and PropValue have been updated.
        tagAdapter.notifyDataChanged();
        // Hides the keyboard once a value has been added.
        KeyboardTool.hideSoftInput(mContext, mEditText);
        return true;
    }
}
