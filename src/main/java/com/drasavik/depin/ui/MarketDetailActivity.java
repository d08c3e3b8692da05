/*
 * Shows one market passed in the "bean" intent extra: its name, description and photo in a header
 * view, a horizontal strip of hot shops, and a two-column grid of that market's shops below.
 * Dagger injects a ShopListPresenter, and the activity, as its ShopListContract.View, receives
 * results through updateHotShopListUI and updateShopListUI. The two requests run in sequence:
 * initView asks for hot shops, and only the hot-shop callback asks for the full shop list. Tapping
 * a shop in either list opens ShopIndexActivity with that shop, and the header's more button opens
 * ShopSearchActivity.
 */
package com.drasavik.depin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasavik.depin.DepinApplication;
import com.drasavik.depin.R;
import com.drasavik.depin.adapter.ShopAdapter;
import com.drasavik.depin.adapter.ShopHotAdapter;
import com.drasavik.depin.base.BaseActivity;
import com.drasavik.depin.bean.DbMarketBean;
import com.drasavik.depin.bean.Page;
import com.drasavik.depin.bean.ShopBean;
import com.drasavik.depin.di.components.DaggerShopListComponent;
import com.drasavik.depin.di.modules.ShopListModle;
import com.drasavik.depin.golbal.AppImageUtils;
import com.drasavik.depin.presenter.ShopListContract;
import com.drasavik.depin.presenter.ShopListPresenter;
import com.drasavik.depin.util.ImageLoadUtils;
import com.drasavik.depin.widget.RoundImageView;
import com.drasavik.lrecyclerview_library.interfaces.OnItemClickListener;
import com.drasavik.lrecyclerview_library.interfaces.OnLoadMoreListener;
import com.drasavik.lrecyclerview_library.recyclerview.LRecyclerView;
import com.drasavik.lrecyclerview_library.recyclerview.LRecyclerViewAdapter;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/*
 市场详情
 */

public class MarketDetailActivity extends BaseActivity implements ShopListContract.View{
    @BindView(R.id.s_recyclerview)
    LRecyclerView mLRecyclerView;
    @Inject
    ShopListPresenter presenter;
    /**
     * Header inflated in initView and added to the grid's adapter, so it scrolls with the shop
     * rows; tvDesc, tvTitle, btnMore, roundImageView and hotRecyclerView are all found inside it.
     */
    private View topView;
    TextView tvDesc,tvTitle,btnMore;
    RoundImageView roundImageView;
    RecyclerView hotRecyclerView;
    private ShopHotAdapter hotAdapter;
    private ShopAdapter adapter;
    /**
     * Page number for the shop-list request; nothing here changes it, so the grid asks only for
     * page 1.
     */
    private int currentPage=1;
    /**
     * Filter for the main shop list, keyed by "MarketId"; built in initView and reused by
     * updateHotShopListUI when it requests the shops.
     */
    Map<String,Object> queryMap;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.market_detail);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // An extra that is missing or not a DbMarketBean ends the activity with an error toast
        // before anything else is set up, so the cast further down cannot fail.
        if (getIntent().getSerializableExtra("bean")==null||!(getIntent().getSerializableExtra("bean") instanceof DbMarketBean)){
            Toast.makeText(activity,R.string.toastDataError,Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        setHeadTitle(R.string.marketDetailTitle);
        // With a null parent the header gets no layout params from a container;
        // LRecyclerViewAdapter adds it as a header row.
        topView=View.inflate(this,R.layout.market_top,null);
        tvDesc=topView.findViewById(R.id.tv_desc);
        tvTitle=topView.findViewById(R.id.tv_title);
        roundImageView=topView.findViewById(R.id.roundImageView);
        hotRecyclerView=topView.findViewById(R.id.hot_recyclerview);
        btnMore=topView.findViewById(R.id.ll_more);
        clickMore();
        DbMarketBean bean=(DbMarketBean) getIntent().getSerializableExtra("bean");
        tvTitle.setText(bean.getName());
        tvDesc.setText(bean.getDescription());
        ImageLoadUtils.load(this, roundImageView, AppImageUtils.getFullUrl(bean.getProfilePhotoUrl()));
        // Injection has to finish before presenter is used in the lines below; the module is built
        // with this activity as the view the presenter reports to.
        DaggerShopListComponent.builder().shopListModle(new ShopListModle(this))
                .netComponent(DepinApplication.get(this).getNetComponent())
                .build().inject(this);
        queryMap=new HashMap<>();
        queryMap.put("MarketId", bean.getId());
        // The hot-shop filter repeats the market id and adds IsHot = 1, e.g. market 7 gives
        // {IsHot=1, MarketId=7} here but only {MarketId=7} in queryMap.
        Map<String,Object> hotQueryMap=new HashMap<>();
        hotQueryMap.put("IsHot", 1);
        hotQueryMap.put("MarketId",bean.getId());
        // Requests page 1 of hot shops; hotAdapter and adapter are only created below, so both
        // callbacks rely on arriving after initView has returned.
        presenter.getHotShops(1,hotQueryMap);
        initHorizontalView();

        adapter=new ShopAdapter(this);
        LRecyclerViewAdapter lRecyclerViewAdapter=new LRecyclerViewAdapter(adapter);
        lRecyclerViewAdapter.addHeaderView(topView);
        // Two columns, so shops fill the grid in pairs below the header.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        mLRecyclerView.setLayoutManager(mLayoutManager);
        mLRecyclerView.setAdapter(lRecyclerViewAdapter);
        mLRecyclerView.setHasFixedSize(true);
        // Pull-to-refresh is off; load-more stays on, but its listener below only sets the no-more
        // state.
        mLRecyclerView.setPullRefreshEnabled(false);
        mLRecyclerView.setLoadMoreEnabled(true);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent=new Intent(activity,ShopIndexActivity.class);
                // position indexes ShopAdapter's own list, and that ShopBean is passed on under
                // the same "bean" key this activity reads.
                intent.putExtra("bean",adapter.getDataList().get(position));
                startActivity(intent);
            }
        });
        mLRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mLRecyclerView.setNoMore(true);
            }
        });
    }

    private void initHorizontalView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MarketDetailActivity.this, LinearLayoutManager.HORIZONTAL, false);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hotAdapter=new ShopHotAdapter(this);
        hotRecyclerView.setLayoutManager(linearLayoutManager);
        hotRecyclerView.setAdapter(hotAdapter);
        hotAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent=new Intent(activity,ShopIndexActivity.class);
                intent.putExtra("bean",hotAdapter.getDataList().get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    public void updateHotShopListUI(Page<ShopBean> page) {
        if (page!=null){
            hotAdapter.setDataList(page.getRows());
        }
        presenter.getShops(currentPage,queryMap);
    }

    @Override
    public void updateShopListUI(Page<ShopBean> page) {
        if (page!=null){
            adapter.setDataList(page.getRows());
        }
    }
    /**
     * Wires the header's more button; it must run after btnMore is found in initView, since
     * btnMore is null before that.
     */
    public void clickMore(){
        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(activity,ShopSearchActivity.class);
                startActivity(intent);
            }
        });
    }
}
