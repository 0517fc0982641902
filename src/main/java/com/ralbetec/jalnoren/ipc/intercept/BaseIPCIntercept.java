/*
 * Decides, for an intercepted method call, whether to run it in this process, skip it, or forward
 * it to another process, and it performs the forwarding. The routing data is a DynamicIPCParam
 * found among the call's arguments. getDynamicIpcParamFroArgs copies it and fills in whichever of
 * target process and authority is missing, and proceedIPC then asks getIPCType for a route. Remote
 * routes go through startIPC and startIPCImpl, which wrap the call as a JSON MethodItem in a
 * BBIPCMessage and send it through sendMessage. They then parse the JSON reply back into the
 * declared return type. The static counters are shared by every instance and only feed timing
 * logs.
 */
package com.ralbetec.jalnoren.ipc.intercept;

import android.text.TextUtils;

import com.ralbetec.android.ipc.annotation.IPCAnnotation;
import com.ralbetec.jalnoren.ipc.IPCHelper;
import com.ralbetec.jalnoren.ipc.aidl.BBIPCMessage;
import com.ralbetec.jalnoren.ipc.aidl.IPCProcessProvider;
import com.ralbetec.jalnoren.ipc.aidl.IpcClientManager;
import com.ralbetec.jalnoren.ipc.bean.DynamicIPCParam;
import com.ralbetec.jalnoren.ipc.bean.IPCMainProcessInfo;
import com.ralbetec.jalnoren.ipc.core.AidlIPCHelper;
import com.ralbetec.jalnoren.ipc.core.CpIPCHelper;
import com.ralbetec.jalnoren.ipc.core.MethodItem;
import com.ralbetec.jalnoren.ipc.cp.BaseIPCContentProvider;
import com.ralbetec.jalnoren.ipc.utils.ReflectCacheManager;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;

import unnamed.ErrorReporter;
import unnamed.PopupKeys;

public class BaseIPCIntercept {

    /**
     * Route codes returned by getIPCType and matched only by equality. 0 runs the method in place,
     * 1 skips it and returns null, and every other code is sent remotely. CP and CP2AIDL take the
     * same content-provider path in sendMessage.
     */
    protected static final int IPC_TYPE_LOCAL = 0;//本地
    protected static final int IPC_TYPE_NULL = 1;
    protected static final int IPC_TYPE_ALL_AIDL = 2;
    protected static final int IPC_TYPE_ALL_CP = 3;
    protected static final int IPC_TYPE_CP = 16;
    protected static final int IPC_TYPE_AIDL = 32;
    protected static final int IPC_TYPE_CP2AIDL = 48;
    /**
     * Pre-incremented before the start log in startIPCImpl, so the first remote call logs 1.
     */
    protected static int index = 0;
    /**
     * totalCount and totalTime time startIPCImpl from building the MethodItem to the reply. The
     * _Real pair time startIPC from proceedIPC, which for async calls is only the thread hand-off.
     * Averages use integer division, so 250 ms over 3 calls logs 83.
     */
    protected static int totalCount = 0;
    protected static int totalCount_Real = 0;
    protected static long totalTime = 0;
    protected static long totalTime_Real = 0;

    /**
     * 获取方法的ipcannotation注解中的instance
     */
    public String getInstanceName(MethodSignature signature) {
        // Yields null when the signature is null, the method has no IPCAnnotation, or reading it
        // throws.
        if (signature == null) {
            return null;
        }
        try {
            Method method = signature.getMethod();
            IPCAnnotation ipcAnnotation = method.getAnnotation(IPCAnnotation.class);
            if (ipcAnnotation == null) {
                return null;
            }
            return ipcAnnotation.instance();
        } catch (Exception e) {
        }
        return null;
    }


