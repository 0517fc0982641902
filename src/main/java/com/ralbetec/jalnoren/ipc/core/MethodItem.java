/*
 * Describes one outgoing method call: class, method name, optional instance name, declared
 * parameter type names and argument values. The constructor records each argument's runtime class
 * name in argParamTypes. fix coerces arguments back toward the declared types after a JSON round
 * trip. isStaticMethod treats an empty instanceName as a static call.
 */
package com.ralbetec.jalnoren.ipc.core;

import android.text.TextUtils;

import com.ralbetec.jalnoren.ipc.IPCHelper;
import com.ralbetec.jalnoren.ipc.bean.DynamicIPCParam;

import java.util.Arrays;

public class MethodItem {
    public String methodName;
    public String className;
    public String instanceName;
    public String[] paramTypes;
    public String[] argParamTypes;
    public Object[] args;
    public DynamicIPCParam ipcParamBean;

    public MethodItem(String className, String methodName, String[] paramTypes, Object[] args) {
        this.methodName = methodName;
        this.className = className;
        this.args = args;
        this.paramTypes = paramTypes;
        // With no arguments argParamTypes stays null; a null argument gets a null type name.
        if (args != null && args.length > 0) {
            argParamTypes = new String[args.length];
            for (int i = 0; i < args.length; i++) {
                argParamTypes[i] = args[i] == null ? null : args[i].getClass().getName();
            }
        }
    }

    public void fix() {
        try {
            // Coercion runs only when paramTypes and args have the same length; otherwise every
            // argument is left as it is.
            if (args == null || args.length == 0 || paramTypes == null || paramTypes.length != args.length)
                return;
            for (int i = 0; i < args.length; i++) {
                if (args[i] == null) {
                    continue;
                }
                String clazzName = args[i].getClass().getName();
                if (!clazzName.equals(paramTypes[i])) {
                    //部分兼容
                    //IDE： Double.class  真实 float/double/int/String
                    try {
                        // JSON numbers come back as Double, so a Double in an int, float, long or
                        // short slot is narrowed. For example, 3.7 for an int parameter becomes 3
                        // because intValue truncates.
                        if (clazzName.equals(Double.class.getName())) {
                            if ("int".equals(paramTypes[i]) || Integer.class.getName().equals(paramTypes[i])) {
                                args[i] = Double.class.cast(args[i]).intValue();
                            } else if ("float".equals(paramTypes[i]) || Float.class.getName().equals(paramTypes[i])) {
                                args[i] = Double.class.cast(args[i]).floatValue();
                            } else if ("long".equals(paramTypes[i]) || Long.class.getName().equals(paramTypes[i])) {
                                args[i] = Double.class.cast(args[i]).longValue();
                            } else if ("short".equals(paramTypes[i]) || Short.class.getName().equals(paramTypes[i])) {
                                args[i] = Double.class.cast(args[i]).shortValue();
                            }
                        } else {
                            // Any other mismatch is re-serialized and parsed as the declared class
                            // loaded by Class.forName; on failure the argument keeps its old value
                            // and only a log line is written.
                            args[i] = IPCHelper.fromJson(IPCHelper.toJson(args[i]), Class.forName(paramTypes[i]));
                        }
                    } catch (Throwable e) {
                        IPCHelper.log(CpIPCHelper.TAG, "Error:" + e.getMessage());
                    }
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * For class com.a.B and method run this gives "com.a.B.run".
     */
    public String getRealMethodName() {
        return className + "." + methodName;
    }

    public boolean isStaticMethod() {
        return TextUtils.isEmpty(instanceName);
    }

    public void setInstanceName(String instanceName) {
        this.instanceName = instanceName;
    }

    @Override
    public String toString() {
        return "MethodItem{" +
                "className='" + className + '\'' +
                ", methodName='" + methodName + '\'' +
                ", args=" + Arrays.toString(args) +
                ", paramTypes=" + Arrays.toString(paramTypes) +
                '}';
    }
}
