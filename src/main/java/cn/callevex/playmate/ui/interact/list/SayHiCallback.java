/*
 * Result listener that SayHiClickListener passes to UserActions.requestDetail. It keeps the
 * listener that created it, and neither onSuccess nor onFailure acts on the result.
 */
package cn.callevex.playmate.ui.interact.list;

import cn.callevex.playmate.callback.ResultListener;

class SayHiCallback implements ResultListener{

    final SayHiClickListener parent;

    SayHiCallback(SayHiClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void onFailure() {

    }
}
