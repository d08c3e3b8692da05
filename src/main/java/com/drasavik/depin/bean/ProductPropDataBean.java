package com.drasavik.depin.bean;

import java.io.Serializable;

/**
 * Pid alone is boxed and may be null. State defaults to 1, the other ints to 0.
 */
public class ProductPropDataBean implements Serializable {
    //产品自定义属性值ID
    public int Id;
    //产品ID
    public int ProductId;
    //分类ID
    public int CatId;
    //属性值
    public String PropValue;
    //属性名称
    public String Name;
    //排序
    public int Order = 0;
    //父级ID
    public Integer Pid;
    //状态,1有效，其它（0）无效
    public int State = 1;
    //元数据
    public int CatPropMetaId;
    //必填字段
    public int RequiredField = 0;
    //自定义字段
    public int CustomField = 0;
    //数据类型
    public int DataType;
}
