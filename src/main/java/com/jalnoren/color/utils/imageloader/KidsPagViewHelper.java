/*
 * Holds a static pag switch and a static PagView shared across the app.
 */
package com.jalnoren.color.utils.imageloader;

import com.jalnoren.color.widgets.pag.PagView;

public class KidsPagViewHelper {

    public static boolean pagEnabled;
    public static PagView pagView;

}
