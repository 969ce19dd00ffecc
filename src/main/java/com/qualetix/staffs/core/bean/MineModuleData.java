package com.qualetix.staffs.core.bean;

/**
 * One tile of the membership modules: its icon (a drawable resource) and its name.
 */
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
