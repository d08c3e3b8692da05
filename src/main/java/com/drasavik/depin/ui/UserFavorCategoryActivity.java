/*
 * Lets the user pick favourite categories from a category tree and saves the choice. initData
 * loads the cached selection into selectedItem and exposes the same list through mActivityData. It
 * then injects the presenter, shows a blocking loading dialog and requests the categories, and
 * updateCategorysUI closes the dialog and fills the adapter. Because mActivityData and
 * selectedItem are the same list object, an edit through one shows in the other, and selectedClick
 * saves that list.
 */
package com.drasavik.depin.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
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
import com.drasavik.depin.di.components.DaggerCategoryComponent;
import com.drasavik.depin.di.modules.CategoryModle;
import com.drasavik.depin.golbal.AppCacheUtils;
import com.drasavik.depin.presenter.CategoryContract;
import com.drasavik.depin.presenter.CategoryPresenter;
import com.drasavik.depin.util.EventBusUtils;
import com.drasavik.depin.util.LoadingDialogUtils;
import com.drasavik.lrecyclerview_library.recyclerview.LRecyclerView;
import com.drasavik.lrecyclerview_library.recyclerview.LRecyclerViewAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class UserFavorCategoryActivity extends BaseActivity implements CategoryContract.View {

    private RootCategoryAdapter mAdapter;
    @BindView(R.id.lrecyclerview)
    LRecyclerView lRecyclerView;

    @Inject
    CategoryPresenter presenter;

    private LoadingDialogUtils loadingDialog;
    /**
     * Never null after initData; it starts from the cached favourites or, failing that, an empty
     * list.
     */
    private List<CategoryTreeBean> selectedItem;
    /**
     * True when the screen is opened with extend=true, which hides the back arrow and relabels the
     * confirm button.
     */
    private boolean isFromIndex = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_favor_category_tree);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        selectedItem = AppCacheUtils.getUserFavorCategory();
        if (selectedItem == null) {
            selectedItem = new ArrayList<>();
        }
        // This shares the list object rather than copying it.
        mActivityData = selectedItem;

        Serializable extendFlag = getIntent().getSerializableExtra("extend");
        // Only a Boolean extra counts; anything else leaves isFromIndex false.
        if (extendFlag != null && extendFlag instanceof Boolean) {
            isFromIndex = (boolean) extendFlag;
            if (isFromIndex) {
                findViewById(R.id.head_iv_back).setVisibility(View.GONE);
                Button searchButton = (Button) findViewById(R.id.search_button);
                searchButton.setText(R.string.openAppTitle);
            }
        }

        mAdapter = new RootCategoryAdapter(this);
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(
                mAdapter);
        lRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        // The list is filled by a single request, so paging and pull-to-refresh are turned off.
        lRecyclerView.setLoadMoreEnabled(false);
        lRecyclerView.setPullRefreshEnabled(false);


        DaggerCategoryComponent.builder()
                .categoryModle(new CategoryModle(this))
                .netComponent(DepinApplication.get(this).getNetComponent())
                .build().inject(this);

        // The dialog cannot be cancelled, so it stays up until updateCategorysUI dismisses it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialogUtils.Builder(this)
                    .setMessage(R.string.loadingTipsLoading)
                    .setCancelable(false).create();
        }
        loadingDialog.show();
        // The injection above must run first, or presenter would be null here.
        presenter.getCategorys(2);


        mAdapter.notifyDataSetChanged();

    }

    @OnClick(R.id.search_button)
    public void selectedClick(View view) {

        // An empty selection is refused with a tip instead of being saved.
        if (selectedItem.size() == 0) {
            Toast.makeText(this, R.string.productImageSelectedCategoryTips, Toast.LENGTH_LONG).show();
        } else {
            AppCacheUtils.setUserFavorCategory(selectedItem);

            // notify the change a second later
            Handler handler = new Handler();
            // The Handler is tied to this thread's looper, so the event fires one second later,
            // after finish below has closed this screen.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBusUtils.changeFavorCategory();
                }
            },1000);

            finish();
        }

    }

    @Override
    public void updateCategorysUI(List<CategoryTreeBean> categoryTreeBeans) {
        loadingDialog.dismiss();
        // The dialog is dismissed before the null check, so a failed load still unblocks the
        // screen while the current list stays as it was.
        if (categoryTreeBeans == null) {
            return;
        }
        // The rows are replaced rather than appended, so a repeated response does not duplicate
        // them.
        mAdapter.clear();
        mAdapter.addAll(categoryTreeBeans);
        mAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.head_iv_back)
    public void back(View view) {
        finish();
    }
}
