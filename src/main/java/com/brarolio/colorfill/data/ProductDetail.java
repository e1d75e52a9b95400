package com.brarolio.colorfill.data;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.brarolio.colorfill.R;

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

    // A user profile is kept in this class too (getUserInfo, modifyUserInfo, register).
    public String uid;//用户ID
    public String nickname;//昵称
    public int followingUsersCount;//关注人数
    public int followersCount;//粉丝数
    public boolean isFollowing;//是否关注
    public String avatarSmallImgUrl;//小头像
    public String avatarImgUrl;//头像
    public int sex;//性别
    public String territoryName;//所在地名称
    public String territory;//所在地
    public String city;//所在城市
    public String signature;//个性签名
    public String birthday;//生日

    /**
     * The user's name followed by a smaller "from <place>" part; the place is the city and
     * territory, whichever are known, else the default text.
     */
    public static CharSequence buildCaption(String name, String fromLabel, String city,
            String territoryName, String defaultArea, Context context) {
        String area;
        if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(territoryName)) {
            area = city + ", " + territoryName;
        } else if (!TextUtils.isEmpty(city)) {
            area = city;
        } else if (!TextUtils.isEmpty(territoryName)) {
            area = territoryName;
        } else {
            area = defaultArea;
        }
        SpannableStringBuilder caption = new SpannableStringBuilder(name);
        int start = caption.length();
        caption.append("  ").append(fromLabel).append(" ").append(area);
        caption.setSpan(new RelativeSizeSpan(0.8f), start, caption.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        caption.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.dark_gray)), start,
                caption.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return caption;
    }
}
