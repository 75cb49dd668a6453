package app.chat.message;

/**
 * Hold a score message's info.
 */
public class ScoreMessage extends ChatMessage {

    public int score;

    /**
     * The score is stored unchecked, any int.
     */
    public ScoreMessage(int score) {
        setType(TYPE_SCORE); //分数信息
        this.score = score;
    }

    public int getScore() {
        return score;
    }
}
