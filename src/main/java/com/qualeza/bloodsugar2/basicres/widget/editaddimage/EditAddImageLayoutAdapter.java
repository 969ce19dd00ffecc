/*
 * Keeps a list of image items for EditAddImageLayout, capped at the layout's maxCount, with an
 * optional add button held as the last row while there is room. Both row types share one layout,
 * and bindItem switches on the item type to show either an image with an optional corner remove
 * button or the add icon. addItem, addData(Collection) and remove keep the cap and the button in
 * step. insertItem and the position-taking addData overloads insert without any check. Subclasses
 * supply loadImage.
 */
package com.qualeza.bloodsugar2.basicres.widget.editaddimage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualeza.bloodsugar2.basicres.R;
import com.qualeza.bloodsugar2.common.util.DensityUtils;
import com.qualeza.bloodsugar2.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 通用的处理增删图片的 Adapter（抽象类，需实现图片加载）
 */
public abstract class EditAddImageLayoutAdapter<T extends ImageItem> extends BaseMultiItemQuickAdapter<T, BaseViewHolder> {

    /**
     * 图片内容
     */
    public static final int TYPE_CONTENT = 0;

    /**
     * “添加”按钮
     */
    public static final int TYPE_ADD = 1;

    /**
     * An 8dp inset on the top and right of the image leaves room for the corner remove button. The
     * add icon gets the same inset so it lines up with the images.
     */
    private final int itemPadding = DensityUtils.dp2px(8.0F);

    private OnItemRemoveListener removeListener;
    private final EditAddImageLayout<T> layout;

    /**
     * 构造方法
     *
     * @param data   展现的图片列表
     * @param layout 所属的 EditAddImageLayout
     */
    public EditAddImageLayoutAdapter(List<T> data, EditAddImageLayout<T> layout) {

        super(data);

        // 添加两种不同的规则
        addItemType(TYPE_ADD, R.layout.item_ngiv);
        addItemType(TYPE_CONTENT, R.layout.item_ngiv);

        // layout must be assigned before limitData runs, since that reads maxCount and
        // enableAddMode from it.
        this.layout = layout;

        // 图数量判断，和添加按钮的处理
        mData = limitData(data);
    }

    public List<String> getImagePaths() {
        return ImageItem.extractPaths(getData());
    }

    /**
     * 加载图片
     *
     * @param context   context
     * @param imageView 内容展示 ImageView
     * @param item      图片数据
     */
    protected abstract void loadImage(Context context, ImageView imageView, T item);

    /**
     * 指定数目上限
     *
     * @param data 未处理的图片数据
     * @return 处理后的图片数据
     */
    private List<T> limitData(List<T> data) {

        // 最大数量已经超出，使用 subList
        if (!CollectionUtils.isEmpty(data) && data.size() >= layout.maxCount) {
            // A list already at or over the cap is cut to its first maxCount items with no add
            // button. The result is a view of the caller's list.
            return data.subList(0, layout.maxCount);
        }

        // 初始化数据
        List<T> processedList = (data == null) ? new ArrayList<>() : data;

        // Otherwise the button is appended to the caller's own list, or to a new one for null: 3
        // images with maxCount 9 become 4 rows.
        if (layout.enableAddMode) {
            processedList.add(createAddItem());
        }
        return processedList;
    }

    @Override
    public void addData(int position, T data) {
        insertItem(position, (T) data);
    }

    @Override
    public void addData(T data) {
        // Single additions go through addItem, so the cap and the add button are respected.
        addItem((T) data);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        bindItem(helper, (T) item);
    }

    /**
     * 绑定 item 数据
     *
     * @param helper {@link BaseViewHolder}
     * @param item   图片数据对象
     * @see #addItem(ImageItem)
     * @see #insertItem(int, ImageItem)
     * @see #addData(Collection)
     */
    protected void bindItem(BaseViewHolder helper, T item) {

        final int position = helper.getAdapterPosition();
        int type = item.getItemType();

        // 配置基础 ui
        ImageView imageView = helper.getView(R.id.iv);
        imageView.setPadding(0, 0, 0, 0);

        switch (type) {
            case TYPE_CONTENT: {

                // 设置切割类型
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                // 设置图片点击效果
                attachTouchFeedback(imageView);

                // 加载图片
                loadImage(helper.itemView.getContext(), imageView, item);

                if (layout.enableRemoveMode) {
                    // In this library setGone(id, true) makes the view visible and false hides it.
                    helper.setGone(R.id.fl_container_top_right, true);
                    helper.setImageDrawable(R.id.iv_top_right, layout.removeDrawable);
                    helper.setOnClickListener(R.id.fl_container_top_right, v -> {
                        remove(position);
                        if (!CollectionUtils.isEmpty(removeListener)) {
                            removeListener.onItemRemove(v, position);
                        }
                    });
                    imageView.setPadding(0, itemPadding, itemPadding, 0);
                } else {
                    helper.setGone(R.id.fl_container_top_right, false);
                }

                // 配置Label
                helper.setGone(R.id.tv, item.showLabel);
                // Overrides the choice above: a labelled item hides the remove button even in
                // remove mode, though the image keeps its inset padding.
                helper.setGone(R.id.fl_container_top_right, layout.enableRemoveMode && !item.showLabel);
                break;
            }
            case TYPE_ADD: {
                // 配置基础 ui
                imageView.setPadding(0, itemPadding, itemPadding, 0);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                // 显示“新增”图标
                imageView.setImageDrawable(layout.addDrawable);

                helper.setGone(R.id.fl_container_top_right, false);
                break;
            }
            default:
                break;
        }

        // 注册扩展点击事件：单击和长按
        helper.addOnClickListener(R.id.iv);
        // Registered for both row types, so taps and long presses on the add button and on images
        // reach the same child click handlers; callers tell them apart by item type.
        helper.addOnLongClickListener(R.id.iv);
    }

