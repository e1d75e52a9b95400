/*
 * Serializable shop category with a name, id and new flag, mapped by id to an icon resource.
 */
package com.brarolio.colorfill.data;

import java.io.Serializable;
import java.util.Map;

public class ShopCategoryInfo implements Serializable {
    private static final long serialVersionUID = -3450064362986273890L;

    public String name;
    public String cid;
    public boolean isNew;

    private static final Map<String, Integer> RES = new ShopIconMap();
    /**
     * Looks the cid up in the shared ShopIconMap; an unknown or null cid gives -1 instead of a
     * resource id.
     */
    public int getRes() {
        return RES.get(cid) == null ? -1 : RES.get(cid);
    }
}
