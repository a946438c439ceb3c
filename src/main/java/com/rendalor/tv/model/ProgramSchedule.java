package com.rendalor.tv.model;

import androidx.room.Ignore;

import java.io.Serializable;

/**
 * session_index here counts from 0, while ProgramSession.session_index counts from 1.
 */
public class ProgramSchedule implements Serializable {
    @Ignore
    private static final long serialVersionUID = 2184074087214828754L;
    //int 表主键
    public int            id;
    //int 当前 Program ID
    public int            program_id;
    //int 当前 Session ID
    public int            session_id;
    //int 当前 Session 在整个 program 中的下标,从 0 开始
    public int            session_index;
    //int 子 Session 的下标，从 0 开始 当子 Session index与当前 program total_sessions -1 相等时，代表已经学到最后一个 Session, 并且最后一个Session已经做完，这样才算整个Program 完成
    @Deprecated
    public int            sub_session_index;
    //long 创建时间 初始时间为 Program 的创建时间，对应到 sub_session_index = 0 的时候
    public long           last_practice_time;
    @Deprecated
    public String            user_id;

    //int status 修行状态 0 未完成 1 已完成

    public int            status;


}
