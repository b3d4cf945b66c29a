/*
 * Callback that receives a finished pick as a PickResult.
 */
package com.syneno.photocollage.photogrid.photoallinone.pickerdialog;

public interface IPickResult {
    void onPickResult(PickResult result);
}
