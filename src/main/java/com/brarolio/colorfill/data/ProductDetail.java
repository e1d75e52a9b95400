package com.brarolio.colorfill.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable, so it can be passed in a Bundle or Intent. imgUrls is never null on a freshly
 * built object.
 */
public class ProductDetail implements Serializable {
    private static final long serialVersionUID = -3450064362986273849L;


    public String priceStr;// 价格
    public String productId;//商品id
    public String description;//详情描述
    public String productName;//产品名字
    public ArrayList<String> imgUrls = new ArrayList<>();//图片urls

}
