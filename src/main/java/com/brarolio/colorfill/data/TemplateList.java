/*
 * Collects templates in arrival order while rejecting repeated ids. A fresher copy can update the
 * counters of a template already in the list.
 */
package com.brarolio.colorfill.data;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TemplateList {
	private List<Template> templates;
	private Set<String> templateIds;

	public TemplateList() {
		templates = new ArrayList<Template>();
		templateIds = new HashSet<String>();
	}

	/**
	 * Keeps the first template seen for each id, including repeats within one batch. For example,
	 * adding [a, b] and then [b, c] leaves a, b, c.
	 */
	public void addUnique(List<Template> myTemplates) {
		for (Template template : myTemplates) {
			if (!templateIds.contains(template.id)) {
				templateIds.add(template.id);
				templates.add(template);
			}
		}
	}

	public int size() {
		return templates.size();
	}

	public Template get(int index) {
		return templates.get(index);
	}

	/**
	 * Finds the first template with the same id and copies only liked, likeCount, downloadCount
	 * and favorite into it. Returns false when no template has that id.
	 */
	public boolean updateExisting(Template newTemplate) {
		boolean exist = false;
		for (Template template : templates) {
			if (template.id.equals(newTemplate.id)) {
				exist = true;
				template.liked = newTemplate.liked;
				template.likeCount = newTemplate.likeCount;
				template.downloadCount = newTemplate.downloadCount;
				template.favorite = newTemplate.favorite;
				break;
			}
		}
		return exist;
	}
}
