/*
 * Holds one category's name, image, colour code and raw JSON array of entries, all set through the
 * constructor and left public for direct reading.
 */
package com.syneno.photocollage.photogrid.photoallinone.api.request;

import org.json.JSONArray;

public class FrameData {

    public JSONArray categoryJsonList;
    public String categoryName;
    public String categoryImage;
    public String categoryColorCode;

    /**
     * The JSON array comes last here, though it is the first field declared.
     */
    public FrameData(String categoryName, String categoryImage, String categoryColorCode, JSONArray categoryJsonList) {
        this.categoryName = categoryName;
        this.categoryImage = categoryImage;
        this.categoryColorCode = categoryColorCode;
        this.categoryJsonList = categoryJsonList;
    }
}
