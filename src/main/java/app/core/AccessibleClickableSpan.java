/*
 * Turns a tap on a text span into an accessibility action on a host node. The span's id goes into
 * the action arguments under a fixed key, so the host can tell which span was tapped.
 */
package app.core;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class AccessibleClickableSpan extends ClickableSpan {
   private final int actionId;
   private final AccessibilityNodeInfoCompat host;
   private final int spanId;

   public AccessibleClickableSpan(int spanId, AccessibilityNodeInfoCompat host, int actionId) {
      this.spanId = spanId;
      this.host = host;
      this.actionId = actionId;
   }

   @Override
   public void onClick(View widget) {
      Bundle args = new Bundle();
      args.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", this.spanId);
      this.host.performAction(this.actionId, args);
   }
}
