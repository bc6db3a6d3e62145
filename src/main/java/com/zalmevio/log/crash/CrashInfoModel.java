/*
 * Plain data holder for one crash record. The package-private fields are filled by CrashLogger,
 * read back through getters, and round-tripped as JSON by CrashInfoHelper and the crash report.
 */
package com.zalmevio.log.crash;

/**
 * One crash: where it happened and what was thrown.
 */
public class CrashInfoModel {
    String uuid;
    String date;
    String app;
    /**
     * appv holds the app's version name and sysv the OS release, as set when the crash is
     * described.
     */
    String appv;
    String dev;
    String sys;
    String sysv;
    /**
     * cause holds the innermost throwable of the chain and exp the one actually thrown. stack is
     * the full printed trace.
     */
    String cause;
    String exp;
    String stack;
    String extra;

    public String getUuid() {
        return uuid;
    }

    public String getDate() {
        return date;
    }

    public String getApp() {
        return app;
    }

    public String getAppv() {
        return appv;
    }

    public String getDev() {
        return dev;
    }

    public String getSys() {
        return sys;
    }

    public String getSysv() {
        return sysv;
    }

    public String getCause() {
        return cause;
    }

    public String getExp() {
        return exp;
    }

    public String getStack() {
        return stack;
    }

    public String getExtra() {
        return extra;
    }
}
