/*
 * Static pass-throughs that set the maximum horizontal and vertical scroll offsets and a
 * virtual-descendant source on an AccessibilityRecord, one setter call per method.
 */
package app.core;

import android.view.View;
import android.view.accessibility.AccessibilityRecord;

public abstract class AccessibilityRecordHelper {

   public static void recordMaxScrollX(AccessibilityRecord info, int maxScrollX) {
      info.setMaxScrollX(maxScrollX);
   }

   public static void recordMaxScrollY(AccessibilityRecord info, int maxScrollY) {
      info.setMaxScrollY(maxScrollY);
   }

   public static void recordSource(AccessibilityRecord info, View root, int virtualDescendantId) {
      info.setSource(root, virtualDescendantId);
   }
}
