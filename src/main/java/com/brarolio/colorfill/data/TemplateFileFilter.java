/*
 * Accepts file names that end in ".tl", the template extension TemplateStorage uses. Matching is
 * case-sensitive.
 */
package com.brarolio.colorfill.data;

import java.io.File;
import java.io.FilenameFilter;

final class TemplateFileFilter implements FilenameFilter {

    @Override
    public boolean accept(File dir, String filename) {
        return filename.endsWith(".tl");
    }
}
