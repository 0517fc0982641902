/*
 * Process-wide holder of the current DNS mode. refreshDnsStatus reads the stored status code and
 * maps it through DnsStatus. When the mode changes to anything other than NONE, it initialises
 * DnsResolver with the fixed uid and a 5000 ms timeout. DnsInterceptor reads getCurrentStatus to
 * choose the resolver.
 */
package com.jalnoren.dns;

import static com.jalnoren.utils.log.KidsLogTag.PUBLISH_DNS;

import android.text.TextUtils;

import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.sp.KidsSpUtil;
import com.jalnoren.utils.sp.key.SpKey;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.qmyy.dns.DnsResolver;
import com.ralbetec.jalnoren.qmyy.dns.config.DnsConfig;

/**
 * Description：自有DNS服务类
 */
public class DnsManager {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile DnsManager instance;
    /**
     * Stays null until the first refresh outside the game process. Because fromStatusCode never
     * returns null, that first refresh always counts as a change.
     */
    private DnsStatus currentStatus;
    private static final long timeoutMs = 5000;
    private static final String aliUid = "YOUR_ALI_UID";
    private static final String defaultStatusCode = "3";

    private DnsManager() {

    }

    public static DnsManager getInstance() {
        if (instance == null) {
            synchronized (DnsManager.class) {
                if (instance == null) {
                    instance = new DnsManager();
                }
            }
        }
        return instance;
    }

    private static void initResolver() {
        DnsResolver.init(new DnsConfig.Builder().setAliUid(aliUid).setTimeout(timeoutMs).build());
    }

    public void refreshDnsStatus() {
        if (BBHelper.isGameProcess()) {
            return;
        }
        String dnsPublicStatus = KidsSpUtil.get(SpKey.DnsPublicStatus);
        if (TextUtils.isEmpty(dnsPublicStatus)) {
            // A missing or empty stored value falls back to "3", which DnsStatus maps to ALL.
            dnsPublicStatus = defaultStatusCode;
        }

        //值无变化则不处理
        if (currentStatus != DnsStatus.fromStatusCode(dnsPublicStatus)) {

            DnsStatus dnsStatus = DnsStatus.fromStatusCode(dnsPublicStatus);
            currentStatus = dnsStatus;
            // Switching to NONE only updates currentStatus and does not re-initialise the
            // resolver. The interceptor then stops resolving because NONE has no resolver getter.
            boolean enableDns = dnsStatus != DnsStatus.NONE;
            KidsLogUtil.d(PUBLISH_DNS, "全局参数FirebaseConfig值为：==dnsPublicStatus为：%s %s", dnsPublicStatus, dnsStatus.getDesc());
            if (enableDns) {
                initResolver();
            }
        } else {
            // Here currentStatus equals a non-null value from fromStatusCode, so calling getDesc
            // on it cannot fail on null.
            KidsLogUtil.i(PUBLISH_DNS, "Firebase全局dns_public_status参数一致 %s 不执行 initDnsResolver", currentStatus.getDesc());
        }
    }

    public DnsStatus getCurrentStatus() {
        return currentStatus;
    }
}
