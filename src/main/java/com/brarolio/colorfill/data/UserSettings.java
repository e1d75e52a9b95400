package com.brarolio.colorfill.data;

import java.io.Serializable;

/**
 * Serializable; keep serialVersionUID when fields change so stored copies still read.
 */
public class UserSettings implements Serializable {

    private static final long serialVersionUID = -3450064362986273896L;

    public String name;

    public String avatar;

    public String signature;

    public boolean pushEnabled;

    public boolean vibrateEnabled;

    public boolean soundEnabled;

    public PushPage profile;
}
