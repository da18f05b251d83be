/*
 * Stores a shared document in Room and converts it into a Story for listing.
 */
package com.alroro.mckarnal.mModel;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import com.alroro.mckarnal.mCommonUtil.DateUtils;
import com.alroro.mckarnal.mCommonUtil.StringUtil;

@Entity
public class Document {
    @PrimaryKey(autoGenerate = true)
    public long id;
    public long serverId;
    public String docname;
    public String doctype;
    public long sharedStamp;
    public long expiredStamp;
    public int orderNo;
    public String remarks;
    public String docUrl;
    public long sharedBy;

    // A shared document is listed as a story whose download button fetches story.vdoUrl.
    public Story mapToStory() {
        Story story = new Story();
        story.serverId = serverId;
        // Falls back to remarks when StringUtil.isEmpty reports the name empty; a document with no
        // name and remarks "Budget" is titled "Budget".
        story.title = StringUtil.isEmpty(docname) ? remarks : docname;
        // A stamp of zero or less gives an empty description instead of a formatted date.
        story.description = sharedStamp > 0 ? DateUtils.convertLongDateTimeToString(sharedStamp) : "";
        story.stampDate = sharedStamp;
        story.sortOrder = orderNo;
        story.vdoUrl = docUrl;
        return story;
    }
}
