/*
 * Shows image-search results. It reads the uploaded image's result bean and a JSON list of chosen
 * categories from the launching intent, shows the image, and asks the injected presenter for
 * matching products, which come back through updateProductListUI into a two-column grid. queryMap
 * is state shared across calls: initData fills it with the attachment id and an optional shop id,
 * and getSeleted adds the comma-joined category ids before each request. Tapping the category
 * header opens a full-screen popup listing the cached category tree, where the search button runs
 * the query again. The popup's back icon and the device back key close the popup before anything
 * closes the activity, and tapping a result opens the product detail screen with that product.
 */
package com.drasavik.depin.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasavik.depin.DepinApplication;
import com.drasavik.depin.R;
import com.drasavik.depin.adapter.ProductImgsearchAdapter;
import com.drasavik.depin.adapter.RootCategoryAdapter;
import com.drasavik.depin.base.BaseActivity;
import com.drasavik.depin.bean.CategoryTreeBean;
import com.drasavik.depin.bean.ProductBean;
import com.drasavik.depin.bean.UploadResultBean;
import com.drasavik.depin.di.components.DaggerProductImgSearchComponent;
import com.drasavik.depin.di.modules.ProductImgSearchModle;
import com.drasavik.depin.golbal.AppCacheUtils;
import com.drasavik.depin.golbal.AppImageUtils;
import com.drasavik.depin.presenter.ProductImgSearchListContract;
import com.drasavik.depin.presenter.ProductImgSearchListPresenter;
import com.drasavik.depin.util.ImageLoadUtils;
import com.drasavik.depin.util.JsonUtil;
import com.drasavik.depin.util.StringUtil;
import com.drasavik.depin.widget.RoundImageView;
import com.drasavik.lrecyclerview_library.interfaces.OnItemClickListener;
import com.drasavik.lrecyclerview_library.recyclerview.LRecyclerView;
import com.drasavik.lrecyclerview_library.recyclerview.LRecyclerViewAdapter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * 类名 ProductImgSearchActivity
 * 描述 以图搜图
 */
public class ProductImgSearchActivity extends BaseActivity implements ProductImgSearchListContract.View {

