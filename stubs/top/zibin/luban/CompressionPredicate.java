// Stand-in for Luban 1.1.x image compression (top.zibin.luban), not served by any registry:
// only the members this app calls, written from its callers.
package top.zibin.luban;

/**
 * Decides per path whether the image is compressed; false hands the original file back.
 */
public interface CompressionPredicate {

    boolean apply(String path);
}
