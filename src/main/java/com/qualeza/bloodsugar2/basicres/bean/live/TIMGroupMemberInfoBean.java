/*
 * Group member record holding a user ID and join timestamp, which sorts ascending by join time.
 */
package com.qualeza.bloodsugar2.basicres.bean.live;

public class TIMGroupMemberInfoBean implements Comparable<TIMGroupMemberInfoBean> {
    public String userId = "";  //成员 ID
    public long joinTime;   //时间戳

    @Override
    public int compareTo(TIMGroupMemberInfoBean o) {
        return Long.compare(joinTime, o.joinTime);
    }
}
