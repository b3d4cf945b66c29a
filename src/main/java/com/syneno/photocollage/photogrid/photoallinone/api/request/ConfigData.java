/*
 * Plain holder of one entry's id, name and image link, as public strings.
 */
package com.syneno.photocollage.photogrid.photoallinone.api.request;

public class ConfigData {
    public String id;
    public String name;
    public String linkimage;
}
