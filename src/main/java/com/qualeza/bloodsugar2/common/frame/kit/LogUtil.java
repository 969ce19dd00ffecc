/*
 * Prints text to standard output only when a flag, read once at class load from
 * PermissionUtil.isAllowed(), is true.
 */
package com.qualeza.bloodsugar2.common.frame.kit;

public class LogUtil {
    private static boolean  enabled = PermissionUtil.isAllowed();
    private static int chunkSize = 3600;

    // prints long text in chunks of chunkSize, at most 100 chunks
    public static  void printLong(String string) {
        if(enabled){
            int start = 0;
            int len = string.length();
            int end = start + chunkSize;
            int round = 0;
            while(round < 100){
                if(len <= end) {
                    // For example, an 8000-char string prints rounds 0 to 2, covering [0,3600),
                    // [3600,7200) and [7200,8000). Text beyond 100 × 3600 = 360000 chars is never
                    // printed.
                    System.out.println("=========" + round + "=========" + string.substring(start,len));
                    break;
                }
                System.out.println("=========" + round + "=========" + string.substring(start,end));
                start = end;
                end = end + chunkSize;
                round++;
            }
        }
    }

    public static void print(String log){
        if(enabled)
            System.out.println(log);
    }
}