    /**
     * ButterKnife.bind in onCreate fills these view fields, so they are null before that call.
     */
    @BindView( R.id.lrecyclerview )
    LRecyclerView mRecyclerView;
    @BindView( R.id.head_iv_search )
    RoundImageView searchPictureView;
    @BindView( R.id.ll_Category )
    LinearLayout categoryHead;
    @BindView( R.id.tv_category )
    TextView tvCategory;
    private ProductImgsearchAdapter mAdapter;
    /**
     * The Dagger component built in initData assigns this; it stays null if initData returns
     * before that step.
     */
    @Inject
    ProductImgSearchListPresenter presenter;
    private PopupWindow popupWindow;
    /**
     * This is the upload result from the previous screen; its AttachmentId and shopId start
     * queryMap.
     */
    private UploadResultBean bean;
    /**
     * These are the parameters for presenter.getProducts: "Id", an optional "ShopId", and
     * "catIds", which getSeleted writes.
     */
    Map<String, Object> queryMap;
    /**
     * Parsed from the "extend" JSON string; getSeleted iterates it, so it must be non-null before
     * that call.
     */
    private List<CategoryTreeBean> selectedItem; //上个界面选择的类型
    private RootCategoryAdapter ctgrAdapter;//分类适配器
    private LRecyclerView popupLRecyclerView;
    /**
     * Read from AppCacheUtils at the end of initData and used only when the popup opens; if it is
     * null the popup list stays empty.
     */
    private List<CategoryTreeBean> lstCategory;

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.product_img_search );
        // Binding must come before initData, which writes to tvCategory and mRecyclerView.
        ButterKnife.bind( this );
        initData();
    }

    private void initData() {
        // The instanceof test also rejects a missing extra, because null is not an instance of any
        // type.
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

        // Anything other than a non-empty String under "extend" leaves selectedItem null, and the
        // null check below closes the screen.
        Object categoryTree = getIntent().getSerializableExtra( "extend" );
        if ( categoryTree instanceof String ) {
            String categoryStr = ( String )categoryTree;
            if ( !StringUtil.isEmpty( categoryStr ) ) {
                selectedItem = ( List<CategoryTreeBean> )JsonUtil.fromJson( categoryStr, AppCacheUtils.tokenCategoryTreeBeanList );
            }
        }
//        从上个界面获取数据  判断是否为空  说明进入ProductImgSearchActivity界面之前  是否有传递数据
        if ( selectedItem == null ) {
            Toast.makeText( this, R.string.toastDataError, Toast.LENGTH_LONG ).show();
            finish();
            return;
        }
        // An empty selection only shows a hint; the screen stays open and every later step,
        // including presenter injection, is skipped.
        if ( selectedItem.size() == 0 ) {
            Toast.makeText( this, R.string.productImageSelectedCategoryTips, Toast.LENGTH_LONG ).show();
            return;
        }
        mActivityData = selectedItem;
        //展示图片
        ImageLoadUtils.load( this, searchPictureView, AppImageUtils.getSmallFullUrl( bean.RelativeUrl ) );

        // Injection has to happen before presenter.getProducts at the end of this method.
        DaggerProductImgSearchComponent.builder().productImgSearchModle( new ProductImgSearchModle( this ) )
                .netComponent( DepinApplication.get( this ).getNetComponent() ).build().inject( this );
        mAdapter = new ProductImgsearchAdapter( this );
        //        适配器
        LRecyclerViewAdapter mLRecyclerViewAdapter = new LRecyclerViewAdapter( mAdapter );
        mRecyclerView.setLayoutManager( new GridLayoutManager( this, 2 ) );
        mRecyclerView.setAdapter( mLRecyclerViewAdapter );
        mRecyclerView.setPullRefreshEnabled( false );//禁止下拉刷新
        mRecyclerView.setLoadMoreEnabled( false );//禁止上拉刷新
        // position indexes mAdapter's data list directly, and the chosen product is passed as a
        // Serializable under "bean".
        mLRecyclerViewAdapter.setOnItemClickListener( new OnItemClickListener() {
            @Override
            public void onItemClick( View view, int position ) {
                Intent intent = new Intent( getApplicationContext(), ProductDetailActivity.class );
                intent.putExtra( "bean", ( Serializable )mAdapter.getDataList().get( position ) );
                startActivity( intent );
            }
        } );
        // For example, AttachmentId 12 with shopId 0 gives {Id=12} with no ShopId key, and shopId
        // 5 adds ShopId=5.
        queryMap = new HashMap<>();
        queryMap.put( "Id", bean.AttachmentId );
        if ( bean.shopId > 0 ) {
            queryMap.put( "ShopId", bean.shopId );
        }
        // This must run after queryMap exists, because it writes catIds into it; it also sets the
        // header label.
        getSeleted();//查询已勾选的Item
        presenter.getProducts( queryMap );

        lstCategory = AppCacheUtils.getImageSearchCategoryTree();

    }

    /**
     * 获取搜索结果
     */
    @Override
    public void updateProductListUI( List<ProductBean> lstCategory ) {
//        更新UI
        mAdapter.clear();
        // After the clear above, a null list leaves the grid empty, so each response replaces the
        // old results and never appends to them.
        if ( lstCategory != null ) {
            mAdapter.getDataList().addAll( lstCategory );
        }
        mAdapter.notifyDataSetChanged();
        // The item count is passed so the list can end its loading state.
        mRecyclerView.refreshComplete( mAdapter.getDataList().size() );
    }

    /**
     * 初始化弹窗
     */
    private void initPopupWindow( View anchor ) {
//        如果已经显示  则关闭  否则切换分类搜索按钮  一直显示  显得异常
        if ( popupWindow != null && popupWindow.isShowing() ) {
            // A second tap on the header closes the open popup instead of stacking a new one.
            popupWindow.dismiss();
            return;
        }
//        引入view  显示popupwindow
        View rootView = LayoutInflater.from( activity ).inflate( R.layout.product_img_category_tree, null );
        // A new, full-screen, focusable popup and content view are built on each open.
        popupWindow = new PopupWindow( rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true );
        popupWindow.setBackgroundDrawable( new BitmapDrawable() );
        popupWindow.showAtLocation( anchor, Gravity.NO_GRAVITY, 0, 0 );
        popupWindow.setFocusable( true );
//        设置popupwindow样式
        ctgrAdapter.clear();
        LRecyclerViewAdapter ctgrLRecyclerViewAdapter = new LRecyclerViewAdapter( ctgrAdapter );
        popupLRecyclerView = rootView.findViewById( R.id.lrecyclerview );
        popupLRecyclerView.setLayoutManager( new LinearLayoutManager( this ) );
        popupLRecyclerView.setAdapter( ctgrLRecyclerViewAdapter );
        popupLRecyclerView.setLoadMoreEnabled( false );
        popupLRecyclerView.setPullRefreshEnabled( false );
        if ( lstCategory != null ) {
            ctgrAdapter.getDataList().addAll( lstCategory );
        }
        ctgrAdapter.notifyDataSetChanged();

//        设置点击事件
        if ( searchListener == null ) {
            searchListener = new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    closePopupWindow();
                    // This reads selectedItem again and rebuilds catIds, while the new request
                    // keeps the Id and ShopId set in initData.
                    if ( selectedItem.size() == 0 ) {
                        Toast.makeText( activity, R.string.productImageSelectedCategoryTips, Toast.LENGTH_LONG ).show();
                        return;
                    }
                    getSeleted();
                    presenter.getProducts( queryMap );
                }
            };
        }
        if ( catBackListener == null ) {
            catBackListener = new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    closePopupWindow();
                }
            };
        }
        rootView.findViewById( R.id.search_button ).setOnClickListener( searchListener );
        rootView.findViewById( R.id.head_iv_back ).setOnClickListener( catBackListener );
    }

    /**
     * 获取已勾选Item
     */
    private void getSeleted() {
        // builder1 collects names for the header label and builder2 collects ids for the query.
        StringBuilder builder1 = new StringBuilder();
        StringBuilder builder2 = new StringBuilder();
        for ( CategoryTreeBean typeBean : selectedItem ) {
            builder1.append( typeBean.getName() );
            builder1.append( "," );
            builder2.append( String.valueOf( typeBean.getId() ) );
            builder2.append( "," );
        }
        // The trailing comma is trimmed: names A and B give "A,B," with the last comma at index 3,
        // which becomes "A,B". An empty list gives index -1, so the label and catIds stay
        // unchanged.
        int index = builder1.lastIndexOf( "," );
        if ( index > 0 ) {
            tvCategory.setText( builder1.replace( index, index + 1, "" ).toString() );
        }
        int index2 = builder2.lastIndexOf( "," );
        if ( index2 > 0 ) {
            queryMap.put( "catIds", builder2.replace( index2, index2 + 1, "" ).toString() );
        }
    }

    @OnClick( R.id.ll_Category )
    public void categoryClick( View view ) {
        // The adapter is created on the first tap and reused by later popups.
        if ( ctgrAdapter == null ) {
            ctgrAdapter = new RootCategoryAdapter( this );
        }
        initPopupWindow( view );
    }

    /**
     * initPopupWindow creates these the first time it runs.
     */
    private View.OnClickListener searchListener;
    private View.OnClickListener catBackListener;
    /**
     * 关闭popupWindow
     */
    private boolean closePopupWindow() {
        if ( popupWindow != null && popupWindow.isShowing() ) {
            popupWindow.dismiss();
            return true;
        }

        return false;
    }

    @OnClick( R.id.head_iv_back )
    public void back( View view ) {
        finish();
    }

    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event ) {
        if ( keyCode == KeyEvent.KEYCODE_BACK ) {
//            如果正在展示popupwindow  则关闭
            if ( closePopupWindow() ) {
                return true;
            }
        }
        return super.onKeyDown( keyCode, event );
    }
}
