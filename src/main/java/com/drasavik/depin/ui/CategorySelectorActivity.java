/*
 * Shows a two-level category picker and returns what the user picks, either opening product search
 * for one category or handing back a list of several. Launch extras give the preselected ids
 * ("bean", a comma-separated string) and the selection limit ("extend"). The injected presenter
 * loads the tree and calls back updateCategorysUI, which builds a CategoryListBean and a
 * CategorySelectorFragment. A tap on the left menu scrolls the fragment to that group. Scrolls in
 * the fragment come back through onCheck, and the isMoved flag links the two directions.
 */
package com.drasavik.depin.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.depin.DepinApplication;
import com.drasavik.depin.R;
import com.drasavik.depin.base.BaseActivity;
import com.drasavik.depin.bean.CategoryTreeBean;
import com.drasavik.depin.bean.DbCategoryBean;
import com.drasavik.depin.di.components.DaggerCategoryComponent;
import com.drasavik.depin.di.modules.CategoryModle;
import com.drasavik.depin.golbal.AppImageUtils;
import com.drasavik.depin.presenter.CategoryContract;
import com.drasavik.depin.presenter.CategoryPresenter;
import com.drasavik.depin.util.LoadingDialogUtils;
import com.drasavik.depin.util.StringUtil;
import com.drasavik.depin.widget.category.CategoryItemHeaderDecoration;
import com.drasavik.depin.widget.category.adapter.CategoryMenuAdapter;
import com.drasavik.depin.widget.category.entity.CategoryListBean;
import com.drasavik.depin.widget.category.listener.OnCheckListener;
import com.drasavik.depin.widget.category.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CategorySelectorActivity extends BaseActivity implements CategoryContract.View, OnCheckListener {

    private Context mContext;
    private RecyclerView rvSort;
    LinearLayout llSave;
    private CategoryMenuAdapter mSortAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Set by a left-menu tap so that the next right-side check callback does not move the left
     * highlight a second time.
     */
    private boolean isMoved;

    private int targetPosition;
    private CategoryListBean mSortBean;
    private CategorySelectorFragment mSortDetailFragment;

    private LoadingDialogUtils loadingDialog;
    @Inject
    CategoryPresenter presenter;

    /**
     * Ids parsed from the "bean" extra; matched ids are removed while the tree is built, so it
     * ends holding only ids that matched no child.
     */
    private List<Integer> selectedParams;
    /**
     * Stays null when the limit is below 2, so it is only touched on the multi-select paths.
     */
    private ArrayList<CategoryListBean.CategoryBean> selectedItems;
    private int maxSelectedNum = 1;
    private String maxSelectedTips = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_select);
        setHeadTitle(R.string.categoryAll);
        mContext = this;
        initView();
        initData();
    }

    /**
     * Reads the launch extras, sets up the save button for the chosen mode, injects the presenter
     * and starts loading with the loading dialog showing.
     */
    private void initData() {
        Object bean = getIntent().getSerializableExtra("bean");
        if (bean != null) {
            selectedParams = new ArrayList<>();
            if(bean instanceof String){
                String[] array = ((String)bean).split(",");
                for(String s:array){
                    // Empty pieces and non-numbers are skipped silently, e.g. "12,,7,x" gives [12,
                    // 7].
                    if(!StringUtil.isEmpty(s)){
                        try{
                            selectedParams.add(Integer.parseInt(s));
                        }catch (Exception ex){

                        }
                    }
                }
            }
        }
        Object objNum = getIntent().getSerializableExtra("extend");
        if(objNum != null && objNum instanceof Integer){
            this.maxSelectedNum = (Integer)objNum;
        }
        // A missing, non-Integer or non-positive "extend" leaves single-select mode with a limit
        // of 1.
        if(this.maxSelectedNum < 1){
            this.maxSelectedNum = 1;
        }



        llSave = (LinearLayout) findViewById(R.id.head_ll_right);

        if(this.maxSelectedNum < 2){
            llSave.setVisibility(View.GONE);
        }else{
            // The hint is built once here and shown whenever a tap would go past the limit.
            maxSelectedTips = String.format(getString(R.string.shopMainCategoryMaxNumHint), String.valueOf(this.maxSelectedNum));
            selectedItems = new ArrayList<>();
            llSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedData();
                }
            });
        }

        // Injection must happen before the presenter is used on the last line; otherwise presenter
        // is still null.
        DaggerCategoryComponent.builder()
                .categoryModle(new CategoryModle(this))
                .netComponent(DepinApplication.get(this).getNetComponent())
                .build().inject(this);

        if(loadingDialog == null){
            loadingDialog = new LoadingDialogUtils.Builder(this)
                    .setMessage(R.string.loadingTipsLoading)
                    .setCancelable(false).create();
        }
        loadingDialog.show();

        presenter.getCategorys(2);
    }

    @Override
    public void updateCategorysUI(List<CategoryTreeBean> data) {
        closePopupWindow();

        // With null data the dialog is closed but no adapter or fragment is created, so left-menu
        // taps stay inert.
        if(data == null){
            return;
        }

        List<String> tids = new ArrayList<>();

        mSortBean = new CategoryListBean();
        mSortBean.setCategoryArray(new ArrayList<CategoryListBean.CategoryBean>());
        for (CategoryTreeBean item : data) {
            CategoryListBean.CategoryBean category = new CategoryListBean.CategoryBean();
            mSortBean.getCategoryArray().add(category);
            category.setId(item.getId());
            category.setName(item.getName());
            category.setChildren(new ArrayList<CategoryListBean.CategoryBean>());
            tids.add(category.getName());
            for (CategoryTreeBean childItem : item.getChildren()) {
                CategoryListBean.CategoryBean dataBean = new CategoryListBean.CategoryBean();
                category.getChildren().add(dataBean);
                dataBean.setId(childItem.getId());
                dataBean.setName(childItem.getName());
                if(!StringUtil.isEmpty(childItem.getIcon()))
                {
                    dataBean.setImgSrc(AppImageUtils.getFullUrl(childItem.getIcon()));
                }
                // Preselection only applies in multi-select mode, where selectedItems exists.
                if(maxSelectedNum > 1){
                    if(selectedParams != null && selectedParams.size() !=0) {
                        boolean isSelectedItem = false;
                        int idx = 0;
                        // idx counts up to the matched entry, so idx - 1 is its index. With [5, 9]
                        // and child 9, idx reaches 2 and entry 1 is removed, leaving [5]. Each id
                        // therefore marks at most the first child carrying it.
                        for (int id : selectedParams) {
                            idx++;
                            if (id == childItem.getId()) {
                                isSelectedItem = true;
                                dataBean.setIsSelected(Boolean.TRUE);
                                selectedItems.add(dataBean);
                                break;
                            }
                        }

                        if (isSelectedItem) {
                            selectedParams.remove(idx - 1);
                        }
                    }
                }
            }
        }

        mSortAdapter = new CategoryMenuAdapter(mContext, tids, new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Ignored until the fragment exists; targetPosition is later used as the header
                // tag.
                if (mSortDetailFragment != null) {
                    isMoved = true;
                    targetPosition = position;
                    setChecked(position, true);
                }
            }
        });

        rvSort.setAdapter(mSortAdapter);
        createFragment();
        // Set after createFragment; this works because the detail adapter reads this listener only
        // when a row is tapped.
        mSortDetailFragment.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                if (v.getId() == R.id.ll_content) {
                    CategoryListBean.CategoryBean item = mSortDetailFragment.getListData().get(position);
                    // Single-select: the tapped child is wrapped in a DbCategoryBean and sent to
                    // product search, and this screen closes.
                    if(maxSelectedNum < 2){
                        DbCategoryBean dbTempBean = new DbCategoryBean();
                        dbTempBean.setId(item.getId());
                        dbTempBean.setName(item.getName());
                        Intent it = new Intent(activity, ProductSearchActivity.class);
                        it.putExtra("bean", dbTempBean);
                        startActivity(it);
                        activity.finish();
                    }else{
                        // The flag is flipped first and checked against the count before the item
                        // is added. With a limit of 3 and 3 already chosen, a fourth tap is
                        // flipped back and shows the hint.
                        item.setIsSelected(!item.getIsSelected());
                        if(item.getIsSelected()){
                            if(selectedItems.size() >= maxSelectedNum){
                                item.setIsSelected(false);
                                Toast.makeText(activity,maxSelectedTips, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            selectedItems.add(item);
                            v.setBackgroundResource(R.drawable.bottom_line_background_red);
                        }else{
                            selectedItems.remove(item);
                            v.setBackgroundResource(R.drawable.bottom_line_background_color);
                        }
                    }
                }
            }
        });
    }

    /**
     * Adds a new detail fragment holding the group list to lin_fragment. setListener runs before
     * commit so the fragment has the check listener when it builds its header decoration.
     */
    public void createFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        mSortDetailFragment = new CategorySelectorFragment();
        Bundle mBundle = new Bundle();
        mBundle.putParcelableArrayList("bean", mSortBean.getCategoryArray());
        mSortDetailFragment.setArguments(mBundle);
        mSortDetailFragment.setListener(this);
        transaction.add(R.id.lin_fragment, mSortDetailFragment);
        transaction.commit();
    }

    /**
     * Works only when the item is on screen; otherwise getChildAt gives null and nothing scrolls.
     */
    private void moveToCenter(int position) {
        //将点击的position转换为当前屏幕上可见的item的位置以rv为准
        View childAt = rvSort.getChildAt(position - mLinearLayoutManager.findFirstVisibleItemPosition());
        if (childAt != null) {
            // Offset from the item's top to the middle, e.g. top 800 in a 1000-high list scrolls
            // 300, leaving the top at 500.
            int y = (childAt.getTop() - rvSort.getHeight() / 2);
            rvSort.smoothScrollBy(0, y);
        }
    }

    /**
     * 初始化布局
     */
    private void initView() {
        rvSort = (RecyclerView) findViewById(R.id.rv_sort);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        rvSort.setLayoutManager(mLinearLayoutManager);
    }

    /**
     * 选择商品分类
     */
    private void selectedData() {
        //选择商品分类
        Bundle b = new Bundle();

        b.putParcelableArrayList("bean", selectedItems);

        Intent intent = new Intent();
        intent.putExtras(b);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * isLeft true means a left-menu tap: highlight it and scroll the detail list to that group's
     * header. False means the detail list reported a group from scrolling.
     */
    private void setChecked(int pos, boolean isLeft) {
        if (isLeft) {
            mSortAdapter.setCheckedPosition(pos);
            // Flat index of group pos in the fragment list: children of earlier groups plus one
            // header row per earlier group. Groups of 3 and 4 children with pos 2 give 3 + 4 + 2 =
            // 9.
            int count = 0;
            for (int i = 0; i < pos; i++) {
                count += mSortBean.getCategoryArray().get(i).getChildren().size();
            }
            mSortDetailFragment.setData(count + pos);
            CategoryItemHeaderDecoration.setCurrentTag(String.valueOf(targetPosition));
        } else {
            // The first right-side report after a left tap is swallowed, and only the flag is
            // cleared.
            if (isMoved) {
                isMoved = false;
            } else {
                mSortAdapter.setCheckedPosition(pos);
            }
            CategoryItemHeaderDecoration.setCurrentTag(String.valueOf(pos));
        }
        moveToCenter(pos);
    }

    @Override
    public void onCheck(int pos, boolean isLeft) {
        setChecked(pos, isLeft);
    }
    /**
     * Returns whether a dialog existed to dismiss.
     */
    private boolean closePopupWindow() {

        if (null != loadingDialog) {
            loadingDialog.dismiss();
            return true;
        }
        return false;
    }
}
