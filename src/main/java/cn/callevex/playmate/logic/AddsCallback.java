/*
 * Turns the response, parsed by AddsItem.parseAdds, into a ResultListener outcome. The listener's
 * onSuccess receives only a non-empty item list. A transport error, a null or unsuccessful item,
 * or an empty list all become onFailure.
 */
package cn.callevex.playmate.logic;

import cn.talrolor.sdk.core.error.ErrorCodeException;
import cn.callevex.playmate.callback.ResultListener;
import cn.callevex.playmate.callback.net.AuthenticatedAsyncTask;
import cn.callevex.playmate.model.AddsItem;

final class AddsCallback extends AuthenticatedAsyncTask<AddsItem> {
    final ResultListener listener;

    AddsCallback(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(ErrorCodeException e) {
        listener.onFailure();
    }

    @Override
    public void onSuccess(AddsItem mAddsItem) {
        if (mAddsItem == null || !mAddsItem.isSuccess()) {
            listener.onFailure();
        } else {
            if (mAddsItem != null && mAddsItem.items.size() > 0) {
                listener.onSuccess(mAddsItem.items);
            } else {
                listener.onFailure();
            }
        }

    }

    @Override
    public AddsItem parse(String data) {
        return AddsItem.parseAdds(data);
    }
}
