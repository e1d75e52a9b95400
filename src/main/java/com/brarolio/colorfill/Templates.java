/*
 * Lists the graffiti template labels. LABELS gives the display order, and NEW_LABELS is the subset
 * flagged as newly added. TEMPLATES maps each label to its name and title string resource. Every
 * label in LABELS has a TEMPLATES entry, so a lookup by any listed label finds one. Adding a
 * template therefore needs an entry in LABELS, one here, and an R.string title.
 */
package com.brarolio.colorfill;

import java.util.HashMap;

/**
 * graffiti templates information.
 * 
 */
public class Templates {
	// all templates.
	public static final String[] LABELS = {
		"ring",
		"dinner",
		"diamond",
		"bottle",
		"tree",
		"fish",
		"flower",
		"flowerandbutterfly",
		"bag",
		"sunflower",
		"heart",
		"girl",
		"heel",
		"everything",
		"secrethouse",
		"goddess",
		"flowerring",
		"cigar",
		"butterfly",
		"phoenix",
		"church",
		"goblin"
	};

	// newly added templates.
	public static final String[] NEW_LABELS = {
		"dinner", 
		"bottle",
		"fish",
		"bag",
		"goddess",
		"girl",
		"goblin",
		"everything",
	};

	// shared-preference name for the new templates.
	public static final String TEMPLATE_NEW_PREF = "tempate_new";

	//  template and its title info.
	public static class TemplateInfo {
		/**
		 * Equals the key the entry is stored under in TEMPLATES.
		 */
		public String name;
		/**
		 * A string resource id from R.string, resolved to the display title with a Context.
		 */
		public int titleId;

		public TemplateInfo(String name, int titleId) {
			this.name = name;
			this.titleId = titleId;
		}
	};

	/**
	 * Uses an anonymous HashMap subclass filled by an instance initializer, which is why it
	 * declares its own serialVersionUID. The field reference is final, but the map itself stays
	 * mutable, and its iteration order is not the insertion order, so callers use LABELS for
	 * ordering.
	 */
	public static final HashMap<String, TemplateInfo> TEMPLATES = new HashMap<String, TemplateInfo>(){
		private static final long serialVersionUID = 1L;
		{
			put("ring", new TemplateInfo("ring", R.string.ring));
			put("tree", new TemplateInfo("tree", R.string.tree));
			put("flower", new TemplateInfo("flower", R.string.flower));
			put("flowerandbutterfly", new TemplateInfo("flowerandbutterfly", R.string.flowerandbutterfly));
			put("sunflower", new TemplateInfo("sunflower", R.string.sunflower));
			put("heart", new TemplateInfo("heart", R.string.heart));
			put("flowerring", new TemplateInfo("flowerring", R.string.flowerring));
			put("butterfly", new TemplateInfo("butterfly", R.string.butterfly));
			put("phoenix", new TemplateInfo("phoenix", R.string.phoenix));
			put("church", new TemplateInfo("church", R.string.church));
			put("heel", new TemplateInfo("heel", R.string.heel));
			put("cigar", new TemplateInfo("cigar", R.string.cigar));
			put("diamond", new TemplateInfo("diamond", R.string.diamond));
			put("secrethouse", new TemplateInfo("secrethouse", R.string.secrethouse));

			// new templates.
			put("bag", new TemplateInfo("bag", R.string.bag));
			put("dinner", new TemplateInfo("dinner", R.string.dinner));
			put("bottle", new TemplateInfo("bottle", R.string.bottle));
			put("goblin", new TemplateInfo("goblin", R.string.goblin));
			put("goddess", new TemplateInfo("goddess", R.string.goddess));
			put("fish", new TemplateInfo("fish", R.string.fish));
			put("girl", new TemplateInfo("girl", R.string.girl));

			// The last of the 22 entries, matching the 22 labels in LABELS one to one.
			put("everything", new TemplateInfo("everything", R.string.everything));
		}
	};
}
