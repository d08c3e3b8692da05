/*
 * Lets the user pick categories for an image search before the results screen. It needs an
 * UploadResultBean under "bean" and shows the category tree from the app cache. Only when that
 * cache is missing or empty does it inject UploadFilePresenter, show a loading dialog that cannot
 * be cancelled, and request the categories, which come back through updateCategorysUI.
 * selectedItem starts empty and is the same list object as mActivityData. The search button needs
 * it non-empty, then passes the bean and the selection as JSON under "extend" to
 * ProductImgSearchActivity and closes this screen.
 */
package com.drasavik.depin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasavik.depin.DepinApplication;
import com.drasavik.depin.R;
import com.drasavik.depin.adapter.RootCategoryAdapter;
import com.drasavik.depin.base.BaseActivity;
import com.drasavik.depin.bean.CategoryTreeBean;
import com.drasavik.depin.bean.UploadResultBean;
import com.drasavik.depin.di.components.DaggerUploadFileComponent;
import com.drasavik.depin.di.modules.UploadFileModle;
import com.drasavik.depin.golbal.AppCacheUtils;
import com.drasavik.depin.presenter.UploadFileContract;
import com.drasavik.depin.presenter.UploadFilePresenter;
import com.drasavik.depin.util.JsonUtil;
import com.drasavik.depin.util.LoadingDialogUtils;
import com.drasavik.lrecyclerview_library.recyclerview.LRecyclerView;
import com.drasavik.lrecyclerview_library.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 类名 ProductImgSearchCategoryActivity
 * 描述 以图搜图分类选择界面
 */
public class ProductImgSearchCategoryActivity extends BaseActivity implements UploadFileContract.View {

    /**
     * This is injected only in the empty-cache branch of initData, so it stays null when the cache
     * is used.
     */
    @Inject
    UploadFilePresenter presenter;
    @BindView( R.id.lrecyclerview )
    LRecyclerView lRecyclerView;
    private RootCategoryAdapter mAdapter;
    private LoadingDialogUtils loadingDialog;
    private UploadResultBean bean;
    /**
     * This is the same list object as mActivityData, so changes made through either reference show
     * in both.
     */
    private List<CategoryTreeBean> selectedItem;

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.product_img_category_tree );
        ButterKnife.bind( this );
        initData();
    }

    private void initData() {
        Object obj = getIntent().getSerializableExtra( "bean" );
        if ( !( obj instanceof UploadResultBean ) ) {
            Toast.makeText( this, R.string.toastDataError, Toast.LENGTH_LONG ).show();
            finish();
            return;
        }
        bean = ( UploadResultBean )getIntent().getSerializableExtra( "bean" );
        if ( bean == null ) {
            Toast.makeText( this, R.string.toastDataError, Toast.LENGTH_LONG ).show();
            finish();
            return;
        }
        selectedItem = new ArrayList<>();
//        选中分类的集合 传递到下个界面   意味着选择多个分类 进行筛选
        mActivityData = selectedItem;

        mAdapter = new RootCategoryAdapter( this );
        LRecyclerViewAdapter mLRecyclerViewAdapter = new LRecyclerViewAdapter( mAdapter );
        lRecyclerView.setLayoutManager( new LinearLayoutManager( this ) );
        lRecyclerView.setAdapter( mLRecyclerViewAdapter );
        lRecyclerView.setLoadMoreEnabled( false );
        lRecyclerView.setPullRefreshEnabled( false );
        List<CategoryTreeBean> lst = AppCacheUtils.getImageSearchCategoryTree();
        // A missing or empty cache triggers a network load; otherwise the cached tree is used and
        // no presenter is created.
        if ( lst == null || lst.size() == 0 ) {
            DaggerUploadFileComponent.builder().uploadFileModle( new UploadFileModle( this ) )
                    .netComponent( DepinApplication.get( this ).getNetComponent() ).build().inject( this );
            if ( loadingDialog == null ) {
                loadingDialog = new LoadingDialogUtils.Builder( this )
                        .setMessage( R.string.loadingTipsLoading )
                        .setCancelable( false )
                        .create();
            }
            loadingDialog.show();
            presenter.getCategorys();
        } else {
            mAdapter.getDataList().addAll( lst );
        }
        // The refresh runs in both branches; in the network case the list stays empty until
        // updateCategorysUI arrives.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 搜索点击事件
     */
    @OnClick( R.id.search_button )
    public void searchClick( View view ) {
        // An empty selection keeps the user here with a hint.
        if ( selectedItem.size() == 0 ) {
            Toast.makeText( this, R.string.productImageSelectedCategoryTips, Toast.LENGTH_LONG ).show();
            return;
        }
        Intent intent = new Intent();
        intent.setClass( this, ProductImgSearchActivity.class );
//        传递上个图片Activity 得到的数据
        intent.putExtra( "bean", bean );
//        传递分类数据
        intent.putExtra( "extend", JsonUtil.toJson( selectedItem ) );
        startActivity( intent );
        // Because this screen finishes, pressing back on the results screen does not return here.
        finish();
    }

    @Override
    public void updateUploadUI( UploadResultBean bean ) {

    }

    /**
     * 更新分类UI
     */
    @Override
    public void updateCategorysUI( List<CategoryTreeBean> lstBeans ) {
        // The dialog is dismissed before the null check, so a failed load still removes it.
        loadingDialog.dismiss();
        if ( lstBeans == null ) {
            return;
        }
        mAdapter.clear();
        // The new categories replace the current entries instead of being appended.
        mAdapter.addAll( lstBeans );
        mAdapter.notifyDataSetChanged();
    }

    @OnClick( R.id.head_iv_back )
    public void back( View view ) {
        finish();
    }
}
