/*
 * Plain holder for one rating left on a co-created activity: user id, comment id, name, content,
 * score and time, all as strings.
 */
package com.elvotor.fuaidai.bean;

/**
 * 共创活动评价
 */
public final class CommentBean {
    /**
     * uid and commentId have setters only, so they can be filled but not read back through this
     * class.
     */
    private String uid;
    private String commentId;
    private String name;
    private String content;
    /**
     * The score is text; parse it before using it as a number.
     */
    private String score;
    private String datetime;

    public final void setUid(String uid) {
        this.uid = uid;
    }

    public final void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getContent() {
        return content;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final String getScore() {
        return score;
    }

    public final void setScore(String score) {
        this.score = score;
    }

    public final String getDatetime() {
        return datetime;
    }

    public final void setDatetime(String datetime) {
        this.datetime = datetime;
    }
}
