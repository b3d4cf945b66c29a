/*
 * Callback that passes the URL of a tapped list item to a listener.
 */
package com.syneno.photocollage.photogrid.photoallinone.birthdays.adapter;

public interface RvOnItemClickListener {
    void onItemClick(String url);
}
