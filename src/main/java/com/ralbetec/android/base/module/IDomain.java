/*
 * Groups the domain types, each carrying an int state value, together with two empty nested
 * callback interfaces.
 */
package com.ralbetec.android.base.module;

public interface IDomain {
    interface DomainSuffixCallBack {
    }

    /**
     * 域名类型
     */
    enum DomainType {
        DOMAIN_TYPE_INTERNAL_DEBUG(0x00),
        DOMAIN_TYPE_EXTERNAL_DEBUG(0x01),
        DOMAIN_TYPE_RELEASE(0x02);

        private int stateValue;

        DomainType(int stateValue) {
            this.stateValue = stateValue;
        }

        /**
         * Returns 0 for internal debug, 1 for external debug and 2 for release.
         */
        public int getStateValue() {
            return stateValue;
        }
    }

    interface DomainTypeInterface {
    }
}
