package app.course;

import com.lorvono.ydmerge.entity.CommentEntity;

import java.util.Map;

import base.BaseView;

public interface CommentContract {

	interface CommentView extends BaseView {
		void showComment(CommentEntity commentEntity);
		/**
		 * id is the value given as the fourth argument to sendComment, handed back unchanged with
		 * the server result.
		 */
		void showReply(String id, CommentEntity entity);
	}

	interface CommentPresenter {
		void loadComments(Map<String, Object> params);
		void sendComment(String self, String id, String id2, String id3, String name, CommentEntity replyEntity, boolean isReply);

	}
}
