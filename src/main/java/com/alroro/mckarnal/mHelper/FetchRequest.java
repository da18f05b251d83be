/*
 * Pairs a story type with a status code that is compared against SUCCESS or FAIL.
 */
package com.alroro.mckarnal.mHelper;

public class FetchRequest {

    public static final int SUCCESS = 1;
    public static final int FAIL = 10;

    /**
     * The constructor doesn't set this, so it starts at 0, which matches neither constant.
     */
    public int status;

    public int storyType;

    public FetchRequest(int storyType) {
        this.storyType = storyType;
    }
}
