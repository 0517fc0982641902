package com.jalnoren.aiolos.pojo;

/**
 * The parent-centre module ("parent", the only one ModuleManager starts): it keeps every cs
 * value set while it is open.
 */
public class ParentBean extends ModuleBean {
    @Override
    public boolean csBelong(String cs) {
        return cs != null && !cs.isEmpty();
    }

    @Override
    public String getModuleName() {
        return "parent";
    }
}
