package com.brarolio.colorfill.data;

import java.io.Serializable;
import java.util.Map;

/**
 * Serializable palette entry; name is the key used to find its order.
 */
public class Palette implements Serializable {

    private static final long serialVersionUID = -3450064362986273890L;

    public boolean selected;

    public String displayName;

    public String name;

    /**
     * Returns -1 for a null or unknown name, so unmapped palettes get a distinct sentinel value.
     */
    public int getOrder() {
        return ORDER_BY_NAME.get(name) == null ? -1 : ORDER_BY_NAME.get(name);
    }

    /**
     * Static map shared by all instances and built once when the class loads.
     */
    private static final Map<String, Integer> ORDER_BY_NAME = new ShopIconMap();
}
