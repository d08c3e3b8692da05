// Stand-in for Luban's InputStreamProvider: one image to compress, opened as a stream.
package top.zibin.luban;

import java.io.IOException;
import java.io.InputStream;

public interface InputStreamProvider {
    InputStream open() throws IOException;

    String getPath();
}
