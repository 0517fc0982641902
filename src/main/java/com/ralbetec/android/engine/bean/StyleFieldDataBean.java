package com.ralbetec.android.engine.bean;

import java.io.Serializable;

/** Base of an area's style fields (style.fieldData); each app's subclass names its keys. */
public class StyleFieldDataBean implements Serializable {
}
