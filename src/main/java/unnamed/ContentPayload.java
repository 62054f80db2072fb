/*
 * Read-only accessors for one payload's clip data, content info, flags and source.
 */
package unnamed;

import android.content.ClipData;
import android.view.ContentInfo;

public interface ContentPayload {

   ClipData getClipData();

   ContentInfo getContentInfo();

   int getFlags2();

   int getSource3();
}
