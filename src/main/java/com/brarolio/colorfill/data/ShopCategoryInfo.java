package com.brarolio.colorfill.data;

import com.brarolio.colorfill.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ShopCategoryInfo implements Serializable {
    private static final long serialVersionUID = -3450064362986273890L;

    public String name;
    public String cid;
    public boolean isNew;

    /**
     * Maps a category id to its shop icon. Ids outside "1" to "4" have no entry.
     */
    private static final Map<String, Integer> RES = new HashMap<String, Integer>() {{
        put("1", R.drawable.ic_shop_others);
        put("2", R.drawable.ic_shop_flower);
        put("3", R.drawable.ic_shop_human);
        put("4", R.drawable.ic_shop_building);
    }};
    public int getRes() {
        // Returns -1 for an unknown or null cid, so callers must check for -1 before using it as a
        // drawable id.
        return RES.get(cid) == null ? -1 : RES.get(cid);
    }
}
