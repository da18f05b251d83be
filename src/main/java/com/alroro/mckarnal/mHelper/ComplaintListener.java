/*
 * Callbacks to start a new complaint or to open the details of an existing one.
 */
package com.alroro.mckarnal.mHelper;

import com.alroro.mckarnal.mModel.Complaint;

public interface ComplaintListener {

    void addNewComplaint();

    void showComplaintDetail(Complaint complaint);

}
