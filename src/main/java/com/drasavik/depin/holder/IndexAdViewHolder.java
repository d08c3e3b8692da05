/*
 * Shows the first banner of an ad list as a single image and turns a tap on it into navigation.
 * Signed-in users go to the shop editor and everyone else goes to the registration screen.
 */
package com.drasavik.depin.holder;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.drasavik.depin.R;
import com.drasavik.depin.bean.BannerBean;
import com.drasavik.depin.bean.BaseBean;
import com.drasavik.depin.bean.IndexAdList;
import com.drasavik.depin.golbal.AppImageUtils;
import com.drasavik.depin.golbal.LoginUser;
import com.drasavik.depin.ui.ShopEditActivity;
import com.drasavik.depin.ui.UserRegisterActivity;
import com.drasavik.depin.util.ImageLoadUtils;

public class IndexAdViewHolder extends BaseViewHolder {

    //ad image
    private ImageView imageViewAd ;

    public IndexAdViewHolder(View view) {
        super(view);
        imageViewAd = (ImageView)view.findViewById(R.id.iv_ad);
        // The listener reads login state when the image is tapped, not when the holder is built,
        // so a login after the row was created still leads to the shop editor.
        imageViewAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LoginUser.isNotNull()){
                    Intent intent = new Intent(itemView.getContext(), ShopEditActivity.class);
                    // The current supplier is passed under the "bean" extra only when one exists;
                    // otherwise the editor starts with no extra.
                    if (LoginUser.getCurrentSupplier() != null) {
                        intent.putExtra("bean",LoginUser.getCurrentSupplier());
                    }
                    itemView.getContext().startActivity(intent);
                }else {
                    Intent intent = new Intent(itemView.getContext(), UserRegisterActivity.class);
                    itemView.getContext().startActivity(intent);
                }
            }
        });
    }

    @Override
    public void bindItem(BaseBean baseBean) {
        IndexAdList ads = (IndexAdList)baseBean ;
        if(ads.lstData==null || ads.lstData.size()==0){
            return ;
        }

        // Only the first entry is shown; any further entries in lstData are ignored.
        BannerBean data = ads.lstData.get(0);
        ImageLoadUtils.load(itemView.getContext(),
                imageViewAd,
                AppImageUtils.getFullUrl(data.ImageUrl)
        );
    }
}