    /**
     * 判断方法是否为静态方法
     */
    public boolean isStaticMethod(MethodSignature signature) {
        // A null signature or a failure counts as non-static, which makes createMethodItem demand
        // an instance name.
        if (signature == null) {
            return false;
        }
        try {
            int modifiers = signature.getModifiers();
            return Modifier.isStatic(modifiers);
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 继续执行
     */
    public Object proceed(ProceedingJoinPoint joinPoint) throws Throwable {
        // Catches Throwable, so errors as well as exceptions reach the debug check. In release the
        // caller gets null whatever the declared return type.
        try {
            return joinPoint.proceed();
        } catch (Throwable t) {//解决实际业务问题
            if (IPCHelper.isDebug()) {
                throw t;//测试环境-其它异常都抛出给开发者，防止线上堆栈收集异常
            } else {
                return null;//返回null，解决实际业务问题上的空指针
            }
        }
    }

    /**
     * ipcParamBean must be non-null here, even though getIPCType accepts null, because needIPC is
     * written before the route is used. needIPC is cleared for every route, local ones included.
     */
    public Object proceedIPC(ProceedingJoinPoint joinPoint,
                             MethodSignature methodSignature, DynamicIPCParam ipcParamBean)
            throws Throwable {
        // 1.根据当前进程和IPC注解中声明的进程名，判断是直接执行还是IPC通信 --> 返回值
        int ipcType = (getIPCType(ipcParamBean));
        // 2.如果存在IPC通信 -> 根据具体的IPC通信方案执行方法
        //　　　a.CP通信
        //    b.AIDL通信
        ipcParamBean.needIPC = (false);
        if (IPCHelper.isDebug()) {
            IPCHelper.logE("BBIPC",
                    PopupKeys.wrapped(ipcType, "IPC 通信方案：", " processName = ") +
                            IPCHelper.getProcessName() +
                            "\n ipcParamBean=" +
                            ipcParamBean.targetProcessName +
                            "\n intercept=" +
                            getClass().getName() +
                            "\n method=" + methodSignature.getDeclaringType() + "."
                            + methodSignature.getName());
        }
        if (ipcType == IPC_TYPE_LOCAL) {
            return proceed(joinPoint);
        } else if (ipcType == IPC_TYPE_NULL) {
            return null;
        } else {
            //不为0，代表需要跨进程
            long startBefore = System.currentTimeMillis();
            // startIPC never throws, so the counters below are updated for failed remote calls
            // too.
            Object result = startIPC(joinPoint, methodSignature, ipcParamBean, ipcType);
            long delta = System.currentTimeMillis() - startBefore;
            totalTime_Real += delta;
            totalCount_Real += 1;
            IPCHelper.log("BBIPC", "********** IPC 实际平均通信耗时 1！！！！：" + totalTime_Real / totalCount_Real + " **********:" + index
                    , "进程名:" + IPCHelper.getProcessName());
            return result;
        }
    }

    /**
     * 执行IPC通信，异步时在子线程中执行且不返回结果
     */
    private Object startIPC(final ProceedingJoinPoint joinPoint, final MethodSignature methodSignature,
                            final DynamicIPCParam ipcParamBean, final int ipcType) {
        // Async calls return null at once and run the whole send on another thread, discarding any
        // reply. In both branches failures are only logged. Even in debug builds a remote failure,
        // or a debug rethrow from the local fallback, never reaches the caller.
        if (ipcParamBean.async) {
            IPCHelper.runInThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        startIPCImpl(joinPoint, methodSignature, ipcParamBean, ipcType);
                    } catch (Throwable throwable) {
                        IPCHelper.logE("BBIPC",
                                ErrorReporter.buildErrorMessage(throwable, new StringBuilder("IPC 通信异常1：")));
                    }
                }
            });
            return null;
        } else {
            try {
                return startIPCImpl(joinPoint, methodSignature, ipcParamBean, ipcType);
            } catch (Throwable t) {
                IPCHelper.logE("BBIPC",
                        ErrorReporter.buildErrorMessage(t, new StringBuilder("IPC 通信异常2：")));
                return null;
            }
        }
    }

    private Object startIPCImpl(ProceedingJoinPoint joinPoint, MethodSignature methodSignature,
                                DynamicIPCParam ipcParamBean, int ipcType)
            throws Throwable {
        long startTime = System.currentTimeMillis();
        MethodItem item = createMethodItem(joinPoint, methodSignature, ipcParamBean.instance);
        // A null item, from a non-static method without an instance name or a parse failure, falls
        // back to running the method locally.
        if (item == null) {
            return proceed(joinPoint);
        }
        Class<?> returnTypeClass = methodSignature.getReturnType();
        // Only a declared return of exactly Object counts as generic. The message flags it so that
        // the reply can name the concrete class.
        boolean isGenericReturn = returnTypeClass != null && TextUtils.equals(returnTypeClass.getName(), Object.class.getName());
        Class returnType = methodSignature.getReturnType();

        // The generic type keeps type arguments, so a List<String> return is parsed as
        // List<String> rather than a raw List.
        Type genericReturnType = methodSignature.getMethod().getGenericReturnType();
        IPCHelper.log("BBIPC", "IPC 通信开始：" + item.getRealMethodName(), ++index, item, "returnTypeClass = " + returnTypeClass.getName());
        //通信等待
        String returnResult = null;
        String json = IPCHelper.toJson(item);
        BBIPCMessage message = new BBIPCMessage(ipcParamBean.senderProcessName, ipcParamBean.targetProcessName, json);
        message.setProcessTag(ipcParamBean.processTag);
        message.setAsync(ipcParamBean.async);
        message.setGenericReturn(isGenericReturn);
        /**
         * 通过 ipc 获取并序列化 结果
         */
        String[] messageResults = sendMessage(ipcType, ipcParamBean, message);
        // A null or empty reply array leaves returnResult null. Element 0 is the JSON result. For
        // a generic return, a non-empty element 1 is a class name resolved through
        // ReflectCacheManager, and that class replaces the parse type. For example, a method
        // declared as returning Object that gets back a JSON object plus a class name is parsed
        // into that class. If resolution throws, Object stays.
        if (messageResults != null && messageResults.length > 0) {
            returnResult = messageResults[0];
            if (isGenericReturn) {
                if (messageResults.length > 1 && !TextUtils.isEmpty(messageResults[1])) {
                    try {
                        genericReturnType = ReflectCacheManager.getClazz(messageResults[1]);
                        IPCHelper.log("BBIPC", "IPC 修正后的返回类型：returnType = " + String.valueOf(genericReturnType));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

        }
        long delta = System.currentTimeMillis() - startTime;
        totalTime += delta;
        totalCount += 1;
        IPCHelper.log("BBIPC", "********** IPC 平均通信耗时 1！！！！：" + totalTime / totalCount + " **********:" + index
                , "进程名:" + IPCHelper.getProcessName());

        // This check comes after sending, so async messages are still sent, but any reply is
        // dropped here.
        if (ipcParamBean.async) {
            IPCHelper.log("BBIPC",
                    "IPC 通信成功！！！！:" + item.getRealMethodName() + "：异步通信无返回值");
            IPCHelper.log("BBIPC",
                    "IPC 通信耗时！！！！：" + delta + " " + item.getRealMethodName(), PopupKeys.prefixed(ipcType, "ipcType = "), "进程名:" + IPCHelper.getProcessName());
            return null;
        }

        // 5.判断方法是否有返回值，并且后续继续处理
        if (returnType.getName().equals("void")) {
            // 无返回值
            IPCHelper.log("BBIPC", "IPC 通信成功！！！！：" + item.getRealMethodName() + "：void");
            IPCHelper.log("BBIPC",
                    "IPC 通信耗时！！！！：" + delta + " " + item.getRealMethodName(), PopupKeys.prefixed(ipcType, "ipcType = "), "进程名:" + IPCHelper.getProcessName());
            return null;
        } else if (returnResult != null) {

            // Only the primitive void name matches the void test above, so a boxed Void return is
            // parsed like any other type. genericReturnType may be the class named in the reply.
            Object realReturnObject = IPCHelper.fromJson(returnResult, genericReturnType);
            IPCHelper.log("BBIPC", "IPC 通信成功！！！！：" + item.getRealMethodName(), returnResult);
            IPCHelper.log("BBIPC",
                    "IPC 通信耗时！！！！：" + delta + " " + item.getRealMethodName(), PopupKeys.prefixed(ipcType, "ipcType = "), "进程名:" + IPCHelper.getProcessName());
            return realReturnObject;
        } else {
            // An absent reply, including one that sendMessage skipped sending, ends here as null.
            IPCHelper.log("BBIPC", "IPC 通信成功 结果为空！！！！：" + item.getRealMethodName(), item, PopupKeys.prefixed(ipcType, "ipcType = "));
            return null;
        }
    }

    /**
     * 通过aidl 或者 contentprovider 进行消息发送
     */
    private String[] sendMessage(int ipcType, DynamicIPCParam ipcParam, BBIPCMessage message) {
        // Outside the main process the client connection is attempted first. The send is abandoned
        // only when the client is not enabled and the main process is not alive, and startIPCImpl
        // treats that null as an empty reply.
        if (!IPCHelper.isMainProcess()) {
            IpcClientManager.getInstance().connect();
            if (!IpcClientManager.getInstance().enable() && !IPCHelper.isMainProcessAlive()) {
                IPCHelper.logE("BBIPC", "主进程不存在，跳过IPC通信");
                return null;
            }
        }

        // AIDL and ALL_AIDL use AidlIPCHelper. ALL_CP, CP and CP2AIDL use CpIPCHelper, so CP2AIDL
        // leaves through the content provider. Any other code sends nothing and returns null.
        if (ipcType == IPC_TYPE_AIDL) {
            IPCHelper.log("BBIPC", "IPCIntercept.sendMessage111");
            return AidlIPCHelper.sendMessage(ipcParam, message);
        } else if (ipcType == IPC_TYPE_ALL_AIDL) {
            IPCHelper.log("BBIPC", "IPCIntercept.sendMessage444");
            return AidlIPCHelper.sendMessage(ipcParam, message);
        } else if (ipcType == IPC_TYPE_ALL_CP) {
            IPCHelper.log("BBIPC", "IPCIntercept.sendMessage555");
            return CpIPCHelper.sendMessage(ipcParam, message);
        } else if (ipcType == IPC_TYPE_CP || ipcType == IPC_TYPE_CP2AIDL) {
            IPCHelper.log("BBIPC", "IPCIntercept.sendMessage222");
            return CpIPCHelper.sendMessage(ipcParam, message);
        }
        IPCHelper.log("BBIPC", "IPCIntercept.sendMessage333");
        return null;
    }


    /**
     * Yields null for a non-static method without an instance name, or when reading the signature
     * throws. startIPCImpl then runs the call locally.
     */
    public MethodItem createMethodItem(ProceedingJoinPoint joinPoint, MethodSignature methodSignature, String instance) {
        try {
            Class[] types = methodSignature.getParameterTypes();
            String methodName = methodSignature.getName();
            Class cls = methodSignature.getDeclaringType();
            Object[] params = joinPoint.getArgs();
            String[] typeCls = null;
            // Type names are recorded only when parameter types and arguments match in count.
            // Otherwise typeCls stays null.
            if (types != null && params != null && types.length == params.length) {
                typeCls = new String[types.length];
                for (int i = 0; i < types.length; i++) {
                    typeCls[i] = types[i].getName();
                }
            }
            MethodItem item = new MethodItem(cls.getName(), methodName, typeCls, params);

            if (!isStaticMethod(methodSignature)) {
                //非静态方法需要指定单例的instance
                if (TextUtils.isEmpty(instance)) {
                    IPCHelper.log("BBIPC",
                            "只支持单例和静态方法，" +
                                    "请正确配置单例的Instance方法", item);
                    return null;
                }
                item.setInstanceName(instance);
            }
            return item;
        } catch (Exception e) {
            IPCHelper.log("BBIPC", "解析异常");
        }

        return null;
    }


    /**
     * 获取参数里面的ipc标识
     */
    public DynamicIPCParam getDynamicIpcParamFroArgs(Object[] args) {
        // Only the first DynamicIPCParam argument is used, and the result is null when there is
        // none. The copy keeps the argument's needIPC value, while the argument itself is left
        // false.
        DynamicIPCParam ipcParamBean = null;
        if (args != null) {
            for (Object param : args) {
                if (param != null && param instanceof DynamicIPCParam) {
                    DynamicIPCParam dynamicParam = (DynamicIPCParam) param;
                    ipcParamBean = new DynamicIPCParam();
                    ipcParamBean.processTag = dynamicParam.processTag;
                    ipcParamBean.async = dynamicParam.async;
                    ipcParamBean.authority = dynamicParam.authority;
                    ipcParamBean.targetProcessName = dynamicParam.targetProcessName;
                    ipcParamBean.senderProcessName = dynamicParam.senderProcessName;
                    ipcParamBean.needIPC = dynamicParam.needIPC;
                    ipcParamBean.instance = dynamicParam.instance;
                    //设置该标识，防止IPC两次
                    dynamicParam.needIPC = false;
                    break;
                }
            }
        }
        if (ipcParamBean == null) {
            return null;
        }
        // When exactly one of target and authority is set, the other is derived, checking the IPC
        // main process info first, then the package name as the main process, then the process
        // tag. When both are set they are kept. For example, a target equal to the package name
        // with no authority gets the main process authority.
        if (!TextUtils.isEmpty(ipcParamBean.targetProcessName) || !TextUtils.isEmpty(ipcParamBean.authority)) {
            if (TextUtils.isEmpty(ipcParamBean.authority)) {
                IPCMainProcessInfo ipcMainProcessInfo = IPCHelper.getIpcMainProcessInfo();
                if (TextUtils.equals(ipcParamBean.targetProcessName, ipcMainProcessInfo.processName)) {
                    ipcParamBean.authority = ipcMainProcessInfo.authority;
                } else if (TextUtils.equals(ipcParamBean.targetProcessName, IPCHelper.getPackageName())) {
                    ipcParamBean.authority = IPCHelper.getMainProcessAuthority();
                } else {
                    ipcParamBean.authority = IPCHelper.getAuthority(ipcParamBean.processTag);
                }

            } else if (TextUtils.isEmpty(ipcParamBean.targetProcessName)) {
                IPCMainProcessInfo ipcMainProcessInfo = IPCHelper.getIpcMainProcessInfo();
                if (TextUtils.equals(ipcParamBean.authority, ipcMainProcessInfo.authority)) {
                    ipcParamBean.targetProcessName = ipcMainProcessInfo.processName;
                } else if (TextUtils.equals(ipcParamBean.authority, IPCHelper.getMainProcessAuthority())) {
                    ipcParamBean.targetProcessName = IPCHelper.getPackageName();
                } else {
                    ipcParamBean.targetProcessName = IPCProcessProvider.getInstance().resolveProcessName(ipcParamBean.processTag);
                }
            }
        } else {
            // With neither target nor authority, routing comes only from processTag. Only async,
            // senderProcessName and instance carry over from the argument.
            DynamicIPCParam tagParamBean = getDynamicIPCParamFromTag(ipcParamBean.processTag);
            tagParamBean.async = ipcParamBean.async;
            tagParamBean.instance = ipcParamBean.instance;
            tagParamBean.senderProcessName = ipcParamBean.senderProcessName;
            ipcParamBean = tagParamBean;
        }
        return ipcParamBean;
    }

    /**
     * 获取当前通信类型
     */
    public int getIPCType(DynamicIPCParam ipcParams) {

        if (ipcParams == null) {
            return IPC_TYPE_LOCAL;
        }
        //本进程不需要通信
        boolean isTargetProcessOnline = TextUtils.equals(ipcParams.targetProcessName, IPCHelper.getProcessName());
        boolean isSelfSend = TextUtils.equals(ipcParams.senderProcessName, IPCHelper.getProcessName());
        // Runs locally when the target is this process, or only an authority is given and it
        // equals this process's provider authority. It also runs locally when the sender is not
        // this process, including a null or empty sender. A remote route therefore needs
        // senderProcessName set to the current process name.
        if (isTargetProcessOnline || (!isSelfSend) || ((TextUtils.isEmpty(ipcParams.targetProcessName) && !TextUtils.isEmpty(ipcParams.authority)
                && TextUtils.equals(BaseIPCContentProvider.getIPCAuthorities(), ipcParams.authority)))) {
            return IPC_TYPE_LOCAL;
        }
        // The literal target ALL broadcasts. The main process or an enabled client uses AIDL, and
        // any other process uses the content provider.
        if (TextUtils.equals(ipcParams.targetProcessName, "ALL")) {
            //给所有进程发消息
            if (IPCHelper.isMainProcess() || (IpcClientManager.getInstance().enable())) {
                return IPC_TYPE_ALL_AIDL;
            }
            //子进程使用consentprovider
            return IPC_TYPE_ALL_CP;
        }
        //根据IPC模式选择通信方式
        int mode = IPCHelper.getIPCMode();
        // Mode 0 uses only the content provider and needs an authority. Modes 1 and 2 differ only
        // in order: mode 1 prefers an authority, while mode 2 prefers AIDL when the target is
        // online. Modes outside 0 to 2, and cases that break out, get 1.
        switch (mode) {
            case 0:
                if (!TextUtils.isEmpty(ipcParams.authority)) {
                    return IPC_TYPE_CP;
                }
                break;
            case 1:
                if (!TextUtils.isEmpty(ipcParams.authority)) {
                    return IPC_TYPE_CP;
                } else if (IPCProcessProvider.getInstance().isProcessOnline(ipcParams.targetProcessName)) {
                    return IPC_TYPE_AIDL;
                } else if (IPCHelper.isMainProcess()) {
                    return IPC_TYPE_NULL;
                } else if ((!TextUtils.isEmpty(ipcParams.targetProcessName) || !TextUtils.isEmpty(ipcParams.processTag))) {
                    //子进程使用cp通信
                    if (IPCHelper.isIPCMainProcess() || (IpcClientManager.getInstance().enable())) {
                        return IPC_TYPE_NULL;
                    }
                    // Example in mode 1: a child process with no authority, an offline target, not
                    // the IPC main process and no enabled client gets 48.
                    return IPC_TYPE_CP2AIDL;
                }
                break;
            case 2:
                if (IPCProcessProvider.getInstance().isProcessOnline(ipcParams.targetProcessName)) {
                    return IPC_TYPE_AIDL;
                } else if (!TextUtils.isEmpty(ipcParams.authority)) {
                    return IPC_TYPE_CP;
                } else if (IPCHelper.isMainProcess()) {
                    return IPC_TYPE_NULL;
                } else if ((!TextUtils.isEmpty(ipcParams.targetProcessName) || !TextUtils.isEmpty(ipcParams.processTag))) {
                    //子进程使用cp通信
                    if (IPCHelper.isIPCMainProcess() || (IpcClientManager.getInstance().enable())) {
                        return IPC_TYPE_NULL;
                    }
                    return IPC_TYPE_CP2AIDL;
                }
                break;
        }
        return IPC_TYPE_NULL;
    }

    /**
     * 根据进程标识生成IPC参数
     */
    public DynamicIPCParam getDynamicIPCParamFromTag(String processTag) {
        // Only processTag, authority and targetProcessName are set, so callers copy over anything
        // else.
        DynamicIPCParam ipcParamBean = new DynamicIPCParam();
        ipcParamBean.processTag = processTag;
        // An empty tag means the IPC main process, and the literal tag Main means the main
        // process, named by the package.
        if (TextUtils.isEmpty(processTag)) {
            IPCMainProcessInfo ipcMainProcessInfo = IPCHelper.getIpcMainProcessInfo();
            ipcParamBean.authority = ipcMainProcessInfo.authority;
            ipcParamBean.targetProcessName = ipcMainProcessInfo.processName;
        } else {
            if (TextUtils.equals(processTag, "Main")) {//如果为主进程
                ipcParamBean.authority = IPCHelper.getMainProcessAuthority();
                ipcParamBean.targetProcessName = IPCHelper.getPackageName();
            } else {
                ipcParamBean.authority = IPCHelper.getAuthority(processTag);
                ipcParamBean.targetProcessName = IPCProcessProvider.getInstance().resolveProcessName(ipcParamBean.processTag);
                // If either lookup is empty, gaps are filled from the IPC main process info only
                // when its tag equals this tag. Otherwise the empty value is returned as it is.
                // For example, a found authority matching the main info's authority takes its
                // process name.
                if (TextUtils.isEmpty(ipcParamBean.authority) || TextUtils.isEmpty(ipcParamBean.targetProcessName)) {
                    IPCMainProcessInfo ipcMainProcessInfo = IPCHelper.getIpcMainProcessInfo();
                    if (TextUtils.equals(ipcMainProcessInfo.processTag, processTag)) {
                        if (TextUtils.isEmpty(ipcParamBean.authority) && TextUtils.isEmpty(ipcParamBean.targetProcessName)) {
                            ipcParamBean.authority = ipcMainProcessInfo.authority;
                            ipcParamBean.targetProcessName = ipcMainProcessInfo.processName;
                        } else if (TextUtils.equals(ipcParamBean.authority, ipcMainProcessInfo.authority)) {
                            ipcParamBean.targetProcessName = ipcMainProcessInfo.processName;
                        } else if (TextUtils.equals(ipcParamBean.targetProcessName, ipcMainProcessInfo.processName)) {
                            ipcParamBean.authority = ipcMainProcessInfo.authority;
                        }
                    }
                }
            }
        }
        return ipcParamBean;
    }


}
