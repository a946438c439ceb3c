/*
 * Holds the session and program lists and the category of a practice page. Each getter returns a
 * fresh empty list, or an empty Category, when its field is null. Every setter also sets mLocal to
 * true, so mLocal tells whether a list was filled locally or was left as it came in.
 */
package com.rendalor.tv.model;

import java.util.ArrayList;
import java.util.List;

public class PracticeForm {
    private List<Session> sessionList;
    private List<Program> programList;
    private List<Program> list;
    private Category category_list;
    public boolean mLocal;


    public List<Session> getSessionList() {
        if (sessionList == null) return new ArrayList<>();
        return sessionList;
    }

    public List<Program> getProgramList() {
        if (programList == null) return new ArrayList<>();
        return programList;
    }

    public List<Program> getList() {
        if (list == null) return new ArrayList<>();
        return list;
    }

    public void setSessionList(List<Session> sessionList) {
        mLocal = true;
        this.sessionList = sessionList;
    }

    public void setProgramList(List<Program> programList) {
        mLocal = true;
        this.programList = programList;
    }

    public void setList(List<Program> list) {
        mLocal = true;
        this.list = list;
    }

    /**
     * Writes categoryId into each program of the list that is passed in, not into this form's own
     * fields. A null or empty list is skipped.
     */
    public void optionProgramList(List<Program> programList, String categoryId) {
        if (programList == null || programList.isEmpty()) return;
        for (Program program:programList) {
            program.category_id = categoryId;
        }
    }

    /**
     * Works like optionProgramList, but for sessions. It changes only the objects in the list that
     * is passed in.
     */
    public void optionSessionList(List<Session> sessionList, String categoryId) {
        if (sessionList == null || sessionList.isEmpty()) return;
        for (Session session:sessionList) {
            session.category_id = categoryId;
        }
    }

    public Category getCategory_list() {
        if (category_list == null) return new Category();
        return category_list;
    }
}
