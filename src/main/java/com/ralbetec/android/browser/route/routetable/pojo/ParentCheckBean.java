package com.ralbetec.android.browser.route.routetable.pojo;

/** A route's parentCheck parameter: the check type and the title the check shows. */
public class ParentCheckBean {
    public String type;
    public String title;
}
