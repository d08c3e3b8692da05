/*
 * Binds a mixed list of category entries to two row kinds: entries flagged as titles get a heading
 * row, and all others get a product row with a name, an image and a bottom-line background. The
 * adapter's getItemViewType picks the kind, getLayoutId maps it to a layout, and ClassifyHolder
 * looks up only the views that layout contains. bindHolder asks the adapter for the kind again, so
 * it writes only to those views.
 */
package com.drasavik.depin.widget.category.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasavik.depin.R;
import com.drasavik.depin.util.ImageLoadUtils;
import com.drasavik.depin.util.StringUtil;
import com.drasavik.depin.widget.category.CategoryViewHolder;
import com.drasavik.depin.widget.category.entity.CategoryListBean;
import com.drasavik.depin.widget.category.listener.OnItemClickListener;

import java.util.List;

public class CategoryDetailAdapter extends CategoryRecyclerAdapter<CategoryListBean.CategoryBean> {


    public CategoryDetailAdapter(Context context, List<CategoryListBean.CategoryBean> list,OnItemClickListener listener) {
        super(context, list,listener);
    }

    /**
     * A true title flag gives 0 and false gives 1; only these two values are produced, and they
     * match the two cases handled by getLayoutId and the holder.
     */
    @Override
    public int getItemViewType(int position) {
        boolean isTitle=list.get(position).getIsTitle();
        if(!isTitle){
            return 1;
        }
        return 0;
    }

    @Override
    protected int getLayoutId(int viewType) {
        int layoutId;
        switch (viewType) {
            case 0:
                layoutId = R.layout.category_item_head;
                break;
            default:
                layoutId = R.layout.category_item_detail;
                break;
        }

        return layoutId;
    }

    @Override
    protected CategoryViewHolder getHolder(View view, int viewType) {
        ClassifyHolder holder = new ClassifyHolder(view, viewType,listener);
        return holder;
    }


    public class ClassifyHolder extends CategoryViewHolder<CategoryListBean.CategoryBean> {

        //for head
        TextView tvTitle;

        //for product
        ImageView imageView;
        TextView tvName;
        LinearLayout llContent;




        /**
         * Fields for the other row kind stay null, so bindHolder must use the same view type the
         * holder was built with.
         */
        public ClassifyHolder(View itemView, int viewType,OnItemClickListener listener) {
            super(itemView, viewType,listener);

            switch (viewType) {
                case 0:
                    tvTitle = itemView.findViewById(R.id.tv_title);
                    break;
                case 1:
                    llContent=itemView.findViewById(R.id.ll_content);
                    tvName = itemView.findViewById(R.id.tv_name);
                    imageView = itemView.findViewById(R.id.item_image);
                    break;
                default:
                    break;
            }


        }




        @Override
        public void bindHolder(CategoryListBean.CategoryBean title, int position) {


            switch (CategoryDetailAdapter.this.getItemViewType(position)) {
                case 0:
                    tvTitle.setText(title.getName());
                    break;
                case 1:
                    tvName.setText(title.getName());
                    // Clearing the image when the source is empty keeps a recycled row from
                    // showing the previous item's picture.
                    if(!StringUtil.isEmpty(title.getImgSrc())){
                        ImageLoadUtils.load(mContext,imageView,title.getImgSrc());
                    }else{
                        ImageLoadUtils.with(mContext).clear(imageView);
                    }


                    /*
                     设置背景
                     */
                    llContent.setBackgroundResource(R.drawable.bottom_line_background_color);
                    // The default background is set first on every bind, so a recycled row that
                    // was selected loses its red line; a selected entry then overrides it with the
                    // red background.
                    boolean isSelected=title.getIsSelected();
                    if(isSelected){
                        llContent.setBackgroundResource(R.drawable.bottom_line_background_red);
                    }


                    break;
                default:
                    break;
            }
        }

    }
}
