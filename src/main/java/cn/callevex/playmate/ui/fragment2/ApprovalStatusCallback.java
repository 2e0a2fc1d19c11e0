/*
 * Copies two verification flags into the user center: index 0 is the phone and index 1 is the
 * identity. Each is both an icon's selected state and the flag read by the approval click
 * handlers.
 */
package cn.callevex.playmate.ui.fragment2;

import cn.callevex.playmate.callback.ResultListener;

class ApprovalStatusCallback implements ResultListener<Boolean[]> {
    final UserCenterFragment fragment;
    ApprovalStatusCallback(UserCenterFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onSuccess(Boolean[] result) {
        // The array needs at least two non-null elements, since setSelected unboxes them. A
        // failure leaves the icons and flags unchanged.
        fragment.phoneAuthIcon.setSelected(result[0]);
        fragment.idAuthIcon.setSelected(result[1]);
        fragment.phoneAuthed = result[0];
        fragment.nameAuthed = result[1];
    }

    @Override
    public void onFailure() {
    }
}
