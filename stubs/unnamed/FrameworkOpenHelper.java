// Stand-in for the androidx.sqlite framework open helper, named by merged library code; only the members that code calls.
package unnamed;

import android.content.Context;

public class FrameworkOpenHelper implements OpenHelper {
    public FrameworkOpenHelper(Context context, String name, Object callback, boolean useNoBackupDirectory) {
    }
}
