// Stand-in for Matisse 0.5.x (not served): where photos taken from the picker are stored
// (public or private storage, shared through this FileProvider authority).
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
