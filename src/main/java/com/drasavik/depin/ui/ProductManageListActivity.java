/*
 * Shows the logged-in supplier's products as a paged, pull-to-refresh list with edit and delete
 * buttons on each row, and closes at once when no user or no supplier is logged in. onCreate binds
 * the views, then initData injects the presenter, asks it for page 1 filtered by supId and wires
 * the list callbacks; the presenter answers through updateProductListUI and updateDeletedUI.
 * currentPage and maxPage are shared by the refresh, load-more and result callbacks, while
 * mItemView and mPosition remember the last tapped row for the delete result and the update
 * broadcast. The local broadcast receiver registered in initData is unregistered in onDestroy.
 */
package com.drasavik.depin.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasavik.depin.DepinApplication;
import com.drasavik.depin.R;
import com.drasavik.depin.adapter.ProductManageAdapter;
import com.drasavik.depin.base.BaseActivity;
import com.drasavik.depin.bean.Page;
import com.drasavik.depin.bean.ProductBean;
import com.drasavik.depin.di.components.DaggerProductListComponent;
import com.drasavik.depin.di.modules.ProductModle;
import com.drasavik.depin.golbal.AppCacheUtils;
import com.drasavik.depin.golbal.LoginUser;
import com.drasavik.depin.presenter.ProductListContract;
import com.drasavik.depin.presenter.ProductListPresenter;
import com.drasavik.depin.util.EventBusUtils;
import com.drasavik.depin.util.LoadingDialogUtils;
import com.drasavik.lrecyclerview_library.interfaces.OnItemClickListener;
import com.drasavik.lrecyclerview_library.interfaces.OnLoadMoreListener;
import com.drasavik.lrecyclerview_library.interfaces.OnRefreshListener;
import com.drasavik.lrecyclerview_library.recyclerview.LRecyclerView;
import com.drasavik.lrecyclerview_library.recyclerview.LRecyclerViewAdapter;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class ProductManageListActivity extends BaseActivity implements ProductListContract.View {

    /**
     * Set by the Dagger component built in initData, so it is null until that call.
     */
    @Inject
    ProductListPresenter presenter;

    @BindView(R.id.item_empty_view)
    LinearLayout emptyView;
    @BindView(R.id.lrecyclerview)
    LRecyclerView lRecyclerView;
    private LoadingDialogUtils submittingDialog;

    private ProductManageAdapter adapter;
    /**
     * Parameters sent with every page request; it holds only supId, which is set once in initData.
     */
    Map<String, Object> queryMap;

    /**
     * 1-based number of the last page requested; maxPage is the page count from the latest
     * response and stays 1 until then, so load-more stops after the first page.
     */
    private int currentPage = 1;
    private int maxPage = 1;

    /**
     * Row view and adapter position of the last edit or delete tap, read by updateDeletedUI and by
     * the product-update broadcast.
     */
    private View mItemView;
    private int mPosition;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both checks run before setContentView, so an unauthorised launch finishes without
        // inflating the layout; the supplier check is needed because initData calls
        // getCurrentSupplier().getId().
        if (!LoginUser.checkLogin()) {
            finish();
            return;
        }
        if (LoginUser.getCurrentSupplier() == null) {
            Toast.makeText(activity, R.string.shopNoLogin, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        setContentView(R.layout.product_manage_list);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // Injection has to come before presenter.getProducts below, or presenter is still null.
        DaggerProductListComponent.builder().productModle(new ProductModle(this))
                .netComponent(DepinApplication.get(this).getNetComponent()).build().inject(this);
        queryMap = new HashMap<>();
        queryMap.put("supId", LoginUser.getCurrentSupplier().getId());
        presenter.getProducts(currentPage, queryMap);

        adapter = new ProductManageAdapter(this);
        final LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        lRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerView.setEmptyView(emptyView);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // One listener serves both row buttons; the clicked view's id picks the action,
                // and any other id does nothing.
                final ProductBean bean = adapter.getDataList().get(position);
                mItemView = view;
                mPosition = position;
                Intent intent;
                switch (view.getId()) {
                    case R.id.btn_edit:

                        intent = new Intent(getApplicationContext(), ProductEditMainActivity.class);
                        // The bean goes to the editor both as an extra and through
                        // LoginUser.productSimple, which onDestroy clears.
                        LoginUser.productSimple =bean;
                        intent.putExtra("bean", bean);
                        intent.putExtra("extend", "edit");
                        startActivity(intent);
                        break;
                    case R.id.btn_delete:
                        deleteDialog(bean);
                        break;
                }
            }
        });
        lRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh empties the rows and resets paging, so the next result is handled as
                // page 1, including the no-more check in updateProductListUI.
                adapter.clear();
                currentPage = 1;
                maxPage = 1;
                presenter.getProducts(currentPage, queryMap);
            }
        });
        lRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with maxPage 3, successive load-more calls request pages 2 and 3, and a
                // further call only sets the no-more footer.
                if (currentPage < maxPage) {
                    currentPage++;
                    presenter.getProducts(currentPage, queryMap);
                } else {
                    lRecyclerView.setNoMore(true);
                }
            }
        });

        sendBroadcastAllCategory();
        broadcastReceiver();  //接受更新产品信息的广播

        findViewById(R.id.head_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void updateProductListUI(Page<ProductBean> data) {
        if (data != null) {
            // maxPage is worked out from the response's totals for the list's own page size.
            maxPage = data.getTotalPage(lRecyclerView.getPageSize());
            adapter.getDataList().addAll(data.getRows());
            // A first page with fewer rows than one page size means nothing more can come, so the
            // footer is switched to no-more straight away.
            if (currentPage == 1 && data.getRows().size() < lRecyclerView.getPageSize()) {
                lRecyclerView.setNoMore(true);
            }
        } else if (currentPage > 1) {
            currentPage--;
        }
        // Runs after both success and failure, so the refresh or load-more indicator always stops.
        adapter.notifyDataSetChanged();
        lRecyclerView.refreshComplete();
    }

    @Override
    public void updateDeletedUI(boolean isOk) {
        // The dialog was created and shown in deleteDialog before deleteProduct was sent. On
        // failure the row stays; on success the row at mPosition, the one whose delete button was
        // tapped, is removed.
        submittingDialog.dismiss();
        if (!isOk) {
            return;
        }
        adapter.remove(mPosition);
    }

    private void deleteDialog(final ProductBean model) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.dialogTips)
                .setMessage(R.string.dialogMessageDeleteProduct)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The loading dialog is built once on first use and reused; it is not
                        // cancelable, so the user waits for the delete result.
                        if (submittingDialog == null) {
                            submittingDialog = new LoadingDialogUtils.Builder(activity)
                                    .setMessage(R.string.loadingTipsSubmit)
                                    .setCancelable(false)
                                    .create();
                        }
                        // Shown before the request, so updateDeletedUI always has a dialog to
                        // dismiss.
                        submittingDialog.dismissWith().show();
                        presenter.deleteProduct(model.Id);

                    }
                })
                .setNegativeButton(R.string.cancel,null)
                .show();
    }


    /**
     * 获取所有分类
     */
    private void sendBroadcastAllCategory() {
        //获取所有分类
        if (!AppCacheUtils.hasAllCategory()) {
            // Category loading is only started when the cache has no categories yet.
            EventBusUtils.loadAllCategory();
        }
    }

    /**
     * Opens the editor in "new" mode with no bean extra; the view binding attaches this to
     * head_iv_add.
     */
    @OnClick(R.id.head_iv_add)
    public void qcNext(View v) {
        Intent intent = new Intent(activity, ProductEditMainActivity.class);
        intent.putExtra("extend", "new");
        startActivity(intent);
    }

    /**
     * Tapping the empty view starts a refresh, which runs the onRefresh callback above.
     */
    @OnClick(R.id.item_empty_view)
    public void emptyClickToRefresh(View view) {
        lRecyclerView.refresh();
    }

    /**
     * 接收广播信息，更新此页面商品记录
     */
    private void broadcastReceiver() {
        // 实例化本地广播
        if (mLocalBroadcastManager == null) {
            // The manager is kept in a field so onDestroy can unregister the same receiver.
            mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        }
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("BROADCAST_ACTION_UPDATE_PRODUCT");
        // 注册广播
        mReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    case "BROADCAST_ACTION_UPDATE_PRODUCT":
                        // LoginUser.isNew chooses the update: false means an existing product was
                        // edited, so only the tapped row is redrawn; true means one was added, so
                        // the list reloads from page 1 and the flag is reset.
                        if (!LoginUser.isNew) {
                            if (mItemView != null)
                                adapter.notifyItemChanged(mPosition);
                        } else {
                            lRecyclerView.refresh();
                            LoginUser.isNew = false;
                        }
                        break;
                }
            }
        };
        mLocalBroadcastManager.registerReceiver(mReceiver, myIntentFilter);

    }

    private LocalBroadcastManager mLocalBroadcastManager;
    private BroadcastReceiver mReceiver;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bean shared with the editor screen when this list is destroyed.
        LoginUser.productSimple = null;
        // Checked for null because onCreate can finish at the login checks, before initData
        // registers the receiver.
        if (mLocalBroadcastManager != null) mLocalBroadcastManager.unregisterReceiver(mReceiver);
    }
}
