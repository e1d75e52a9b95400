/*
 * Accepts file names that end in ".png", case-sensitively, so "a.PNG" is rejected.
 */
package com.brarolio.colorfill.data;

import java.io.File;
import java.io.FilenameFilter;

final class PngFileFilter implements FilenameFilter {

    @Override
    public boolean accept(File dir, String filename) {
        return filename.endsWith(".png");
    }
}
