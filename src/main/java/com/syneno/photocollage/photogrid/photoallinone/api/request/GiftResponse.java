/*
 * Wraps a list of Gifs objects in a single public category field.
 */
package com.syneno.photocollage.photogrid.photoallinone.api.request;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.model.Gifs;

import java.util.ArrayList;

public class GiftResponse {
    public ArrayList<Gifs> category;
}
