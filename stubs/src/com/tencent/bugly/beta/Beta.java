// Stand-in for Tencent Bugly Beta (upgrade dialog settings; no upgrade is ever offered without Bugly's cloud).
package com.tencent.bugly.beta;

public class Beta {
    public static int upgradeDialogLayoutId;
}
