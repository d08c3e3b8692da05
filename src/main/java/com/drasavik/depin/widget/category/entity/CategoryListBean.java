/*
 * Holds category data as a list of CategoryBean, and each CategoryBean can hold child
 * CategoryBeans to any depth. CategoryBean is Parcelable: writeToParcel and the Parcel constructor
 * handle the same eight fields in the same order, and children go through CREATOR recursively. The
 * outer CategoryListBean is not Parcelable, so only CategoryBean values and lists of them can be
 * put into a Parcel.
 */
package com.drasavik.depin.widget.category.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类选择页的数据：一级分类列表，每个一级分类带着它的子分类。
 */
public class CategoryListBean {

    private ArrayList<CategoryBean> categoryArray;

    public ArrayList<CategoryBean> getCategoryArray() {
        return categoryArray;
    }

    public void setCategoryArray(ArrayList<CategoryBean> categoryArray) {
        this.categoryArray = categoryArray;
    }

    /**
     * 一个分类。Parcelable so lists of it travel in fragment arguments and activity results.
     * tag and titleName group children under their parent's sticky header; isTitle marks a
     * parent row.
     */
    public static class CategoryBean implements Parcelable {

        private int id;
        private String name;
        private String imgSrc;
        private boolean isSelected;
        private boolean isTitle;
        private String tag;
        private String titleName;
        private List<CategoryBean> children;

        public CategoryBean() {
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them. Adding or reordering a
         * field needs the same change on both sides, or every later field is read from the wrong
         * place.
         */
        protected CategoryBean(Parcel in) {
            id = in.readInt();
            name = in.readString();
            imgSrc = in.readString();
            // Each boolean travels as one byte, 1 for true and 0 for false, and any non-zero byte
            // reads back as true.
            isSelected = in.readByte() != 0;
            isTitle = in.readByte() != 0;
            tag = in.readString();
            titleName = in.readString();
            // createTypedArrayList calls CREATOR for each child, so a nested tree is rebuilt level
            // by level. A null children list written by writeTypedList reads back as null, not as
            // an empty list.
            children = in.createTypedArrayList(CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(name);
            dest.writeString(imgSrc);
            dest.writeByte((byte) (isSelected ? 1 : 0));
            dest.writeByte((byte) (isTitle ? 1 : 0));
            dest.writeString(tag);
            dest.writeString(titleName);
            dest.writeTypedList(children);
        }

        @Override
        public int describeContents() {
            // None of the fields is a file descriptor, so no content flags are reported.
            return 0;
        }

        public static final Creator<CategoryBean> CREATOR = new Creator<CategoryBean>() {
            @Override
            public CategoryBean createFromParcel(Parcel in) {
                return new CategoryBean(in);
            }

            @Override
            public CategoryBean[] newArray(int size) {
                return new CategoryBean[size];
            }
        };

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImgSrc() {
            return imgSrc;
        }

        public void setImgSrc(String imgSrc) {
            this.imgSrc = imgSrc;
        }

        public boolean getIsSelected() {
            return isSelected;
        }

        public void setIsSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }

        public boolean getIsTitle() {
            return isTitle;
        }

        public void setIsTitle(boolean isTitle) {
            this.isTitle = isTitle;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getTitleName() {
            return titleName;
        }

        public void setTitleName(String titleName) {
            this.titleName = titleName;
        }

        /**
         * Returns the held list itself, so changes made through it change this bean.
         */
        public List<CategoryBean> getChildren() {
            return children;
        }

        public void setChildren(List<CategoryBean> children) {
            this.children = children;
        }
    }
}
