/*
 * Serializable message whose content holds a numeric id and two lists, loadName and loadStatus.
 */
package com.android.bean.lamp;

import java.io.Serializable;
import java.util.List;

public class ReceiverData implements Serializable {
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean implements Serializable {
        private int id;
        /**
         * Nothing here keeps loadName and loadStatus the same length, so code that pairs them by
         * index should check both sizes.
         */
        private List<String> loadName;
        private List<Integer> loadStatus;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public List<String> getLoadName() {
            return loadName;
        }

        public void setLoadName(List<String> loadName) {
            this.loadName = loadName;
        }

        public List<Integer> getLoadStatus() {
            return loadStatus;
        }

        public void setLoadStatus(List<Integer> loadStatus) {
            this.loadStatus = loadStatus;
        }

    }
}
