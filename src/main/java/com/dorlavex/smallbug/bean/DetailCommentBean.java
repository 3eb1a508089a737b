/*
 * Holds the comments for a place's detail screen: a count kept as text and a list of entries. Each
 * entry has the commenter's name and picture, a star value, the comment and its attached images.
 * Unlike the entries in CommentNetBean, these have no place id or type.
 */
package com.dorlavex.smallbug.bean;

import java.util.List;

/**
 * 详情的评论（list_details_comment）
 */
public class DetailCommentBean {
    /**
     * Stored as text, so it must be parsed before any arithmetic.
     */
    private String comment_num;
    private List<CommentListBean> comment_list;

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public List<CommentListBean> getComment_list() {
        return comment_list;
    }

    public void setComment_list(List<CommentListBean> comment_list) {
        this.comment_list = comment_list;
    }

    public static class CommentListBean {
        private String username;
        private String user_img;
        /**
         * Also text, like every other star field here, so turning it into a number is left to the
         * code that displays it.
         */
        private String star;
        private String comment;
        /**
         * The image values for this one comment, kept in the order they were set.
         */
        private List<String> comment_img;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUser_img() {
            return user_img;
        }

        public void setUser_img(String user_img) {
            this.user_img = user_img;
        }

        public String getStar() {
            return star;
        }

        public void setStar(String star) {
            this.star = star;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public List<String> getComment_img() {
            return comment_img;
        }

        public void setComment_img(List<String> comment_img) {
            this.comment_img = comment_img;
        }
    }
}
