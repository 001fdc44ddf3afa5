/*
 * Turns control type and value codes into readable names for logs, returning "UNKNOWN" for any
 * code it does not map.
 */
package io.mintoken.chain.utils;

/**
 * <p>Convenient utils for logging some variables</p>
 */
public final class LogUtil
{
    private LogUtil() {}

    public static String ctlType(int ctlType)
    {
        switch (ctlType) {
            //@formatter:off
            case 1:  return "CTL_TYPE_CHANGE_STATE";
            default: return "UNKNOWN";
            //@formatter:on
        }
    }

    /**
     * Only type 1 has named values. Every inner case returns, so type 1 never falls through to the
     * outer default. For example, (1, 100) gives "STATE_RUN", while (1, 5) and (2, 100) both give
     * "UNKNOWN".
     */
    public static String ctlValue(int ctlType, int ctlVal)
    {
        switch (ctlType) {
            case 1:
                switch (ctlVal) {
                    //@formatter:off
                    case 201:   return "STATE_RESET";
                    case 10:    return "STATE_START";
                    case 100:   return "STATE_RUN";
                    case 0:     return "STATE_STOP";
                    default:    return "UNKNOWN";
                    //@formatter:on
                }
            default:
                return "UNKNOWN";
        }
    }

}
