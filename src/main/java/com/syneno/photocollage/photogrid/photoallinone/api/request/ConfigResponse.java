/*
 * Wraps a list of ConfigData entries in one public images field.
 */
package com.syneno.photocollage.photogrid.photoallinone.api.request;

import java.util.ArrayList;

public class ConfigResponse {
    public ArrayList<ConfigData> images;
}
