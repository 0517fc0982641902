/*
 * Holds the JSON body for an error-report upload: a list of ErrorInfo records, each filled through
 * its fluent Builder and afterwards only read through getters. A caller sets Builder values in any
 * order, calls build() to copy them into an ErrorInfo, gathers the records into a list and wraps
 * that list here, and the wrapper is the body that ErrorReportApiService.errorData posts. With the
 * default Gson made by BBCrashGsonConverterFactory.create(), each field is mapped by its declared
 * name, so the capitalized field names become the JSON keys.
 */
package com.ralbetec.jalnoren.bbcrash.bean.req;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class ErrorInfosReq {

    /**
     * May be null; nothing here checks the list or its elements.
     */
    private List<ErrorInfo> ErrorInfos;

    public List<ErrorInfo> getErrorInfos() {
        return ErrorInfos;
    }

    public void setErrorInfos(List<ErrorInfo> errorInfos) {
        ErrorInfos = errorInfos;
    }

    /**
     * Stores the caller's list itself rather than a copy, so adding to that list afterwards also
     * changes what this request carries.
     */
    public ErrorInfosReq(List<ErrorInfo> errorInfos) {
        ErrorInfos = errorInfos;
    }

    /**
     * One error record. Every field is a boxed type, so a value never set on the Builder stays
     * null instead of becoming 0 or false, and default Gson settings leave null fields out of the
     * JSON.
     */
    @Keep
    public static class ErrorInfo {

        private String LogType;

        private String ModuleID;

        private Long PVerID;

        private String VerCode;

        private Long UseTime;

        private Long CreateDate;

        private Integer ErrorType;

        private String Message;

        private String StackTrace;

        private String MessageName;

        private String TraceArg;

        private String TraceLog;

        private String TraceMemory;

        private String TraceStore;

        private String TracePage;

        private Integer Count;

        private Integer FBStatus;

        /**
         * Starts a Builder with every field null; the constructor is private, so callers create
         * records only through this.
         */
        public static Builder builder() {
            return new Builder();
        }

        /**
         * Copies each Builder field once; later Builder calls do not reach a record already built,
         * since the copied values are Strings and boxed numbers, which cannot be changed.
         */
        private ErrorInfo(Builder builder) {
            LogType = builder.logType;
            ModuleID = builder.moduleID;
            PVerID = builder.pVerID;
            VerCode = builder.verCode;
            UseTime = builder.useTime;
            CreateDate = builder.createDate;
            ErrorType = builder.errorType;
            Message = builder.message;
            StackTrace = builder.stackTrace;
            MessageName = builder.messageName;
            TraceArg = builder.traceArg;
            TraceLog = builder.traceLog;
            TraceMemory = builder.traceMemory;
            TraceStore = builder.traceStore;
            TracePage = builder.tracePage;
            Count = builder.count;
            FBStatus = builder.fbStatus;
        }

        /**
         * These getters do no null checks: each returns exactly what the Builder held when build()
         * ran.
         */
        public Integer getCount() {
            return Count;
        }

        public Long getCreateDate() {
            return CreateDate;
        }

        public Integer getErrorType() {
            return ErrorType;
        }

        public Integer getFBStatus() {
            return FBStatus;
        }

        public String getLogType() {
            return LogType;
        }

        public String getMessage() {
            return Message;
        }

        public String getMessageName() {
            return MessageName;
        }

        public String getModuleID() {
            return ModuleID;
        }

        public Long getPVerID() {
            return PVerID;
        }

        public String getStackTrace() {
            return StackTrace;
        }

        public String getTraceArg() {
            return TraceArg;
        }

        public String getTraceLog() {
            return TraceLog;
        }

        public String getTraceMemory() {
            return TraceMemory;
        }

        public String getTracePage() {
            return TracePage;
        }

        public String getTraceStore() {
            return TraceStore;
        }

        public Long getUseTime() {
            return UseTime;
        }

        public String getVerCode() {
            return VerCode;
        }

        /**
         * Lists every field in declaration order; null fields print as the text null.
         */
        @Override
        public String toString() {
            return "ErrorInfo{" +
                    "LogType='" + LogType + '\'' +
                    ", ModuleID='" + ModuleID + '\'' +
                    ", PVerID='" + PVerID + '\'' +
                    ", VerCode=" + VerCode +
                    ", UseTime=" + UseTime +
                    ", CreateDate=" + CreateDate +
                    ", ErrorType=" + ErrorType +
                    ", Message='" + Message + '\'' +
                    ", StackTrace='" + StackTrace + '\'' +
                    ", MessageName='" + MessageName + '\'' +
                    ", TraceArg='" + TraceArg + '\'' +
                    ", TraceLog='" + TraceLog + '\'' +
                    ", TraceMemory='" + TraceMemory + '\'' +
                    ", TraceStore='" + TraceStore + '\'' +
                    ", TracePage='" + TracePage + '\'' +
                    ", Count=" + Count +
                    ", FBStatus=" + FBStatus +
                    '}';
        }

        /**
         * Each setter overwrites one field and returns this same Builder so calls chain, e.g.
         * builder().errorType(1).count(2).build() gives a record with ErrorType 1, Count 2 and
         * every other field null. Its fields are public, so they can also be set directly before
         * build().
         */
        public static class Builder {
            public String logType;
            public String moduleID;
            public Long pVerID;
            public String verCode;
            public Long useTime;
            public Long createDate;
            public Integer errorType;
            public String message;
            public String stackTrace;
            public String messageName;
            public String traceArg;
            public String traceLog;
            public String traceMemory;
            public String traceStore;
            public String tracePage;
            public Integer count;
            public Integer fbStatus;

            public Builder logType(String logType) {
                this.logType = logType;
                return this;
            }

            public Builder moduleID(String moduleID) {
                this.moduleID = moduleID;
                return this;
            }

            public Builder pVerID(Long pVerID) {
                this.pVerID = pVerID;
                return this;
            }

            public Builder verCode(String verCode) {
                this.verCode = verCode;
                return this;
            }

            public Builder useTime(Long useTime) {
                this.useTime = useTime;
                return this;
            }

            public Builder createDate(Long createDate) {
                this.createDate = createDate;
                return this;
            }

            public Builder errorType(Integer errorType) {
                this.errorType = errorType;
                return this;
            }

            public Builder message(String message) {
                this.message = message;
                return this;
            }

            public Builder stackTrace(String stackTrace) {
                this.stackTrace = stackTrace;
                return this;
            }

            public Builder messageName(String messageName) {
                this.messageName = messageName;
                return this;
            }

            public Builder traceArg(String traceArg) {
                this.traceArg = traceArg;
                return this;
            }

            public Builder traceLog(String traceLog) {
                this.traceLog = traceLog;
                return this;
            }

            public Builder traceMemory(String traceMemory) {
                this.traceMemory = traceMemory;
                return this;
            }

            public Builder traceStore(String traceStore) {
                this.traceStore = traceStore;
                return this;
            }

            public Builder tracePage(String tracePage) {
                this.tracePage = tracePage;
                return this;
            }

            public Builder count(Integer count) {
                this.count = count;
                return this;
            }

            public Builder fbStatus(Integer fbStatus) {
                this.fbStatus = fbStatus;
                return this;
            }

            /**
             * Can be called more than once; each call makes a new ErrorInfo from the current
             * values, so one Builder can produce several records that differ in a few fields.
             */
            public ErrorInfo build() {
                return new ErrorInfo(this);
            }
        }
    }

    /**
     * Leaves the list null until setErrorInfos is called.
     */
    public ErrorInfosReq() {}

    @Override
    public String toString() {
        return "ErrorResponse{" +
                "ErrorInfos=" + ErrorInfos +
                '}';
    }
}
