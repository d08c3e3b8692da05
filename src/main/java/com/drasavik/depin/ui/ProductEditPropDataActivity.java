/*
 * Runs the second step of a product edit: it loads the product being edited and shows its category
 * properties in a list, and a popup tree lets the user pick a category. onCreate takes the shared
 * bean from LoginUser or from the intent, and init injects the presenter and loads cached or
 * remote data. The presenter answers through updateProductPropDataUI. Choosing a leaf category
 * stores it on the bean and requests that category's property list. Property edits are mirrored
 * into LoginUser.lstProperty, and copyFields lays those saved values over freshly loaded
 * properties. nextStep passes the bean on to the photo step.
 */
package com.drasavik.depin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasavik.depin.DepinApplication;
import com.drasavik.depin.R;
import com.drasavik.depin.adapter.CategorySelectorHAdapter;
import com.drasavik.depin.adapter.CategorySelectorVAdapter;
import com.drasavik.depin.adapter.ProductEditPropDataAdapter;
import com.drasavik.depin.base.BaseActivity;
import com.drasavik.depin.bean.CategoryTreeBean;
import com.drasavik.depin.bean.ProductDetailBean;
import com.drasavik.depin.bean.ProductEditBean;
import com.drasavik.depin.bean.ProductPropDataBean;
import com.drasavik.depin.bean.ResonseMsg;
import com.drasavik.depin.di.components.DaggerProductEditComponent;
import com.drasavik.depin.di.modules.ProductEditModle;
import com.drasavik.depin.golbal.AppCacheUtils;
import com.drasavik.depin.golbal.LoginUser;
import com.drasavik.depin.presenter.ProductEditContract;
import com.drasavik.depin.presenter.ProductEditPresenter;
import com.drasavik.depin.util.KeyboardTool;
import com.drasavik.depin.util.StringUtil;
import com.drasavik.lrecyclerview_library.interfaces.OnItemClickListener;
import com.drasavik.lrecyclerview_library.recyclerview.LRecyclerView;
import com.drasavik.lrecyclerview_library.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ProductEditPropDataActivity extends BaseActivity implements ProductEditContract.View, ProductEditPropDataAdapter.DrasavikTextChangeListener{
    /**
     * Passed unchanged as the depth both to the category cache and to the presenter's category
     * request.
     */
    private int                                     mCategoryDepth      = -1;
    @BindView(R.id.lrecyclerview)
    LRecyclerView                                   lRecyclerView;

    @BindView(R.id.ll_product_category)
    LinearLayout                          btnCategory;                                    /**商品类型*/
    @BindView(R.id.tv_product_category)
    TextView                                        tvProductCategory;
    @BindView(R.id.ll_step_3)
    LinearLayout             btnStep3;
    private List<ProductPropDataBean>               lstPropData;                                    /**产品属性数据*/
    private ProductEditPropDataAdapter              adapter;
    private List<CategoryTreeBean>                  lstCategoryTree;
    /**
     * Breadcrumb of chosen categories for the top row of the popup; it lives across popups, so
     * reopening the selector keeps the last path.
     */
    private List<CategoryTreeBean>                  lstCategoryTreeH;
    private ProductEditBean bean;
    private PopupWindow popupWindow;
    @Inject
    ProductEditPresenter presenter;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A bean held in LoginUser wins over the intent extra. Without either, the screen toasts
        // and finishes before setContentView, so init never runs with a null bean.
        if (LoginUser.productEditBean != null) {
            bean = LoginUser.productEditBean;
        } else {
            if (getIntent().getSerializableExtra("bean") instanceof ProductEditBean) {
                bean = (ProductEditBean)getIntent().getSerializableExtra("bean");
                if (bean == null) {
                    Toast.makeText(activity, R.string.toastDataError, Toast.LENGTH_LONG).show();
                    finish();
                    return;
                }
            } else {
                Toast.makeText(activity, R.string.toastDataError, Toast.LENGTH_LONG).show();
                finish();
                return;
            }
        }
        setContentView(R.layout.product_edit_propdata);
        ButterKnife.bind(activity);
        setHeadTitle(R.string.productEditStep2_title);

        init();
    }

    private void init() {
        // Injection has to come first, because init below calls presenter right away.
        DaggerProductEditComponent.builder()
                .productEditModle(new ProductEditModle(this))
                .netComponent(DepinApplication.get(this).getNetComponent())
                .build()
                .inject(this);
         adapter = new ProductEditPropDataAdapter(activity);
        LRecyclerViewAdapter mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);

        lRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        lRecyclerView.setAdapter(mLRecyclerViewAdapter);
        // Pull-to-refresh and load-more are both turned off, so the list only changes when this
        // activity adds data.
        lRecyclerView.setPullRefreshEnabled(false);
        lRecyclerView.setLoadMoreEnabled(false);

        // A positive id marks an existing product: reuse property data already on the bean, or
        // else ask the presenter for it by the id as a string. New products get a property list
        // only after a category is chosen.
        if (bean.getId() > 0) {
            if (bean.getProductPropDatas() != null) {
                lstPropData = bean.getProductPropDatas();
                adapter.getDataList().addAll(bean.getProductPropDatas());
            } else {
                presenter.getProductPropData(String.valueOf(bean.getId()));
            }
            btnStep3.setVisibility(View.VISIBLE);
            tvProductCategory.setText(bean.getCatName());
        }
        lstCategoryTree = AppCacheUtils.getCategoryTree(mCategoryDepth);
        // The category tree is fetched only when the cache has none; the popup reads the cache
        // again when it opens.
        if (lstCategoryTree == null) {
            presenter.getCategorys(mCategoryDepth);
        }
    }

    @OnClick({R.id.head_iv_next, R.id.btn_next})
    public void nextStep(View view) {
        View focused = getCurrentFocus();
        if (focused != null) {
            focused.clearFocus();
        }
        // A category must be chosen first (catId of at least 1); otherwise a hint is shown and
        // nothing moves on.
        if (bean.getCatId() < 1) {
            Toast.makeText(activity, R.string.productSelectCategoryHint, Toast.LENGTH_LONG).show();
            return;
        }
        // The bean carries the current property list to the photo step through the serializable
        // "bean" extra.
        bean.setProductPropDatas(lstPropData);
        Intent i = new Intent(activity, ProductEditPhotoActivity.class);
        i.putExtra("bean", bean);
        startActivity(i);
    }

    @Override
    public void updateProductPropDataUI(List<ProductPropDataBean> data, int mRequestType) {
        // Request type 0 replaces the list and overlays values saved in LoginUser.lstProperty. Any
        // other type appends the data and becomes the new saved copy. With type 0 and null data,
        // only the category label is refreshed.
        if (mRequestType == 0) {
            if (data == null) {
                tvProductCategory.setText(bean.getCatName());
                return;
            }
            adapter.clear();

            lstPropData = data;
            if (LoginUser.lstProperty != null) {
                copyFields(lstPropData, LoginUser.lstProperty);
            }
            adapter.getDataList().addAll(lstPropData);
            btnStep3.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        } else {
            if (data == null) {
                adapter.notifyDataSetChanged();
                return;
            }
            adapter.getDataList().addAll(data);
            LoginUser.lstProperty = data;
            lstPropData = data;
            adapter.notifyDataSetChanged();
            btnStep3.setVisibility(View.VISIBLE);
        }
    }

    /***
     *  复制属性数据
     */
    private void copyFields(List<ProductPropDataBean> src, List<ProductPropDataBean> dest) {
        // For each source property, the first target matching by metadata id or by equal non-empty
        // name supplies its values. Unmatched source items stay as they are. Example: source
        // {Id=7, Name="Color"} and target {CatPropMetaId=7, PropValue="Red"} give source
        // {CatPropMetaId=7, PropValue="Red", Id=0}.
        for (ProductPropDataBean p : src) {
            for (ProductPropDataBean pd : dest) {
                if ((p.Id == pd.CatPropMetaId) || (!StringUtil.isEmpty(p.Name) && p.Name.equals(pd.Name))) {
                    // The old Id is saved into CatPropMetaId before Id is zeroed; swapping these
                    // two lines would store 0.
                    p.CatPropMetaId = p.Id;
                    p.Name = pd.Name;
                    p.PropValue = pd.PropValue;
                    p.Order = pd.Order;
                    p.State = pd.State;
                    p.RequiredField = pd.RequiredField;
                    p.CustomField = pd.CustomField;
                    p.ProductId = pd.ProductId;
                    p.Id = 0;
                    break;
                }
            }
        }
    }

    /**
     * This screen ignores detail, product, save and upload results, so these callbacks do nothing.
     */
    @Override
    public void updateProductDetailUI(ResonseMsg<ProductDetailBean> data) {

    }

    @Override
    public void updateProductUI(ResonseMsg<ProductEditBean> data) {

    }


    @Override
    public void updateSaveUI(ResonseMsg<String> data) {

    }

    @Override
    public void updateUploadFileUI(List<String> data) {

    }


