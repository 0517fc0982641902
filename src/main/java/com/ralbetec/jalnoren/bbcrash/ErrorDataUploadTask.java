/*
 * Runs one upload pass over the manual-exception files. For each file it reads the entries under
 * ManualExceptionStore.lock and turns each one into an ErrorInfo through fromJson. It sends them
 * all in one blocking request. On success it rereads the file under the lock and drops only the
 * keys it sent. A failed or empty send moves on to the next file, while any throwable ends the
 * whole pass.
 */
package com.ralbetec.jalnoren.bbcrash;

import com.ralbetec.jalnoren.bbcrash.bean.req.ErrorInfosReq;
import com.ralbetec.jalnoren.bbcrash.net.ErrorReportApiInstance;
import com.ralbetec.jalnoren.network.BaseResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * The upload BBCrashSubmit.submitErrorData schedules: each module's manual-exception file in the
 * log directory goes up as one ErrorData request, and the entries the server took leave their file.
 * submitting is cleared at the end, whatever happened.
 */
class ErrorDataUploadTask implements Runnable {

    @Override
    public void run() {
        try {
            String dir = BBCrash.getLogDir();
            // listFiles gives null when the directory is missing or cannot be read, which is
            // treated like no log directory.
            File[] files = dir == null ? null
                    : new File(dir).listFiles((d, n) -> n.startsWith("bbcrash_manual_") && n.endsWith(".json"));
            if (files == null) {
                // Returning here still runs the finally block.
                return;
            }
            for (File file : files) {
                LinkedHashMap<String, JSONObject> entries;
                // The read is locked so it never sees a file half-written by a concurrent merge.
                synchronized (ManualExceptionStore.lock) {
                    entries = ManualExceptionStore.readEntries(file);
                }
                List<ErrorInfosReq.ErrorInfo> infos = new ArrayList<>();
                for (JSONObject obj : entries.values()) {
                    BBCrashSubmit.PendingException e = ManualExceptionStore.fromJson(dir, obj);
                    // An entry fromJson turns down is left out of the request. After a successful
                    // send it is still removed, because removal goes by every key that was read.
                    if (e != null) {
                        infos.add(ErrorInfosReq.ErrorInfo.builder().moduleID(e.errorModule).pVerID(e.appVersionCode)
                                .verCode(e.appVersion).useTime(e.useTime).createDate(e.createTime).errorType(e.errorLevel)
                                .messageName(e.errorTitle).message(e.fingerPrint).stackTrace(e.errorStatus)
                                .traceArg(e.traceArg).traceLog(e.logcat).traceMemory(e.traceMemory)
                                .traceStore(e.traceStore).tracePage(e.tracePage).count(e.count)
                                .fbStatus(e.frontendBackendStatus).build());
                    }
                }
                // Nothing convertible means no request is made, and the file stays untouched.
                if (infos.isEmpty()) {
                    continue;
                }
                BaseResponse<Object> response = ErrorReportApiInstance.getApiService()
                        .errorData(BBCrashConstants.getErrorDataUrl(), new ErrorInfosReq(infos)).blockingFirst();
                // The file is kept as is, so its entries go up on a later pass.
                if (response == null || !response.isSuccess()) {
                    continue;
                }
                // Sent: those entries (and their logcat files) leave; ones merged in meanwhile stay.
                synchronized (ManualExceptionStore.lock) {
                    // The file is reread because entries may have been merged while the request
                    // was in flight. Writing back the earlier snapshot would lose them.
                    LinkedHashMap<String, JSONObject> now = ManualExceptionStore.readEntries(file);
                    for (String key : entries.keySet()) {
                        now.remove(key);
                        //noinspection ResultOfMethodCallIgnored
                        new File(dir, "bbcrash_logcat_" + Math.abs(key.hashCode()) + ".txt").delete();
                    }
                    ManualExceptionStore.writeEntries(file, now);
                }
            }
        } catch (Throwable t) {
            BBCrash.logger.w("bbCrash", "submit error data failed", t);
        } finally {
            // This reset runs on every path, including the early return and a thrown error.
            BBCrashSubmit.submitting.set(false);
        }
    }
}
