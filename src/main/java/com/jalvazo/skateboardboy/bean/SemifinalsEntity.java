package com.jalvazo.skateboardboy.bean;

import java.util.List;

/**
 * One row of the semifinal lists. itemType picks the row: 0 revival (two players in
 * versusRelation), 1 match (three players in versusRelation), 2 complete (the row's own title and
 * img). img values are full URLs.
 */
public class SemifinalsEntity extends MultiItem {

    private String title;

    private String img;

    private List<VersusRelation> versusRelation;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public List<VersusRelation> getVersusRelation() {
        return versusRelation;
    }

    public void setVersusRelation(List<VersusRelation> versusRelation) {
        this.versusRelation = versusRelation;
    }

    /**
     * One player of a pairing.
     */
    public static class VersusRelation {

        private String title;

        private String img;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
