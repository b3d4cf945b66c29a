package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support;

/**
 * One promoted app: its title, description, package name and the name of its icon file in the
 * external cache directory.
 */
public class AppModel {
    private String title;
    private String description;
    private String packageName;
    private String iconFile;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getIconFile() {
        return iconFile;
    }
}