/*========================================== 产品分类选择 =============================================*/
    @OnClick(R.id.ll_product_category)
    public void selectCategoryClick(View view) {
        selectCategory1(view);
    }
    private void selectCategory1(View view) {
        if (lstCategoryTree == null) {
            lstCategoryTree = AppCacheUtils.getCategoryTree(mCategoryDepth);
        }
        if (lstCategoryTreeH == null) {
            lstCategoryTreeH = new ArrayList<>();
        }
        // The keyboard is hidden and any open popup is dismissed first, so only one selector is
        // ever shown.
        KeyboardTool.hideSoftInput(this);   //关闭键盘
        int[] location = new int[2];
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // The screen position of the tapped view places the popup just below it. Its height is the
        // window height minus dp_100.
        view.getLocationOnScreen(location);
        View popView = LayoutInflater.from(activity).inflate(R.layout.selector_tree, null, false);

        CategorySelectorHAdapter adapterTree1 = new CategorySelectorHAdapter(this);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        RecyclerView rvTopTree = popView.findViewById(R.id.recycler_top);
        rvTopTree.setLayoutManager(layoutManager1);
        rvTopTree.setAdapter(adapterTree1);
        CategorySelectorVAdapter adapterTree2 = new CategorySelectorVAdapter(this);
        RecyclerView rvDataTree = popView.findViewById(R.id.recycler_bottom);
        rvDataTree.setLayoutManager(new LinearLayoutManager(this));
        rvDataTree.setAdapter(adapterTree2);

        if (lstCategoryTreeH != null) {
            // A null entry is added as the trailing item of the breadcrumb, so an empty path still
            // shows one slot. Chosen categories are inserted in front of it.
            if (lstCategoryTreeH.size() == 0) {
                lstCategoryTreeH.add(null);
            }
            adapterTree1.setDataList(lstCategoryTreeH);
        }
        if (lstCategoryTree != null) {
            adapterTree2.setDataList(lstCategoryTree);
        }
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, getWindow().getDecorView().getHeight() - getResources().getDimensionPixelOffset(R.dimen.dp_100));
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, location[1] + view.getHeight());
        // Released in onDestroy so the window does not outlive the activity.

        LinearLayout llContent = popView.findViewById(R.id.ll_content);
        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int top = llContent.getTop();
                int left = llContent.getLeft();
                int x = (int) event.getX();
                int y = (int) event.getY();
                // 点击内容区域之外时关闭
                if ((left > x) || (top > y)) {
                    popupWindow.dismiss();
                }
                return true;
            }
        });

        adapterTree2.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CategoryTreeBean category = adapterTree2.getDataList().get(position);
                // Example: breadcrumb [null] has depth 1, so all root items are deselected and
                // root A is inserted at index 0, giving [A, null]. Picking child B then has depth
                // 2, deselects A's children and gives [A, B, null].
                int depth = adapterTree1.getDataList().size();
                if (depth > 1) {
                    for (CategoryTreeBean itemH : adapterTree1.getDataList().get(depth - 2).getChildren()) {
                        if (itemH == null) {
                            continue;
                        }
                        itemH.setSelected(false);
                    }
                } else { // 第一层
                    for (CategoryTreeBean c : lstCategoryTree) {
                        c.setSelected(false);
                    }
                }
                category.setSelected(true);

                if (depth > 0) {
                    adapterTree1.getDataList().add(depth - 1, category);
                }else {
                    adapterTree1.getDataList().add(category);
                }
                adapterTree1.notifyDataSetChanged();

                adapterTree2.clear();
                // A category with no children is a leaf. It becomes the product's category, its
                // property metadata is requested, and the popup closes; the leaf stays in the
                // breadcrumb.
                if (category.getChildren() == null || category.getChildren().size() == 0) {
                    bean.setCatId(category.getId());
                    bean.setCatName(category.getName());
                    tvProductCategory.setText(bean.getCatName());
                    presenter.getCatPropertyMetaList(bean.getCatId());
                    closePopupWindow();
                    return;
                }
                adapterTree2.setDataList(category.getChildren());
                adapterTree2.notifyDataSetChanged();
            }
        });

        adapterTree1.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 顶部 - 1
                List<CategoryTreeBean> lsc = lstCategoryTree;
                // Tapping breadcrumb item p shows the children of item p-1, or the roots for p=0.
                if (position >0) {
                    if (adapterTree1.getDataList().size() > position - 1) {
                        lsc = adapterTree1.getDataList().get(position - 1).getChildren();
                    }
                }
                // 删除后面的层级
                if (adapterTree1.getDataList().size() > 1) {
                    // Items from the second-to-last index down to p are removed, which keeps the
                    // trailing placeholder. Going downward keeps the indices valid. Example: [A,
                    // B, null] with p=1 becomes [A, null] and shows A's children.
                    for (int i = adapterTree1.getDataList().size() - 2; i >= position; i--) {
                        adapterTree1.remove(i);
                    }
                }
                adapterTree1.notifyDataSetChanged();

                adapterTree2.clear();
                if (lsc != null) {
                    adapterTree2.setDataList(lsc);
                    adapterTree2.notifyDataSetChanged();
                }else {
                    closePopupWindow();
                }

            }
        });
    }

    @Override
    public void onDrasavikTextChange(View view, int position) {
        LoginUser.lstProperty = lstPropData;
    }

    /**
     * Returns whether a showing popup was dismissed.
     */
    private boolean closePopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        closePopupWindow();
        super.onDestroy();
    }

}
