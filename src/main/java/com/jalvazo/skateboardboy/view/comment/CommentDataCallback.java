package com.jalvazo.skateboardboy.view.comment;

/**
 * The screen behind a CommentDialog: it keeps the draft and the hint, picks members to mention
 * and sends the comment.
 */
public interface CommentDataCallback {

    /** The draft the dialog opens with. */
    String getCommentText();

    /** The hint of the dialog's empty field, such as "说点什么" or "回复 xx". */
    String getHintText();

    /** The dialog's text when it closes, to keep as the draft. */
    void setCommentText(String text);

    /**
     * 发送 was tapped.
     *
     * @param users the mentions in the text, such as "@Ann,@Bo" ("" for none)
     */
    void sendCommentMethod(String content, String users);

    /** The @ button was tapped: open the member list; its choice comes back through setNoticeContent. */
    void selectNoticeMethod();
}
