/*
 * Every constructor funnels into the three-argument one, which runs each hook from inside the
 * constructor. So the hooks run before a subclass's own field initializers and constructor body.
 * Values that a hook stores in a subclass field with an initializer are overwritten when that
 * initializer runs afterwards.
 */
package com.qualeza.bloodsugar2.lib_base.base.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A custom ConstraintLayout built in steps from its constructor: defaults, layout, the XML attributes of
 * its styleable (one call per attribute set), paints, data, listeners, then afterInit. Subclasses
 * override the steps they need; the others do nothing. 
 */
public abstract class BaseConstrainLayout extends ConstraintLayout {

    public BaseConstrainLayout(Context context) {
        this(context, null);
    }

    public BaseConstrainLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The five view steps run before the attributes are read, so attribute hooks can already reach
     * child views.
     */
    public BaseConstrainLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefaults();
        initDefaultAttrs();
        initLayout();
        inflateView();
        initView();
        initViews();
        // getStyleableAttrs is asked only when getStyleable returns null.
        int[] styleable = getStyleable();
        if (styleable == null) {
            styleable = getStyleableAttrs();
        }
        // A view built in code has no attrs, so none of the four attribute hooks run for it.
        if (attrs != null && styleable != null && styleable.length > 0) {
            TypedArray array = context.obtainStyledAttributes(attrs, styleable, defStyleAttr, 0);
            // The loop walks only the attributes that have a value, and hands each index to the
            // four hooks in a fixed order.
            for (int i = 0; i < array.getIndexCount(); i++) {
                int index = array.getIndex(i);
                applyAttribute(array, index);
                parseAttr(array, index);
                handleAttribute(array, index);
                initAttr(array, index);
            }
            // The array is recycled here, so hooks must not keep it.
            array.recycle();
        }
        initPaints();
        initComponents();
        initData();
        setupViews();
        initListeners();
        afterInit();
    }

    protected void initDefaults() {
    }

    protected void initDefaultAttrs() {
    }

    /** The styleable whose attributes are read; null or empty reads none. */
    protected int[] getStyleable() {
        return null;
    }

    protected int[] getStyleableAttrs() {
        return null;
    }

    protected void applyAttribute(TypedArray array, int index) {
    }

    protected void parseAttr(TypedArray array, int index) {
    }

    protected void handleAttribute(TypedArray array, int index) {
    }

    protected void initAttr(TypedArray array, int index) {
    }

    protected void initData() {
    }

    protected void afterInit() {
    }

    protected void initLayout() {
    }

    protected void inflateView() {
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void initPaints() {
    }

    protected void initComponents() {
    }

    protected void setupViews() {
    }

    protected void initListeners() {
    }

    protected void onTeardown() {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // This runs on every detach, so a view that is reattached tears down more than once.
        onTeardown();
    }
}
