// Stand-in for Luban's CompressionPredicate: false for a path that is handed back uncompressed.
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
