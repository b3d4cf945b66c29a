/*
 * Declares no methods, so implementing it only marks a type.
 */
package com.syneno.photocollage.photogrid.photoallinone.item;

public interface DisplaybleItem {

}
