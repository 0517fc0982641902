/*
 * Receiving-side form of a method call, with its arguments kept as a Gson JsonArray until their
 * types are known. getArgs walks argParamTypes and converts each element with parseParam.
 * parseParam uses Gson's direct getters for int, float, long, short and String names. It decodes
 * any other name as the class that Class.forName loads.
 */
package com.ralbetec.jalnoren.ipc.core;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.ralbetec.jalnoren.ipc.IPCHelper;

import java.util.Arrays;

public class MethodItemDecode {
    public String methodName;
    public String className;
    public String instanceName;
    public String[] paramTypes;
    public String[] argParamTypes;
    public JsonArray args;
    public boolean isGenericReturn;

    private Object parseParam(JsonElement element, String paramType) {
        try {
            // A null element or empty type yields null, as does a type name Class.forName cannot
            // load.
            if (element != null && paramType != null && !TextUtils.isEmpty(paramType)) {
                if ("int".equals(paramType) || Integer.class.getName().equals(paramType)) {
                    return element.getAsInt();
                } else if ("float".equals(paramType) || Float.class.getName().equals(paramType)) {
                    return element.getAsFloat();
                } else if ("long".equals(paramType) || Long.class.getName().equals(paramType)) {
                    return element.getAsLong();
                } else if ("short".equals(paramType) || Short.class.getName().equals(paramType)) {
                    return element.getAsShort();
                } else if (String.class.getName().equals(paramType)) {
                    return element.getAsString();
                }
                return IPCHelper.fromJson(element, Class.forName(paramType));

            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return null;
    }

    public Object[] getArgs() {
        // The count comes from argParamTypes, not from the JSON array. No types give an empty
        // array, and an exception part-way leaves the later slots null.
        if (argParamTypes == null)
            return new Object[0];
        Object[] mArgs = new Object[argParamTypes.length];
        try {
            for (int i = 0, size = mArgs.length; i < size; i++) {
                mArgs[i] = parseParam(args.get(i), argParamTypes[i]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mArgs;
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
                ", args=" + args +
                ", paramTypes=" + Arrays.toString(paramTypes) +
                '}';
    }
}
