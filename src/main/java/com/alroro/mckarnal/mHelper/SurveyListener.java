/*
 * Callback a host implements to receive a survey result as a Bundle.
 */
package com.alroro.mckarnal.mHelper;

import android.os.Bundle;

public interface SurveyListener {

    void showSurveyResult(Bundle extras);

}
