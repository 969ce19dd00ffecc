// Stand-in for Matisse 0.5.x (not served): the picker settings. forResult() opens the system
// picker (ACTION_GET_CONTENT for the chosen image/video types, several items when
// maxSelectable > 1); Matisse.obtainResult reads the pick back and applies these settings.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class SelectionCreator {

    /** The settings of the picker opened last: the result is read with them. */
    static SelectionCreator current;

    private final Matisse matisse;
    final Set<MimeType> mimeTypes;
    final List<Filter> filters = new ArrayList<>();
    boolean showSingleMediaType;
    boolean countable;
    boolean capture;
    int maxSelectable = 1;
    int orientation;
    int themeId;
    ImageEngine imageEngine;
    CaptureStrategy captureStrategy;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        this.matisse = matisse;
        this.mimeTypes = mimeTypes;
    }

    public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
        this.showSingleMediaType = showSingleMediaType;
        return this;
    }

    public SelectionCreator countable(boolean countable) {
        this.countable = countable;
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        if (maxSelectable < 1) {
            throw new IllegalArgumentException("maxSelectable must be greater than or equal to one");
        }
        this.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public SelectionCreator addFilter(Filter filter) {
        if (filter == null) {
            throw new IllegalArgumentException("filter cannot be null");
        }
        filters.add(filter);
        return this;
    }

    public SelectionCreator theme(int themeId) {
        this.themeId = themeId;
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        this.imageEngine = imageEngine;
        return this;
    }

    public SelectionCreator capture(boolean enable) {
        this.capture = enable;
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        this.captureStrategy = captureStrategy;
        return this;
    }

    /**
     * Opens the system's ACTION_GET_CONTENT picker instead of Matisse's own picker activity.
     * Theme, image engine, capture, capture strategy, countable, orientation and single-media-type
     * settings are stored but never read. The chosen types reach the picker only as
     * EXTRA_MIME_TYPES and the coarse image, video or any type.
     */
    public void forResult(int requestCode) {
        Activity activity = matisse.getActivity();
        if (activity == null) {
            return;
        }
        boolean images = false;
        boolean videos = false;
        for (MimeType type : mimeTypes) {
            images |= MimeType.isImage(type.toString());
            videos |= MimeType.isVideo(type.toString());
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(images && !videos ? "image/*" : videos && !images ? "video/*" : "*/*");
        List<String> types = new ArrayList<>();
        for (MimeType type : mimeTypes) {
            types.add(type.toString());
        }
        intent.putExtra(Intent.EXTRA_MIME_TYPES, types.toArray(new String[0]));
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
        current = this;
        Fragment fragment = matisse.getFragment();
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
