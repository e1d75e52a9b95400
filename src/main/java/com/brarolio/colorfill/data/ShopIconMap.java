/*
 * Maps shop category ids "1" to "4" to their icon drawables.
 */
package com.brarolio.colorfill.data;

import com.brarolio.colorfill.R;

import java.util.HashMap;

class ShopIconMap extends HashMap<String, Integer> {
    ShopIconMap() {
        put("1", R.drawable.ic_shop_others);
        put("2", R.drawable.ic_shop_flower);
        put("3", R.drawable.ic_shop_human);
        put("4", R.drawable.ic_shop_building);
    }
}
