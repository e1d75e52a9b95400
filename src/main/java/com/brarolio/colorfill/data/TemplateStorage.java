/*
 * Lays out the app's folders on external storage and turns template ids into file and asset paths.
 * When initDirectories creates the templates folder, it also copies PNG files from the legacy
 * folders in as .tl templates. Saved paintings go in the gallery as id_n.png. Edited templates are
 * .tl files whose names start with the template id, which getTemplateId recovers.
 */
package com.brarolio.colorfill.data;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.brarolio.colorfill.utils.MiscUtils;

public class TemplateStorage {

    /**
     * Resolved once when the class loads, so every path derived from it stays fixed for the life
     * of the process.
     */
    public static final String appDir = Environment.getExternalStorageDirectory()
            + "/momi_coloring";
    public static final String galleryDir = appDir + "/momi_gallery";
    public static final String templatesDir = appDir + "/templates";
    public static final String emptyTemplatesDir = appDir + "/.empty_templates";
    public static final String tempDir = appDir + "/.temp";
    public static final String tempPhotoPath = tempDir + "/temp.jpg";
    private static final String legacyDir = Environment.getExternalStorageDirectory()
            + "/colorfill";
    private static final String legacyPhotosDir = legacyDir + "/photos";
    private static final String templatesDirName = "templates";
    private static final String templateExt = ".tl";
    private static final String[] imageExtensions = { ".jpg", ".png", ".jpeg" };

    public static void initDirectories() {
        ensureDirectory(appDir);
        ensureDirectory(galleryDir);
        // Migration runs only when the templates directory is created here, so later starts keep
        // the paintings made since.
        if (!new File(templatesDir).exists() && ensureDirectory(templatesDir)) {
            migrateLegacyFiles();
        }
        // createNewFile leaves an existing marker alone. An IOException, such as when the folder
        // could not be made, is only printed.
        createMediaMarker(templatesDir);
        ensureDirectory(tempDir);
        ensureDirectory(emptyTemplatesDir);
    }

    /**
     * Returns true when the folder already exists or mkdirs created it, along with any missing
     * parents.
     */
    private static boolean ensureDirectory(String path) {
        File dir = new File(path);
        return dir.exists() || dir.mkdirs();
    }

