/*
 * Fixed set of built-in templates: the label list and a map from each label to its TemplateInfo.
 * TemplateDbHelper goes through LABELS and takes each entry from TEMPLATES to fill a new database,
 * and TemplateInfo's filename constructor copies ids from the entry matching its label.
 */
package com.brarolio.colorfill.data;

import com.brarolio.colorfill.R;

import java.util.HashMap;

/**
 * 画布模版 本地的样例模版
 */
public class Templates {

    public static final String TEMPLATE_NEW_PREF = "tempate_new";

    /**
     * The order matters: makeDefaultTemplates walks this array from the end. Each label here must
     * also be a key in TEMPLATES, or that lookup returns null.
     */
    public static final String[] LABELS = {
            "tutorial",
            "ring",
            "bottle",
            "heel",
            "diamond",
            "tree",
            "dinner",
            "fish",
            "flower",
            "flowerandbutterfly",
            "bag",
            "sunflower",
            "heart",
            "girl",
            "everything",
            "secrethouse",
            "goddess",
            "flowerring",
            "cigar",
            "butterfly",
            "phoenix",
            "church",
            "goblin",
    };

    /**
     * Filled by a double-brace initializer, which makes it an anonymous HashMap subclass; that is
     * why it declares its own serialVersionUID.
     */
    public static final HashMap<String, TemplateInfo> TEMPLATES =
            new HashMap<String, TemplateInfo>() {
                private static final long serialVersionUID = 1l;

                {
                    // Arguments are label, title string resource, tid and cid, e.g. tutorial gets
                    // tid 97 and cid 1. The 23 tids are all distinct, so the tid-keyed upsert
                    // stores 23 separate rows. The cid values range from 1 to 4.
                    put(LABELS[0], new TemplateInfo(LABELS[0], R.string.tutorial, 97, 1));//教程
                    put(LABELS[1], new TemplateInfo(LABELS[1], R.string.ring, 1, 1));
                    put(LABELS[2], new TemplateInfo(LABELS[2], R.string.bottle, 19, 1));
                    put(LABELS[3], new TemplateInfo(LABELS[3], R.string.heel, 13, 2));
                    put(LABELS[4], new TemplateInfo(LABELS[4], R.string.diamond, 11, 1));
                    put(LABELS[5], new TemplateInfo(LABELS[5], R.string.tree, 2, 2));
                    put(LABELS[6], new TemplateInfo(LABELS[6], R.string.dinner, 17, 2));
                    put(LABELS[7], new TemplateInfo(LABELS[7], R.string.fish, 22, 2));
                    put(LABELS[8], new TemplateInfo(LABELS[8], R.string.flower, 6, 2));
                    put(LABELS[9], new TemplateInfo(LABELS[9], R.string.flowerandbutterfly, 4, 2));
                    put(LABELS[10], new TemplateInfo(LABELS[10], R.string.bag, 21, 1));
                    put(LABELS[11], new TemplateInfo(LABELS[11], R.string.sunflower, 5, 2));
                    put(LABELS[12], new TemplateInfo(LABELS[12], R.string.heart, 7, 2));
                    put(LABELS[13], new TemplateInfo(LABELS[13], R.string.girl, 18, 3));
                    put(LABELS[14], new TemplateInfo(LABELS[14], R.string.everything, 16, 3));
                    put(LABELS[15], new TemplateInfo(LABELS[15], R.string.secrethouse, 14, 4));
                    put(LABELS[16], new TemplateInfo(LABELS[16], R.string.goddess, 20, 3));
                    put(LABELS[17], new TemplateInfo(LABELS[17], R.string.flowerring, 10, 2));
                    put(LABELS[18], new TemplateInfo(LABELS[18], R.string.cigar, 12, 1));
                    put(LABELS[19], new TemplateInfo(LABELS[19], R.string.butterfly, 3, 2));
                    put(LABELS[20], new TemplateInfo(LABELS[20], R.string.phoenix, 9, 2));
                    put(LABELS[21], new TemplateInfo(LABELS[21], R.string.church, 8, 4));
                    put(LABELS[22], new TemplateInfo(LABELS[22], R.string.goblin, 15, 4));


                }
            };
}
