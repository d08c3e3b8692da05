package com.drasavik.depin.bean;

import java.io.Serializable;

/**
 * Flags such as IsFollow and IsLike use 0 for no and 1 for yes, and the counters are long.
 */
public class CircleBean implements Serializable {

    public int AuthState = 0; // 作者认证状态
    public int IsFollow = 0; // 是否关注作者 0 否 1 是
    public long Id; // ID
    public String Title; // 标题
    public String PubDate; // 发布时间
    public String Link; // 点击链接 ，没有用 IFRAME 页面链接，有 APP 跳转链接
    public String Footnote; // 时间前面的信息 section 分组标识用
    public int ShowType; // 详见 ShowType
    public String Details; // HTML
    /**
     * For example, "a.jpg,b.jpg" yields two image entries.
     */
    public String ImageList; // 若存在则使用逗号分割成一个字符串数组
    public String CreatedUserId; // 发布者 ID
    public String ProfileImagePath; // 发布者头像
    public int RelatedId = 0; // 关联的基础 ID
    // 动弹数据
    public long ViewCount; // 浏览次数
    public long FavorCount; // 收藏次数
    public long CommentsCount; // 回应数量
    public int IsLike = 0; // 是否点赞 0 否 1 是
    public long Rank; // 综合评价，此实体不需要
    public int MarketId; // 此实体不需要
}
