/*
 * Plain data holder for one home-page row, read field by field by the row adapter.
 */
package com.qualeza.bloodsugar2.basicres.bean;

public class HomePageItem {

    public int icon;
    public String itemName;
    public String unReadedCount;
    public String subtitle;
    public long time;
    public String timeStr;
    public String RecentMsg;

    public HomePageItem(int icon, String itemName, String unReadedCount, String subtitle, long time) {
        this.icon = icon;
        this.itemName = itemName;
        this.unReadedCount = unReadedCount;
        this.subtitle = subtitle;
        this.time = time;
    }

    /**
     * Leaves unReadedCount, subtitle, timeStr and RecentMsg null and time at zero, so the adapter
     * takes its no-unread branch.
     */
    public HomePageItem(int icon, String itemName) {
        this.icon = icon;
        this.itemName = itemName;
    }
}
