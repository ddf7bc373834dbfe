/*
 * Two-level tree: TypeList holds EvaluationType entries, and each has a name and an ItemList of
 * EvaluationItem. The lists are returned as held, not copied, so changes made through an item
 * affect this object. A list reads null when nothing filled it.
 */
package com.velmemex.live.entity;

import java.util.List;

/**
 * Answer of Evaluation/GetCourseEvaluationList: the course's evaluation items by type, each with
 * the mark the student gave (0 before evaluating).
 */
public class EvaluationListEntity {

    private List<EvaluationType> TypeList;

    public List<EvaluationType> getTypeList() {
        return TypeList;
    }

    public static class EvaluationType {
        private String TypeName;
        private List<EvaluationItem> ItemList;

        public String getTypeName() {
            return TypeName;
        }

        public List<EvaluationItem> getItemList() {
            return ItemList;
        }
    }

    public static class EvaluationItem {
        private int ItemId;
        private String ItemName;
        private int Score;

        public int getItemId() {
            return ItemId;
        }

        public String getItemName() {
            return ItemName;
        }

        public int getScore() {
            return Score;
        }

        /**
         * The only mutator, so a mark can be changed in place on an item taken from getItemList
         * while everything else stays as received.
         */
        public void setScore(int score) {
            this.Score = score;
        }
    }
}
