/*
 * Screen for entering a product's basic data (name, price, unit, description) as the first step of
 * creating or editing a product. onCreate stops at once unless a user is logged in and a current
 * supplier exists. init then picks the title from the "extend" extra and builds the working
 * ProductEditBean from the "bean" extra; in edit mode it injects the presenter and loads the
 * product, whose callbacks fill the fields and then the description. An input filter caps the name
 * at an estimated 30 bytes while typing, and nextStep checks the name again along with the price
 * before handing the bean to ProductEditPropDataActivity through the static
 * LoginUser.productEditBean. onDestroy deletes the files in LoginUser.recycleFiles and clears that
 * shared static state.
 */
package com.drasavik.depin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasavik.depin.DepinApplication;
import com.drasavik.depin.R;
import com.drasavik.depin.base.BaseActivity;
import com.drasavik.depin.bean.DbSupplierBean;
import com.drasavik.depin.bean.ProductBean;
import com.drasavik.depin.bean.ProductDetailBean;
import com.drasavik.depin.bean.ProductEditBean;
import com.drasavik.depin.bean.ProductPropDataBean;
import com.drasavik.depin.bean.ResonseMsg;
import com.drasavik.depin.di.components.DaggerProductEditComponent;
import com.drasavik.depin.di.modules.ProductEditModle;
import com.drasavik.depin.golbal.AppConfig;
import com.drasavik.depin.golbal.LoginUser;
import com.drasavik.depin.presenter.ProductEditContract;
import com.drasavik.depin.presenter.ProductEditPresenter;
import com.drasavik.depin.util.EventBusUtils;
import com.drasavik.depin.util.KeyboardTool;
import com.drasavik.depin.util.StringUtil;

import java.io.File;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.regex.Matcher;

import javax.inject.Inject;

/**
 * 商品基本信息填写界面
 */
public class ProductEditMainActivity extends BaseActivity implements ProductEditContract.View, View.OnTouchListener {

    /**
     * Injected only when init runs in edit mode; in the other modes it stays unset and no
     * presenter call is made.
     */
    @Inject
    ProductEditPresenter presenter;

