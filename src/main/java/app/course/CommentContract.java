package app.course;

import com.lorvono.ydmerge.entity.CommentEntity;

import java.util.Map;

import base.BaseView;

public interface CommentContract {

	interface CommentView extends BaseView {
		void showComment(CommentEntity commentEntity);
		/**
		 * replyId is the value given to sendComment, handed back unchanged with the server result.
		 */
		void showReply(String replyId, CommentEntity entity);
	}

	interface CommentPresenter {
		void loadComments(Map<String, Object> params);
		void sendComment(String userId, String otherId, String type, String replyId, String content, CommentEntity replyEntity, boolean isReply);

	}
}
