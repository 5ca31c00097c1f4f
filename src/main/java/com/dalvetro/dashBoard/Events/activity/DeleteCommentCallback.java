/*
 * Handles confirmation of the delete-comment dialog by deleting the comment at the activity's
 * current commentPosition.
 */
package com.dalvetro.dashBoard.Events.activity;

import listener.ConfirmListener;

class DeleteCommentCallback implements ConfirmListener {
    final EventDetailActivity activity;

    DeleteCommentCallback(EventDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.deleteComment(activity.comments.get(activity.commentPosition).comment.id);
    }
}
