// Stand-in for zxinglibrary's Constant: the Intent keys CaptureActivity reads and answers with.
package com.yzq.zxinglibrary.common;

public class Constant {
    /** Result extra holding the decoded text. */
    public static final String CODED_CONTENT = "codedContent";
    /** Start extra holding the ZxingConfig. */
    public static final String INTENT_ZXING_CONFIG = "zxingConfig";
}