    private static void createMediaMarker(String dirPath) {
        try {
            new File(dirPath, ".momedia").createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void migrateLegacyFiles() {
        copyLegacyTemplates(legacyDir);
        copyLegacyTemplates(legacyPhotosDir);
    }

    /**
     * Skips a source that is absent or not a folder. Each PNG is copied with .png replaced by .tl,
     * so cat.png becomes templates/cat.tl. replace changes every occurrence, so a.png.png becomes
     * a.tl.tl.
     */
    private static void copyLegacyTemplates(String sourceDirPath) {
        File sourceDir = new File(sourceDirPath);
        if (!sourceDir.exists() || !sourceDir.isDirectory()) {
            return;
        }
        for (String oldName : listPngFiles(sourceDirPath)) {
            String newName = oldName.replace(".png", templateExt);
            File oldFile = new File(sourceDirPath, oldName);
            File newFile = new File(templatesDir, newName);
            MiscUtils.copyFile(oldFile, newFile);
        }
    }

    /**
     * Counts up from 1 and returns the first id_n.png path that is not on disk. With t7_1.png and
     * t7_2.png present, the result ends in t7_3.png. The file itself is not created.
     */
    public static String nextGalleryPath(String templateId) {
        int index = 0;
        while (true) {
            index++;
            String path = galleryDir + "/" + templateId + "_" + index + ".png";
            if (!new File(path).exists()) {
                return path;
            }
        }
    }

    private static String fileNameOf(String path) {
        return path.substring(path.lastIndexOf("/") + 1);
    }

    public static String assetPathForFile(String filePath) {
        return assetPath(getTemplateId(filePath));
    }

    /**
     * The id ends at the first underscore or the first dot, whichever comes first. For example,
     * "/x/abc_3.png" gives "abc", "abc.tl" gives "abc", and a name with neither is returned whole.
     */
    public static String getTemplateId(String filePath) {
        String name = fileNameOf(filePath);
        int underscoreIndex = name.indexOf("_");
        int namePartEnd = underscoreIndex == -1 ? name.length() : underscoreIndex;
        int dotIndex = name.indexOf(".");
        int idEnd = dotIndex == -1 ? name.length() : dotIndex;
        return name.substring(0, Math.min(namePartEnd, idEnd));
    }

    /**
     * Throws NullPointerException if the id is not a key in Templates.TEMPLATES.
     */
    public static String templateNameOf(Context context, String filePath) {
        return context.getString(Templates.TEMPLATES.get(getTemplateId(filePath)).titleId);
    }

    /**
     * Cuts the file name at its first dot, so "abc_2.tl" gives "abc_2".
     */
    public static String stripExtension(String path) {
        String name = fileNameOf(path);
        int extIndex = name.indexOf(".");
        return extIndex != -1 ? name.substring(0, extIndex) : name;
    }

    /**
     * True only for a file named by the bare id. "abc.tl" strips to "abc", which equals its id;
     * "abc_2.tl" strips to "abc_2", which does not.
     */
    public static boolean isOriginalTemplate(String path) {
        return stripExtension(path).equals(getTemplateId(path));
    }

    /**
     * The asset is chosen by the id in the destination name, so a toPath ending in abc_2.tl copies
     * templates/abc.tl.
     */
    public static void copyAssetTemplate(Context context, String toPath) {
        String assetPath = assetPath(getTemplateId(toPath));
        MiscUtils.copyAsset(context, assetPath, new File(toPath));
    }

    public static String assetPath(String templateId) {
        return "templates/" + templateId + ".tl";
    }

    public static String templateFilePath(String id) {
        return templatesDir + "/" + id + templateExt;
    }

    public static String emptyTemplatePath(String id) {
        return emptyTemplatesDir + "/" + id + templateExt;
    }

    private static String[] listPngFiles(String dirPath) {
        return new File(dirPath).list(new PngFileFilter());
    }

    /**
     * Returns an empty array instead of null when the folder cannot be listed, so listTemplates
     * can loop without a null check.
     */
    private static String[] listTemplateFiles(String dirPath) {
        String[] files = new File(dirPath).list(new TemplateFileFilter());
        return files != null ? files : new String[0];
    }

    /**
     * Keeps only numbered copies, such as abc_2.tl, whose id is a key of Templates.TEMPLATES, and
     * wraps each path in a TemplateInfo. Files named by the bare id are excluded.
     */
    public static List<TemplateInfo> listTemplates() {
        List<TemplateInfo> result = new ArrayList<TemplateInfo>();
        for (String name : listTemplateFiles(templatesDir)) {
            String filePath = templatesDir + "/" + name;
            String id = getTemplateId(filePath);
            if (!isOriginalTemplate(filePath) && Templates.TEMPLATES.containsKey(id)) {
                result.add(new TemplateInfo(filePath));
            }
        }
        return result;
    }

    public static String captureFilePath() {
        return tempDir + "/capture_photo.jpg";
    }

    public static String createAvatarCapturePath() {
        return tempDir + "/capture_avatar" + System.currentTimeMillis() + ".jpg";
    }

    public static String createUploadImagePath() {
        return tempDir + "/img_to_upload" + System.currentTimeMillis() + ".jpg";
    }

    /**
     * Returns null for a null or empty source. Otherwise it keeps .jpg, .png or .jpeg from the
     * source and falls back to .jpg for anything else. The comparison is case-sensitive, so
     * "a.PNG" yields a .jpg name.
     */
    public static String createSocialAvatarPath(String srcPath) {
        if (!TextUtils.isEmpty(srcPath)) {
            String ext = extensionOf(srcPath);
            boolean supported = false;
            for (String supportedExt : imageExtensions) {
                if (ext != null && supportedExt.equals(ext)) {
                    supported = true;
                    break;
                }
            }
            if (!supported) {
                ext = ".jpg";
            }
            return tempDir + "/social_avatar" + System.currentTimeMillis() + ext;
        }
        return null;
    }

    /**
     * Takes the last dot of the whole path and returns the text from that dot on, such as ".png".
     * A path with no dot, or whose only dot is its first character, gives null.
     */
    private static String extensionOf(String path) {
        if (!TextUtils.isEmpty(path)) {
            int dotIndex = path.lastIndexOf('.');
            if (dotIndex > 0 && dotIndex < path.length()) {
                return path.substring(dotIndex);
            }
        }
        return null;
    }
}
