/*
 * Holds a named group of templates, with its key, path and count, through plain accessors.
 */
package com.brarolio.colorfill.data;

import java.util.List;

public class TemplateGroup {
    private String name, key, path;
    /**
     * count is stored on its own and is not derived from templates. It can differ from
     * templates.size() unless callers keep them in step.
     */
    private int count;

    List<Template> templates;

    public List<Template> getTemplates() {
        return templates;
    }

    public void setTemplates(List<Template> templates) {
        this.templates = templates;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
