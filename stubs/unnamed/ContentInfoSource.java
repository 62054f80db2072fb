// Stand-in for a multipart file body (library code merged into PrefsStore), named by merged library code; only the members that code calls.
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public interface ContentInfoSource {
    String getContentType();

    void writeTo(OutputStream stream) throws IOException;

    long getLength();
}
