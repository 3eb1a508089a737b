/*
 * Groups search results into five categories, each held as a list of a small wrapper that pairs an
 * int count with a list of ResBean rows. Each wrapper uses its own field names, so code that reads
 * all five categories cannot share one accessor and must call, for example,
 * getFood().get(0).getFood_res(). ResBean is the common element type of every category, so one row
 * renderer can serve all five.
 */
package com.dorlavex.smallbug.bean;

import java.util.List;

/**
 * 搜索结果（list_search）：每类一个列表，取第一项的数量和结果
 */
public class SearchData {
    /**
     * Null until set; a caller reading the first wrapper must check for both null and an empty
     * list, since get(0) on an empty list throws IndexOutOfBoundsException.
     */
    private List<CityBean> city;
    private List<FoodBean> food;
    private List<ScenicBean> scenic;
    private List<ShopBean> shop;
    private List<HotelBean> hotel;

    public List<CityBean> getCity() {
        return city;
    }

    public void setCity(List<CityBean> city) {
        this.city = city;
    }

    public List<FoodBean> getFood() {
        return food;
    }

    public void setFood(List<FoodBean> food) {
        this.food = food;
    }

    public List<ScenicBean> getScenic() {
        return scenic;
    }

    public void setScenic(List<ScenicBean> scenic) {
        this.scenic = scenic;
    }

    public List<ShopBean> getShop() {
        return shop;
    }

    public void setShop(List<ShopBean> shop) {
        this.shop = shop;
    }

    public List<HotelBean> getHotel() {
        return hotel;
    }

    public void setHotel(List<HotelBean> hotel) {
        this.hotel = hotel;
    }

    /**
     * Pairs a count with its result list; the count is an int, so it reads 0 if it is never set.
     */
    public static class CityBean {
        /**
         * Set separately from city_res; nothing here keeps it equal to city_res.size().
         */
        private int city_num;
        private List<ResBean> city_res;

        public int getCity_num() {
            return city_num;
        }

        public void setCity_num(int city_num) {
            this.city_num = city_num;
        }

        public List<ResBean> getCity_res() {
            return city_res;
        }

        public void setCity_res(List<ResBean> city_res) {
            this.city_res = city_res;
        }
    }

    /**
     * Same count-and-list shape as CityBean, with food-prefixed names.
     */
    public static class FoodBean {
        private int food_num;
        private List<ResBean> food_res;

        public int getFood_num() {
            return food_num;
        }

        public void setFood_num(int food_num) {
            this.food_num = food_num;
        }

        public List<ResBean> getFood_res() {
            return food_res;
        }

        public void setFood_res(List<ResBean> food_res) {
            this.food_res = food_res;
        }
    }

    /**
     * Same shape again, with scenic-prefixed names.
     */
    public static class ScenicBean {
        private int scenic_num;
        private List<ResBean> scenic_res;

        public int getScenic_num() {
            return scenic_num;
        }

        public void setScenic_num(int scenic_num) {
            this.scenic_num = scenic_num;
        }

        public List<ResBean> getScenic_res() {
            return scenic_res;
        }

        public void setScenic_res(List<ResBean> scenic_res) {
            this.scenic_res = scenic_res;
        }
    }

    /**
     * Same shape, with shop-prefixed names.
     */
    public static class ShopBean {
        private int shop_num;
        private List<ResBean> shop_res;

        public int getShop_num() {
            return shop_num;
        }

        public void setShop_num(int shop_num) {
            this.shop_num = shop_num;
        }

        public List<ResBean> getShop_res() {
            return shop_res;
        }

        public void setShop_res(List<ResBean> shop_res) {
            this.shop_res = shop_res;
        }
    }

    /**
     * Same shape, with hotel-prefixed names.
     */
    public static class HotelBean {
        private int hotel_num;
        private List<ResBean> hotel_res;

        public int getHotel_num() {
            return hotel_num;
        }

        public void setHotel_num(int hotel_num) {
            this.hotel_num = hotel_num;
        }

        public List<ResBean> getHotel_res() {
            return hotel_res;
        }

        public void setHotel_res(List<ResBean> hotel_res) {
            this.hotel_res = hotel_res;
        }
    }

    /**
     * One result row, the shared element type of every category list; all six fields are strings
     * and start as null.
     */
    public static class ResBean {
        private String id;
        private String type;
        private String name;
        private String img;
        /**
         * star is held as text and must be parsed before any numeric use.
         */
        private String star;
        private String blue;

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
    }
}
