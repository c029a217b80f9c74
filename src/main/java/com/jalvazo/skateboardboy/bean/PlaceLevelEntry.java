package com.jalvazo.skateboardboy.bean;

/**
 * A place type. First-level types have parentId 0; second-level ones name their first-level
 * type's id as parentId. select is the list's selection state, showName what a selected
 * first-level row shows instead of name when set.
 */
public class PlaceLevelEntry {

    private Integer id;

    private String name;

    private Integer parentId;

    private String typeIcon;

    private String showName;

    private boolean select;

    public PlaceLevelEntry() {
    }

    public PlaceLevelEntry(Integer id, String name, Integer parentId, String typeIcon, boolean select) {
        this.id = id;
        this.name = name;
        this.parentId = parentId;
        this.typeIcon = typeIcon;
        this.select = select;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getParentId() {
        return parentId;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public String getTypeIcon() {
        return typeIcon;
    }

    public void setTypeIcon(String typeIcon) {
        this.typeIcon = typeIcon;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * The type picker (OptionsPickerView) shows each entry by its text, which is the name.
     */
    @Override
    public String toString() {
        return name;
    }
}
