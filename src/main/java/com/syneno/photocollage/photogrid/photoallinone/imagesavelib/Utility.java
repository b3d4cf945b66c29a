/*
 * Turns the memory left to the process into a side-length limit, and launches DetailImageActivity,
 * which is found in this package. computeLimit takes the memory-based value from getUsedMemory and
 * caps it by the size-only bound from calculateLimit. Both open methods put the same extras and
 * start the screen only when their key argument passes its check.
 */
package com.syneno.photocollage.photogrid.photoallinone.imagesavelib;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Debug;
import android.util.Log;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.util.WorkSpace;

public class Utility {

  private static final String logTag = "Utility";

  // Bytes still free: max heap minus used Java heap minus allocated native heap.
  public static double getUsedMemory() {
    return Double.valueOf(Runtime.getRuntime().maxMemory()) -
        (Double.valueOf(Runtime.getRuntime().totalMemory())
        - Double.valueOf(Runtime.getRuntime().freeMemory()))
        - Double.valueOf(Debug.getNativeHeapAllocatedSize());
  }

  // Side length limit bounded both by free memory and by the given size per node.
  public static int computeLimit(Context context, int node, float size) {
    float memVal;
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB) {
      memVal = 160.0f;
    } else {
      memVal = 30.0f;
    }
    int limitMem = (int) Math.sqrt((getUsedMemory() / (
        node * memVal)));
    // A negative free value makes sqrt return NaN, which casts to 0, so the size-only bound is
    // used instead.
    if (limitMem <= 0) {
      limitMem = calculateLimit(node, size);
    }
    // Example: 120,000,000 free bytes, node 4 and divisor 30 give sqrt(1,000,000) = 1000. Size
    // 2048 gives 2048 / 2 = 1024, so 1000 is returned.
    return Math.min(limitMem, calculateLimit(node, size));
  }

  private static int calculateLimit(int node, float size) {
    int limit = (int) (size / Math.sqrt(node));
    Log.e(logTag, "limit = " + limit);
    return limit;
  }

  public static void openDetailImage(Context context, String path, String uri) {
    Intent intent = new Intent(context, DetailImageActivity.class);
    // Nothing starts when path is null, but uri may still be null.
    if (path != null) {
      intent.putExtra("imagePath", path);
      intent.putExtra("imageUri", uri);
      intent.putExtra("urlFacebookLike", WorkSpace.I);
      intent.putExtra("proVersionUrl", context.getString(R.string.pro_package));
      intent.putExtra("folder", context.getString(R.string.directory));
      intent.putExtra("twitter_message",
          context.getString(R.string.hashtag_twitter) + " ");
      context.startActivity(intent);
    }
  }

  public static void openDetailImageById(Context context, String name, long idName) {
    Intent intent = new Intent(context, DetailImageActivity.class);
    // Ids of zero or below start nothing. name + "" stores the text "null" for a null name.
    if (idName > 0) {
      intent.putExtra("imagePath", name + "");
      intent.putExtra("imagePathId", idName);
      intent.putExtra("urlFacebookLike", WorkSpace.I);
      intent.putExtra("proVersionUrl", context.getString(R.string.pro_package));
      intent.putExtra("folder", context.getString(R.string.directory));
      intent.putExtra("twitter_message",
          context.getString(R.string.hashtag_twitter) + " ");
      context.startActivity(intent);
    }
  }
}
