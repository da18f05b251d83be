/*
 * Holds one poll as a serializable bean: its ids, title, a list of choice titles, four option
 * texts A to D, a separate string per option in the isOption fields, and a participation status.
 * Every field is set and read through plain accessors with no checks, so any value, including
 * null, is stored as given, and an instance from the no-argument constructor starts with every
 * field null.
 */
package com.alroro.mckarnal.mHelper;

import java.io.Serializable;
import java.util.ArrayList;

public class PollingModel implements Serializable {
    private String pollID;
    private String pollTitle;
    private String ID;
    private ArrayList<String> choiceTitle;
    private  String OptionA;
    private  String OptionB;
    private  String OptionC;
    private  String OptionD;
    /**
     * Each isOption field is a string separate from the matching option text and is never derived
     * from it here.
     */
    private  String isOptionA;
    private  String isOptionB;
    private  String isOptionC;
    private  String isOptionD;

    public String getIsOptionA() {
        return isOptionA;
    }

    public void setIsOptionA(String isOptionA) {
        this.isOptionA = isOptionA;
    }

    public String getIsOptionB() {
        return isOptionB;
    }

    public void setIsOptionB(String isOptionB) {
        this.isOptionB = isOptionB;
    }

    public String getIsOptionC() {
        return isOptionC;
    }

    public void setIsOptionC(String isOptionC) {
        this.isOptionC = isOptionC;
    }

    public String getIsOptionD() {
        return isOptionD;
    }

    public void setIsOptionD(String isOptionD) {
        this.isOptionD = isOptionD;
    }

    public String getOptionA() {
        return OptionA;
    }

    public void setOptionA(String optionA) {
        OptionA = optionA;
    }

    public String getOptionB() {
        return OptionB;
    }

    public void setOptionB(String optionB) {
        OptionB = optionB;
    }

    public String getOptionC() {
        return OptionC;
    }

    public void setOptionC(String optionC) {
        OptionC = optionC;
    }

    public String getOptionD() {
        return OptionD;
    }

    public void setOptionD(String optionD) {
        OptionD = optionD;
    }

    public String getParticipationStatus() {
        return ParticipationStatus;
    }

    public void setParticipationStatus(String participationStatus) {
        ParticipationStatus = participationStatus;
    }

    /**
     * Declared after its accessors; where a field sits in the class has no effect on them.
     */
    private String ParticipationStatus;

    public ArrayList<String> getChoiceTitle() {
        return choiceTitle;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later edits to that list show through
     * getChoiceTitle and in what gets serialized.
     */
    public void setChoiceTitle(ArrayList<String> choiceTitle) {
        this.choiceTitle = choiceTitle;
    }

    public String getPollID() {
        return pollID;
    }

    public PollingModel(){}
    public void setPollID(String pollID) {
        this.pollID = pollID;
    }

    public String getPollTitle() {
        return pollTitle;
    }

    public void setPollTitle(String pollTitle) {
        this.pollTitle = pollTitle;
    }

    public String getID() {
        return ID;

    }

    public void setID(String ID) {
        this.ID = ID;
    }
}
