/*
 * Sets UserHomePageActivity's blocked and noChatHistory flags from a relation code, and a failed
 * request clears both. Codes other than 3 and 1 also leave both flags false. relation must be
 * non-null, because it is unboxed for the comparisons.
 */
package cn.callevex.playmate.ui.activity;

import cn.callevex.playmate.callback.ResultListener;

class RelationStateCallback implements ResultListener<Integer> {
    final UserHomePageActivity activity;

    RelationStateCallback(UserHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        activity.blocked = false;
        activity.noChatHistory = false;
    }

    @Override
    public void onSuccess(Integer relation) {
        // relation codes: 3 marks a block, 1 marks no chat history
        activity.blocked = relation == 3;
        activity.noChatHistory = relation == 1;
    }
}