    /**
     * 添加
     *
     * @param item 数据
     */
    public void addItem(T item) {

        int maxCount = layout.maxCount;
        int currentSize = getData().size();

        if (CollectionUtils.isEmpty(getData())) {
            super.addData(item);
            if (layout.enableAddMode) {
                super.addData(createAddItem());
            }
        } else if (currentSize <= maxCount) {

            // At the cap, the only room is the slot held by the add button. With maxCount 9 and 8
            // images plus the button, the button is replaced and the list ends with 9 images.
            // Without a button the list is full and the item is dropped, as it is when the list is
            // over the cap.
            if (currentSize == maxCount) {

                // equal situation：替换“添加”按钮
                if (hasAddItem()) {
                    setData(currentSize - 1, item);
                }
            } else {
                // Inserted before the add button, or at the end without one. For example, with 5
                // images plus the button, it goes to index 5 and the button moves to 6.
                super.addData(hasAddItem() ? currentSize - 1 : currentSize, item);
            }
        }
    }

    /**
     * 添加
     *
     * @param position 新增下标
     * @param newData  数据
     */
    @Override
    public void addData(int position, Collection<? extends T> newData) {
        super.addData(position, newData);
    }

    /**
     * 在指定位置插入
     *
     * @param position 需要插入队列的位置
     * @param data     对应的数据
     */
    public void insertItem(int position, T data) {
        // Inserts with no cap check and no care for the add button, so a position past the button
        // places the item after it.
        super.addData(position, data);
    }

    /**
     * 添加
     *
     * @param dataList 数据
     */
    @Override
    public void addData(Collection<? extends T> dataList) {

        if (CollectionUtils.isEmpty(dataList)) {
            return;
        }

        int remaining = getRemainingCount();

        // 没有空余容量了
        if (remaining == 0) {
            return;
        }

        int size = dataList.size();
        // At most remaining items are taken from the front. dataList must be a List, because it is
        // cast to one for subList.
        List realList = ((List) dataList).subList(0, Math.min(remaining, size));

        // When the new items fill every free slot, the button is dropped and the items are
        // appended. For example, with maxCount 9, 4 images plus the button and 7 new items, the
        // first 5 are added and the list ends with 9 images.
        if (size >= remaining && hasAddItem()) {

            // target >= remaining
            getData().remove(getData().size() - 1);
            getData().addAll(realList);
            notifyDataSetChanged();
        } else {

            // 插入到“添加”按钮之前（无按钮时追加到末尾）
            getData().addAll(hasAddItem() ? getData().size() - 1 : getData().size(), realList);
            notifyDataSetChanged();
        }
    }

    /**
     * 当前集合还能加入多少数据
     *
     * @return 当前集合还能加入多少数据
     */
    private int getRemainingCount() {

        int maxCount = layout.maxCount;
        int currentSize = getData().size();

        // The trailing add button is not an image and uses no capacity: 4 images plus the button
        // give currentSize 4, so 5 remain with maxCount 9.
        if (getData().size() != 0 && hasAddItem()) {
            currentSize--;
        }

        // 当前集合还能加入多少数据
        return maxCount - currentSize;
    }

    @Override
    public void remove(int position) {

        int size = getData().size();
        List<T> data = getData();

        // A list full of images has no add button. After one is removed a slot is free again, so
        // the button is appended if add mode is on: 9 images with maxCount 9 become 8 images plus
        // the button.
        if (size == layout.maxCount
                && data.get(data.size() - 1).getItemType() == TYPE_CONTENT) {
            // 有空位补一个
            super.remove(position);
            if (layout.enableAddMode) {
                super.addData(createAddItem());
            }
        } else {
            super.remove(position);
        }
    }

    /**
     * 清空数据
     */
    public void clearData() {
        // Changes the list without notifying, so the caller must refresh the adapter afterwards.
        getData().clear();
        if (layout.enableAddMode) {
            getData().add((T) ImageItem.newAddItem());
        }
    }

    /**
     * Looks only at the last row, which is where addItem, addData(Collection), remove and
     * clearData keep the button.
     */
    private boolean hasAddItem() {
        return !CollectionUtils.isEmpty(getData())
                && ((ImageItem) getData().get(getData().size() - 1)).getItemType() == TYPE_ADD;
    }

    private T createAddItem() {
        return (T) ImageItem.newAddItem();
    }

    /**
     * 为 ImageView 追加点击效果
     *
     * @param view 目标 ImageView
     */
    private void attachTouchFeedback(ImageView view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        Drawable drawable = ((ImageView) v).getDrawable();
                        if (drawable != null) {
                            // mutate() gives this view its own drawable state, so the gray
                            // multiply filter that darkens the pressed image does not spread to
                            // other users of the same drawable.
                            drawable.mutate().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL: {
                        Drawable drawable = ((ImageView) v).getDrawable();
                        if (drawable != null) {
                            drawable.mutate().clearColorFilter();
                        }
                        break;
                    }
                    default:
                        break;
                }
                // Returns false so the event is not consumed and the view's click and long-click
                // handling still runs.
                return false;
            }
        });
    }

    /**
     * set on item remove listener.
     *
     * @param l {@link OnItemRemoveListener}
     */
    public void setOnItemRemoveListener(OnItemRemoveListener l) {
        this.removeListener = l;
    }

    public interface OnItemRemoveListener {
        void onItemRemove(View view, int position);
    }
}
