/*
 * Has no fields or methods; only its class identifies it.
 */
package com.syneno.photocollage.photogrid.photoallinone.item;

public class LineSmallItem implements DisplaybleItem {

}
