/*
 * Holds the response listing the user's comments: a count and a list of entries. Each entry ties a
 * place (id, type, name, image) to the user's star value, comment text and attached images.
 * MyCommentAdapter displays the entries and uses id and type to open the detail screen.
 */
package com.dorlavex.smallbug.bean;

import java.util.List;

/**
 * 我的点评（user_my_comment）
 */
public class CommentNetBean {
    /**
     * An int, whereas the counts in DetailCommentBean and FavouriteBean are strings.
     */
    private int comment_num;
    /**
     * The adapter appends this list with addAll, so it must be non-null when passed on.
     */
    private List<CommentBean> comment;

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public List<CommentBean> getComment() {
        return comment;
    }

    public void setComment(List<CommentBean> comment) {
        this.comment = comment;
    }

    public static class CommentBean {
        private String id;
        private String type;
        private String name;
        private String img;
        /**
         * Kept as text; MyCommentAdapter converts it to a float for the rating bar.
         */
        private String star;
        private String comment;
        /**
         * MyCommentAdapter accepts a null list here and then shows no thumbnails.
         */
        private List<String> comment_img;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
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