    //region 类属性
    @BindView(R.id.head_tv_title)
    TextView tvTitle;
    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.edit_price)
    EditText editPrice;
    @BindView(R.id.edit_unit)
    EditText editUnit;
    @BindView(R.id.edit_description)
    EditText editDescription;

    /**
     * Working copy of the product: filled from the intent in init, replaced by the server copy in
     * updateProductUI, and written back from the form in nextStep.
     */
    private ProductEditBean bean;
    /**
     * Built in init, but installed on editName only when the product is new or its stored name
     * fits the limit.
     */
    private InputFilter[] filterProductName;
    // 商品名称允许的最大（预估）字节数
    private final int maxBytesLen = 30;
    //endregion
    
    @Override
    //region 新增重载方法
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both checks run before setContentView and ButterKnife.bind, so a finished screen never
        // inflates or binds its views, and the return keeps init from running.
        if (!LoginUser.checkLogin()){ //未登录
            finish();
            return;
        }
        if (LoginUser.getCurrentSupplier() == null){
            Toast.makeText(activity, R.string.shopNoLogin, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        setContentView(R.layout.product_edit_main);
        ButterKnife.bind(this);

        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Listed files are deleted only if they still exist; null entries are skipped.
        if (LoginUser.recycleFiles != null && LoginUser.recycleFiles.size() > 0) {
            for (File f: LoginUser.recycleFiles) {
                if (f != null && f.exists()) {
                    f.delete();
                }
            }
        }
        // Clearing these static fields ends the shared edit state this screen uses; lstProperty is
        // also reset at the start of init.
        LoginUser.productEditBean = null;
        LoginUser.lstProperty = null;
        LoginUser.recycleFiles = null;
    }
    //endregion

    private void init(){
        //region 初始化【标题】
        LoginUser.lstProperty = null;
        // "extend" selects the mode: "new" changes only the title, "edit" loads the product from
        // the server, and a missing value is treated as "back".
        String extend = (String) getIntent().getSerializableExtra("extend");
        if (extend == null)
            extend = "back";

        if ("new".equals(extend))
            this.setHeadTitle(R.string.productEditStep1_newTitle);
        else
            this.setHeadTitle(R.string.productEditStep1_title);
        //endregion

        //region 初始化【商品数据】
        Serializable obj = getIntent().getSerializableExtra("bean");
        // A ProductBean is converted through copyField and leaves LoginUser.productSimple as it
        // is; the other two branches clear it.
        if (obj instanceof ProductBean){
            bean = new ProductEditBean();
            copyField((ProductBean)obj);
        }else if (obj instanceof ProductEditBean){
            bean = (ProductEditBean)obj;
            LoginUser.productSimple = null;
        }else{
            bean = new ProductEditBean();
            LoginUser.productSimple = null;
        }
        //endregion

        //region 填充【商品基本信息】
        if ("edit".equals(extend)) {
            // Edit mode needs a server id to load from, so an id of 0 or below ends the screen.
            if (bean.getId() <= 0) {
                LoginUser.productSimple = null;
                Toast.makeText(activity, R.string.toastDataError, Toast.LENGTH_LONG).show();
                finish();
                return;
            }

            // The presenter is injected here only, right before its first use.
            DaggerProductEditComponent.builder()
                    .productEditModle(new ProductEditModle(this))
                    .netComponent(DepinApplication.get(this).getNetComponent())
                    .build().inject(this);
            presenter.getProduct(String.valueOf(bean.getId()));
        }else {
            // A negative id outside edit mode marks the session as new; an id of 0 leaves
            // LoginUser.isNew untouched.
            if (bean.getId() < 0)
                LoginUser.isNew = true;
        }
        if (LoginUser.getCurrentSupplier() == null){
            EventBusUtils.loadSupplier();
        }
        editName.setText(bean.getName());
        editUnit.setText(bean.getUnit());
        // Without details, an empty ProductDetailBean is attached so that nextStep can write the
        // description into it.
        if (bean.getProductDetails() != null)
            editDescription.setText(bean.getProductDetails().Content);
        else
            bean.setProductDetails(new ProductDetailBean());
        // Touches on the description are forwarded to KeyboardTool together with that field.
        editDescription.setOnTouchListener(this);
        //endregion

        int nameByteLen = 0;
        // The stored name is measured only for existing products, and the loop stops once the
        // total passes 30, because below only "over the limit" matters.
        if (bean.getId() > 0 && !StringUtil.isEmpty(bean.getName())) {
            char[] cs = bean.getName().toCharArray();
            for (char c : cs) {
                nameByteLen += reCalcStrBytes(String.valueOf(c));
                if (nameByteLen > maxBytesLen)
                    break;
            }
        }
        filterProductName = new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        // Input holding an emoji is accepted with every emoji match removed, and
                        // that path skips the length checks.
                        Matcher emojiMatcher = AppConfig.PATTERN_EMOJI.matcher(source);
                        if (emojiMatcher.find()) {
                            Toast.makeText(ProductEditMainActivity.this.activity, R.string.formatErrorEmoji, Toast.LENGTH_SHORT).show();
                            return emojiMatcher.replaceAll("");
                        } else {
                            // Example: dest "手机" counts 2+2=4. The loop stops as soon as the
                            // running total exceeds 30, so long text is not measured to its end.
                            int dlen = 0;
                            int di = 0;
                            // Existing text is measured until it passes the limit.
                            while (dlen <= maxBytesLen && di < dest.length()) {
                                dlen += reCalcStrBytes(String.valueOf(dest.charAt(di)));
                                di++;
                            }

                            if (dlen > maxBytesLen) {
                                Toast.makeText(ProductEditMainActivity.this.activity, R.string.productValidateExcessLength, Toast.LENGTH_SHORT).show();
                                // Returning a value replaces only the inserted source, not dest,
                                // so nothing is inserted; a deletion has an empty source and still goes.
                                return "";
                            }
                            // Inserted text is measured on its own against the full 30. Example:
                            // 16 pasted Chinese characters reach 30 after 15, the 16th makes 32
                            // and i is 16, then i-- gives 15, so 15 characters are kept.
                            int clen = 0;
                            int i = 0;
                            while (clen <= maxBytesLen && i < source.length()) {
                                clen += reCalcStrBytes(String.valueOf(source.charAt(i)));
                                i++;
                            }
                            if (clen > maxBytesLen) {
                                i--;
                                Toast.makeText(ProductEditMainActivity.this.activity, R.string.productValidateExcessLength, Toast.LENGTH_SHORT).show();
                            }
                            // Within the limit, i equals source.length() and all of source is
                            // returned.
                            return source.subSequence(0, i);
                        }
                    }
                }
        };

        // 编辑时若已有商品名超过长度上限，则不设置商品名称的【过滤器】
        if (bean.getId() > 0 && nameByteLen > maxBytesLen)
            return;
        // Reached only when the product is new or its stored name fits in 30. An over-long
        // existing name stays editable without the filter, and nextStep still rejects it until it
        // is shortened.
        this.editName.setFilters(filterProductName);
    }

    @Override
    public void updateProductUI(ResonseMsg<ProductEditBean> resonseMsg) {
        // Only a response that carries a product with a positive id is accepted; anything else
        // ends the screen.
        if (resonseMsg != null && resonseMsg.getMsg() != null && resonseMsg.getMsg().getId() > 0) {
            ProductEditBean bn = resonseMsg.getMsg();
            bean = bn;
            // The fetched bean replaces the one from the intent, so its details are requested
            // separately and fill the description in updateProductDetailUI.
            presenter.getProductDetail(String.valueOf(bean.getId()));
            editName.setText(bn.getName());
            editUnit.setText(bn.getUnit());
            // Price is filled only here; in the other modes the price field starts empty even when
            // the intent bean has a price.
            editPrice.setText(bn.getPrice().toString());
        } else {
            Toast.makeText(activity, R.string.toastDataError, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    public void updateProductDetailUI(ResonseMsg<ProductDetailBean> resonseMsg) {
        // A null response, or one without details, leaves the description and details unchanged.
        if (resonseMsg == null || resonseMsg.getMsg() == null)
            return;
        ProductDetailBean bn = resonseMsg.getMsg();
        editDescription.setText(bn.Content);
        // Stored on the bean so that nextStep writes the edited description into this object.
        bean.setProductDetails(bn);
    }

    @Override
    public void updateProductPropDataUI(List<ProductPropDataBean> respData, int page) {
    }

    @Override
    public void updateSaveUI(ResonseMsg<String> respData) {
    }

    @Override
    public void updateUploadFileUI(List<String> respData) {
    }

    /**
     * Copies only the id, name, price, unit and six image URLs; shop and market ids stay unset
     * until nextStep fills them from the supplier.
     */
    private void copyField(ProductBean obj){
        bean.setId(obj.Id);
        bean.setName(obj.Name);
        bean.setPrice(obj.Price);
        bean.setUnit(obj.Unit);
        bean.setShowImageUrl1(obj.ShowImageUrl1);
        bean.setShowImageUrl2(obj.ShowImageUrl2);
        bean.setShowImageUrl3(obj.ShowImageUrl3);
        bean.setShowImageUrl4(obj.ShowImageUrl4);
        bean.setShowImageUrl5(obj.ShowImageUrl5);
        bean.setShowImageUrl6(obj.ShowImageUrl6);
    }

    //region 实现触摸事件
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return KeyboardTool.onTouch(v, event, editDescription);
    }
    //endregion

    //region 下一步
    @OnClick({R.id.head_iv_next, R.id.btn_next})
    public void nextStep(View v){
        // Checks run in order and stop at the first failure with a toast: name present, name
        // within 30 estimated bytes, price present, price parses, price not negative.
        String productName = this.editName.getText().toString().trim();
        if (StringUtil.isEmpty(productName)) {
            Toast.makeText(this, R.string.productValidateNameRequired, Toast.LENGTH_LONG).show();
            return;
        }
        // Example: "ab手机" counts 1+1+2+2=6; a name of 16 Chinese characters reaches 32 and is
        // rejected.
        int len = 0;
        char[] cs = productName.toCharArray();
        for (char c : cs) {
            len += reCalcStrBytes(String.valueOf(c));
            if (len > maxBytesLen) {
                Toast.makeText(this, R.string.productValidateNameLength, Toast.LENGTH_LONG).show();
                return;
            }
        }

        String price = this.editPrice.getText().toString().trim();
        if (StringUtil.isEmpty(price)) {
            Toast.makeText(this, R.string.productValidatePriceRequired, Toast.LENGTH_LONG).show();
            return;
        }
        BigDecimal priceFl;
        try {
            // BigDecimal accepts forms such as "12.50" or "1E2"; text such as "12元" throws and is
            // reported as a format error.
            priceFl = new BigDecimal(price);
        } catch (NumberFormatException e) {
            Toast.makeText(this, R.string.productValidatePriceFormat, Toast.LENGTH_LONG).show();
            return;
        }
        // Zero passes; only values below zero are rejected.
        if (priceFl.compareTo(BigDecimal.ZERO) == -1) {
            Toast.makeText(this, R.string.productValidatePriceNotNegative, Toast.LENGTH_LONG).show();
            return;
        }

        bean.setName(productName);
        bean.setPrice(priceFl);
        bean.setUnit(this.editUnit.getText().toString().trim());
        // Details can be null here when updateProductUI replaced the bean and no details response
        // has set them yet.
        if (bean.getProductDetails() == null)
            bean.setProductDetails(new ProductDetailBean());
        bean.getProductDetails().Content = this.editDescription.getText().toString().trim();

        //补充未填的字段
        DbSupplierBean supplier = LoginUser.getCurrentSupplier();
        if (supplier != null){
            // Shop and market ids below 1 count as unset and take the current supplier's values;
            // ids that are already set are kept.
            if (bean.getShopId() < 1){
                bean.setShopId(supplier.getId());
                bean.setShopName(supplier.getName());
            }
            if (bean.getMarketId() < 1){
                bean.setMarketId(supplier.getMarketId());
            }
        }

        // The bean is handed over through static state rather than the intent, and this screen
        // stays open underneath the next one.
        LoginUser.productEditBean = bean;
        startActivity(new Intent(activity, ProductEditPropDataActivity.class));
    }
    //endregion

    //region 预估字符串所占字节数
    private int reCalcStrBytes(String str){
        // Example: "a" is 1 byte, "é" is 2, and "手" is 3, counted as 2; every other length passes
        // through unchanged.
        int r = calcStringBytes(str);
        if (r == 3) r = 2; //UTF-8下占3字节的字符（如汉字）按2字节计算
        return r;
    }

    private int calcStringBytes(String str){
        // Empty input and any encoding failure both count as 0 bytes.
        if (StringUtil.isEmpty(str))
            return 0;

        try {
            return str.getBytes("utf-8").length;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
    //endregion
}
