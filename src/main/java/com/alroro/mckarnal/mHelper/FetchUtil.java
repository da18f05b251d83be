/*
 * Holds a context, a model instance and an optional progress bar, and builds request parameters
 * that depend on the model's runtime type.
 */
package com.alroro.mckarnal.mHelper;

import android.content.Context;
import android.widget.ProgressBar;

import com.loopj.android.http.RequestParams;
import com.alroro.mckarnal.mCommonUtil.Constants;
import com.alroro.mckarnal.mCommonUtil.PreferenceUtil;
import com.alroro.mckarnal.mModel.Department;

public class FetchUtil<T> {

    private Context mContext;

    private T mClassName;

    private int counter;

    private ProgressBar mProgressBar;

    public FetchUtil(Context context, T className) {
        mContext = context;
        mClassName = className;
        counter = 0;
    }

    public FetchUtil(Context context, T className, ProgressBar progressBar) {
        this(context, className);
        mProgressBar = progressBar;
    }

    private RequestParams getParams() {

        RequestParams params = new RequestParams();

        // The branch is chosen by the runtime type of the instance given to the constructor. Any
        // type other than Department gets an empty parameter set.
        if (mClassName instanceof Department) {
            params.put("method", Constants.DEPARTMENT_METHOD);
            params.put("ContactID", PreferenceUtil.getInstance(mContext).getUserId());
        }

        return params;
    }

}
