/*
 * Serializable description of one coloring template: its ids, names, prices, image URLs, file
 * paths, source and purchase status. Built-in templates come from the label constructor with free,
 * purchased defaults. Templates carried over from old saved pictures come from the filename
 * constructor, which copies ids from the matching built-in entry. TemplateDbHelper writes most of
 * these fields into the template table.
 */
package com.brarolio.colorfill.data;

import java.io.Serializable;

public class TemplateInfo implements Serializable {
    /**
     * Values for source: the label constructor sets SOURCE_DEFAULT, the filename constructor sets
     * SOURCE_OLD, and SOURCE_DOWNLOAD is not set anywhere in this class.
     */
    public static final int SOURCE_DEFAULT = 0;
    public static final int SOURCE_DOWNLOAD = 1;
    public static final int SOURCE_OLD = 2;

    private static final long serialVersionUID = -3450064362986273891L;
    public String label; //对应的资源命名
    public String name; //模版名称
    public String desc; // 描述
    public String smallUrl;//小图
    public String largeUrl; //大图
    public String priceStr;// 价格
    public String tid;// 模版id
    public String cid;// 分类id
    public String path; //线稿路径
    public String productId;//商品id
    public String outliner;// 颜色预填充路径
    public int titleId;//使用本地资源标题
    public int source;//模版来源
    public double price;// 价格
    public boolean isNew;
    public Status status;
    public long createTime;

    public TemplateInfo() {
    }

    /**
     * Built-in template: the int ids become strings, e.g. tid 97 becomes "97", and it starts free
     * ("Free", price 0), already purchased and not new. name stays null until TemplateDbHelper
     * sets it from titleId.
     */
    public TemplateInfo(String label, int titleId, int tid, int cid) {
        this.label = label;
        this.path = TemplateStorage.templateFilePath(label);
        this.titleId = titleId;
        this.tid = String.valueOf(tid);
        this.cid = String.valueOf(cid);
        // 默认具有的属性
        this.price = 0;
        this.priceStr = "Free";
        this.isNew = false;
        this.status = Status.PURCHASED;
        this.source = SOURCE_DEFAULT;
    }

    public enum Status {
        NORMAL,
        PURCHASED,
    }

    /** 定义一个来自老画面的模版信息
     * @param filename 老画面文件名字
     */
    public TemplateInfo(String filename) {
        this.label = TemplateStorage.getTemplateId(filename); // 老画面命名方式
        TemplateInfo info = Templates.TEMPLATES.get(label);
        // 拷贝默认数据, 暂时显示默认的数据,标题，分类
        this.titleId = info.titleId;
        this.tid = info.tid;
        this.cid = info.cid;
        this.path = filename;
        this.outliner = info.outliner;
        this.isNew = false;
        this.status = Status.PURCHASED;
        this.source = SOURCE_OLD;
    }

    @Override
    public String toString() {
        return "TemplateInfo{" +
                "label='" + label + '\'' +
                ", name='" + name + '\'' +
                ", desc='" + desc + '\'' +
                ", smallUrl='" + smallUrl + '\'' +
                ", largeUrl='" + largeUrl + '\'' +
                ", priceStr='" + priceStr + '\'' +
                ", tid='" + tid + '\'' +
                ", cid='" + cid + '\'' +
                ", path='" + path + '\'' +
                ", outliner='" + outliner + '\'' +
                ", productId='" + productId + '\'' +
                ", titleId=" + titleId +
                ", source=" + source +
                ", price=" + price +
                ", isNew=" + isNew +
                ", status=" + status +
                ", createTime=" + createTime +
                '}';
    }
}
