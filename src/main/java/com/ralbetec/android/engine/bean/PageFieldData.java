package com.ralbetec.android.engine.bean;

import java.io.Serializable;

/** Base of a page's own style fields (pageData.fieldData); each app's subclass names its keys. */
public class PageFieldData implements Serializable {
}
