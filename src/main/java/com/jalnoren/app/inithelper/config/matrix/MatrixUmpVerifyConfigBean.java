package com.jalnoren.app.inithelper.config.matrix;

import com.jalnoren.app.inithelper.config.BaseConfigBean;

/**
 * UMP 家长年龄验证配置 (server config "matrix_Overseas_Ump_Verify")
 */
public class MatrixUmpVerifyConfigBean extends BaseConfigBean {
    /** verify type, mapped by UmpManager */
    public int type;
    /** age below which the verify shows; out of 0..200 means 16 */
    public int age = 16;
    /** 0 no limit, above 0 the most times shown, below 0 never shown */
    public int showLimit;
    public boolean showClose;

    public static MatrixUmpVerifyConfigBean createDefault() {
        return new MatrixUmpVerifyConfigBean();
    }
}
