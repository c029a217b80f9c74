/*
 * Holds one stage of a game event with the keys shown in the sample field comment: string ids, an
 * int status, and the stage and event names. viewStatus is separate selection state that nothing
 * here initialises, so it starts at 0, meaning unselected.
 */
package com.jalvazo.skateboardboy.bean;

public class MatchStageEntity {


    /**
     * id : 1
     * gameEventId : 1
     * status : 1
     * stage :
     * gameEventName :
     */

    private String id;
    private String gameEventId;
    /**
     * Defaults to 0 when never set; this class gives the values no meaning.
     */
    private int status;
    private String stage;
    private String gameEventName;

    /**
     * 0 未选中  1 已选中
     **/
    private int viewStatus;
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGameEventId() {
        return gameEventId;
    }

    public void setGameEventId(String gameEventId) {
        this.gameEventId = gameEventId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public String getGameEventName() {
        return gameEventName;
    }

    public void setGameEventName(String gameEventName) {
        this.gameEventName = gameEventName;
    }

    public int getViewStatus() {
        return viewStatus;
    }

    /**
     * No range check, so values other than 0 and 1 are stored as given.
     */
    public void setViewStatus(int viewStatus) {
        this.viewStatus = viewStatus;
    }
}
