/*
 * Fills the "onews_action" report. Each setter appends one name=value field in call order, and
 * nothing is sent until report is called.
 */
package com.cmcm.onews.report;

/** An action on a pushed news item (type 2: opened from the notification). */
public class ActionReport extends ReportBuilder {

    public ActionReport() {
        super("onews_action");
    }

    public void setType(int type) { put("type", type); }
    public void setContentId(String id) { put("contentid", id); }
    /**
     * Time is given in whole seconds, unlike the base class's millisecond duration.
     */
    public void setTime(int seconds) { put("time", seconds); }
    public void setShowType(int showType) { put("showtype", showType); }
    public void setImgView(int imgView) { put("imgview", imgView); }
    public void setPushType(int pushType) { put("pushtype", pushType); }
    public void setPushId(String pushId) { put("pushid", pushId); }
}
