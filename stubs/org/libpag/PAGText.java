// Stand-in for libpag (org.libpag), the PAG animation renderer, whose player is native code that cannot
// load on this host. Only the members this app calls, written from its calls.
package org.libpag;

/**
 * The content of one text layer of a {@link PAGFile}.
 */
public class PAGText {

    public String text;
}
