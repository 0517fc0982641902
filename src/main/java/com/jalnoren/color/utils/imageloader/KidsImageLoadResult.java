/*
 * Empty result object passed to onSuccess; it carries no data.
 */
package com.jalnoren.color.utils.imageloader;

public class KidsImageLoadResult {

        public KidsImageLoadResult() {
        }
}
