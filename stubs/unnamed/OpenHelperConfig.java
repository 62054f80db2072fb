// Stand-in for the androidx.sqlite open-helper configuration, named by merged library code; only the members that code calls.
package unnamed;

import android.content.Context;

public class OpenHelperConfig {
    public Context context;
    public String name;
    public Object callback;
    public boolean useNoBackupDirectory;
}
