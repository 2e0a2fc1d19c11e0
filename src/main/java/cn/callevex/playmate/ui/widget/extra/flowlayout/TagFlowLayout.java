/*
 * Fills a FlowLayout with one view per adapter item and tracks which positions are selected,
 * marking each view through setSelected and, for Checkable views, setChecked. setAdapter links the
 * adapter back so that its setSelectedList can rebuild the layout. Taps arrive in onClick, which
 * updates the selection under maxSelectCount, reports a copy to the select listener, then reports
 * the tap.
 */
package cn.callevex.playmate.ui.widget.extra.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import java.util.HashSet;
import java.util.Set;

/**
 * A FlowLayout filled from a TagAdapter. A tap on a tag reports its position and, when a select
 * count is set, toggles its selected state (with one allowed, the previous tag is released).
 */
public class TagFlowLayout extends FlowLayout implements View.OnClickListener {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    private TagAdapter adapter;
    /**
     * Below zero means no limit, zero turns selection off, and any other value is the most
     * positions that may be selected.
     */
    private int maxSelectCount = -1;
    private final Set<Integer> selected = new HashSet<Integer>();
    private OnTagClickListener tagClickListener;
    private OnSelectListener selectListener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.layout = this;
        removeAllViews();
        // Selection restarts from the adapter's preselection, dropping earlier taps.
        selected.clear();
        selected.addAll(adapter.preselected);
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            addView(tag);
            setChecked(tag, selected.contains(i));
            // Tags listen for taps only once a tag click listener is set, either before this call
            // or later through setOnTagClickListener.
            if (tagClickListener != null) {
                tag.setOnClickListener(this);
            }
        }
    }

    public void setMaxSelectCount(int count) {
        this.maxSelectCount = count;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.tagClickListener = listener;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(this);
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
    }

    @Override
    public void onClick(View tag) {
        // The child index equals the adapter position, since setAdapter adds one child per item in
        // order.
        int position = indexOfChild(tag);
        if (maxSelectCount != 0) {
            if (selected.contains(position)) {
                selected.remove(position);
                setChecked(tag, false);
            } else {
                if (maxSelectCount == 1) {
                    for (Integer p : selected) {
                        setChecked(getChildAt(p), false);
                    }
                    selected.clear();
                }
                // At the cap, a tap on an unselected tag changes nothing but is still reported:
                // with a cap of 2 and {0, 3} selected, tapping 5 leaves the set alone.
                if (maxSelectCount < 0 || selected.size() < maxSelectCount) {
                    selected.add(position);
                    setChecked(tag, true);
                }
            }
            if (selectListener != null) {
                selectListener.onSelected(new HashSet<Integer>(selected));
            }
        }
        if (tagClickListener != null) {
            tagClickListener.onTagClick(tag, position, this);
        }
    }

    private static void setChecked(View tag, boolean checked) {
        // A preselected position past the last child has no view.
        if (tag == null) return;
        tag.setSelected(checked);
        if (tag instanceof Checkable) {
            ((Checkable) tag).setChecked(checked);
        }
    }
}
