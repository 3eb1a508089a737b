/*
 * Holds the favourites response: a count kept as text and a list of entries. Each entry has an id,
 * type, name, image, star value and blue text, plus a local check flag. MyFavouriteAdapter shows
 * the entries, uses id and type to open the detail screen and toggles check in edit mode.
 */
package com.dorlavex.smallbug.bean;

import java.util.List;

/**
 * 我的收藏（user_collection），check 为本地勾选状态
 */
public class FavouriteBean {
    /**
     * Text, not a number; parse it before comparing it with the size of collection_info.
     */
    private String collection_num;
    private List<CollectionInfoBean> collection_info;

    public String getCollection_num() {
        return collection_num;
    }

    public void setCollection_num(String collection_num) {
        this.collection_num = collection_num;
    }

    public List<CollectionInfoBean> getCollection_info() {
        return collection_info;
    }

    public void setCollection_info(List<CollectionInfoBean> collection_info) {
        this.collection_info = collection_info;
    }

    public static class CollectionInfoBean {
        private String id;
        private String type;
        private String name;
        private String img;
        private String star;
        private String blue;
        /**
         * False until it is set. In the code shown, only MyFavouriteAdapter changes it, and only
         * in edit mode. Because the flag lives on the entry and not on a row view, it survives row
         * reuse.
         */
        private boolean check;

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

        public String getBlue() {
            return blue;
        }

        public void setBlue(String blue) {
            this.blue = blue;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
