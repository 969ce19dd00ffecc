package com.qualetix.staffs.core.bean;

/** One tile of the Mine tab's module lists: an icon and its label. */
public class MineModuleData {
    private final int imageView;
    private final String text;

    public MineModuleData(int imageView, String text) {
        this.imageView = imageView;
        this.text = text;
    }

    public int getImageView() {
        return imageView;
    }

    public String getText() {
        return text;
    }
}
