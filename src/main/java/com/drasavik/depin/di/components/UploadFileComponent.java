/*
 * Dagger component for the two image-search screens, both fed from UploadFileModle and the
 * NetComponent dependency.
 */
package com.drasavik.depin.di.components;

import com.drasavik.depin.di.modules.UploadFileModle;
import com.drasavik.depin.di.scopes.UserScope;
import com.drasavik.depin.ui.ProductImgSearchCategoryActivity;
import com.drasavik.depin.ui.ProductImgSearchTakePhotoActivity;

import dagger.Component;

@UserScope
@Component(dependencies = NetComponent.class, modules = UploadFileModle.class)
public interface UploadFileComponent {

    /**
     * Injection is matched on the declared parameter type, so each screen needs its own inject
     * method here to receive its fields.
     */
    void inject(ProductImgSearchCategoryActivity productImgSearchCategoryActivity);

    void inject(ProductImgSearchTakePhotoActivity productImgSearchTakePhotoActivity);
}
