/*
 * Map-backed ModuleRegistry keyed by module name. The map is static, so all instances share one
 * set of modules.
 */
package com.ralbetec.android.base;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class DefaultModuleRegistry<T> implements ModuleRegistry {
    private static Map<String, IModule> modules = new ConcurrentHashMap<>();

    @Override
    public void addModule(String moduleName, IModule module) throws ModuleExistException {
        // Rejects a name already present, so replaceModule is the only way to overwrite an entry.
        // ConcurrentHashMap also rejects null names or modules with NullPointerException.
        if (modules.containsKey(moduleName)) {
            throw new ModuleExistException("module has added, please check module name["+moduleName+"]");
        }
        modules.put(moduleName, module);
    }

    @Override
    public String[] listModules() {
        String[] ret = new String[modules.size()];
        modules.keySet().toArray(ret);
        return ret;
    }

    @Override
    public void releaseModule(String moduleName) {
        IModule<T> module = getModule(moduleName);
        if (module != null) {
            module.release();
        }
    }

    @Override
    public IModule replaceModule(String moduleName, IModule module) {
        // Returns the module previously stored under the name, or null if there was none.
        return modules.put(moduleName, module);
    }

    @Override
    public IModule<T> getModule(String moduleName) {
        return modules.get(moduleName);
    }

}
