package cn.callevex.playmate.widget.emoji;

import android.widget.BaseAdapter;

/**
 * Base of the emoji grid adapters.
 */
public abstract class BaseListAdapter extends BaseAdapter {
}
