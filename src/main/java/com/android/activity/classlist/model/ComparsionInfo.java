/*
 * Read-only moral rating results: a list of items, each with item, rating and award names, an
 * award flag and a nested block describing how the result is shown.
 */
package com.android.activity.classlist.model;

import java.util.List;

/**
 * 德育评比 (getMoralRateData)
 */
public class ComparsionInfo {
    private List<ResultListBean> resultList;

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    public static class ResultListBean {
        private String itemName;
        private String rateName;
        private String awardName;
        private int award; //1 获奖
        private ItemShowBean itemShow;

        public String getItemName() {
            return itemName;
        }

        public String getRateName() {
            return rateName;
        }

        public String getAwardName() {
            return awardName;
        }

        public int getAward() {
            return award;
        }

        public ItemShowBean getItemShow() {
            return itemShow;
        }

        /**
         * Display spec for one result: showType selects the form, showContent holds what to show
         * and showImgType the kind of image. Each int stays 0 when the response leaves it out.
         */
        public static class ItemShowBean {
            private int showType; //1 文字
            private String showContent;
            private int showImgType; //1 获胜图标

            public int getShowType() {
                return showType;
            }

            public String getShowContent() {
                return showContent;
            }

            public int getShowImgType() {
                return showImgType;
            }
        }
    }
}
