/*
 * Contract with an empty view and a presenter that submits a user's feedback text.
 */
package app.course;

import base.BaseView;

public interface FeedbackContract {

	interface FeedbackView extends BaseView {
	}

	interface FeedbackPresenter {
		void submitFeedback(String userId, String content);
	}
}
